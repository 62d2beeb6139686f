package com.lanlalin.client;

import com.lanlalin.block.LuckyBlock;
import com.lanlalin.block.LuckyBlockEntity;
import com.lanlalin.core.Rarity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.model.data.ModelData;

import org.joml.Matrix4f;

/**
 * Renders the lucky block's opening animation: a three-phase timeline (wobble ->
 * float with accelerating spin -> vibrate and bloom) with procedural shake,
 * a tier rune ring, orbiting sparks, a beam whose color goes from tier color
 * through white to the rarity color, a squash before the split, an expanding
 * ring at the end, and a one-time camera shake for nearby Legendary+ pulls.
 */
public class LuckyBlockRenderer implements BlockEntityRenderer<LuckyBlockEntity> {

    private final BlockRenderDispatcher blocks;

    public LuckyBlockRenderer(BlockEntityRendererProvider.Context ctx) {
        this.blocks = ctx.m_173584_();
    }

    @Override
    public void m_6922_(LuckyBlockEntity be, float partial, PoseStack pose, MultiBufferSource buffers,
                        int light, int overlay) {
        BlockState state = be.m_58900_();
        // Draws nothing unless the state has OPENING, it is true, and the entity reports opening;
        // all three must hold.
        if (!state.m_61138_(LuckyBlock.OPENING) || !state.m_61143_(LuckyBlock.OPENING) || !be.isOpening()) return;

        // At least 1 so a zero animation length cannot divide by zero.
        float total = Math.max(1, be.getAnimTicks());
        // t is progress 0..1 including the partial tick; time is unclamped ticks and drives every
        // oscillation. Example: 60 anim ticks, 21 open ticks and partial 0 give t = 0.35, the
        // start of phase 2.
        float t = Mth.m_14036_((be.getOpenTicks() + partial) / total, 0f, 1f);
        float time = be.getOpenTicks() + partial;

        float shake = 0f, lift = 0f, spin = 0f, scale = 1f, squash = 1f;
        if (t < 0.35f) { // phase 1: restless wobble + anticipation squash
            float k = t / 0.35f;
            shake = 0.035f * k * k;
            squash = 1f - 0.08f * Mth.m_14031_(k * 3.1415927f);
        } else if (t < 0.80f) { // phase 2: float up with accelerating spin
            // Spin reaches 720 and lift 0.6 at k = 1, the values phase 3 starts from, so the
            // handoff does not jump.
            float k = (t - 0.35f) / 0.45f;
            float ease = k * k * (3f - 2f * k);
            lift = 0.6f * ease;
            spin = 720f * k * k;
            shake = 0.01f;
        } else { // phase 3: vibrate, stretch, bloom
            float k = (t - 0.80f) / 0.20f;
            lift = 0.6f + 0.05f * Mth.m_14031_(k * 3.1415927f * 4f);
            spin = 720f + 900f * k;
            scale = 1f + 0.25f * k + 0.06f * Mth.m_14031_(time * 1.7f);
        }
        float sx = shake * (Mth.m_14031_(time * 3.1f) + 0.4f * Mth.m_14031_(time * 7.3f));
        float sz = shake * (Mth.m_14089_(time * 2.7f) + 0.4f * Mth.m_14089_(time * 5.9f));

        Rarity rar = be.getPendingRarity();
        int tierColor = be.tier().color;
        // ck ramps 0..1 over t 0.72..0.88; the beam is pure white at t 0.80 and pure rarity color
        // from 0.88 on.
        float ck = Mth.m_14036_((t - 0.72f) / 0.16f, 0f, 1f);
        // climax sequence: tier color -> white-hot -> rarity color
        int beamColor = t < 0.72f ? tierColor
                : ck < 0.5f ? lerpColor(tierColor, 0xFFFFFF, ck * 2f)
                : lerpColor(0xFFFFFF, rar.color, (ck - 0.5f) * 2f);
        // Overrides the phase value for the last 6% of the timeline, reaching 1.18 at t = 1.
        if (t > 0.94f) {
            float k = (t - 0.94f) / 0.06f;
            squash = 1f + 0.18f * k; // inflate right before the split
        }
        // Grows from t 0.35 to 0.85; full height is 3.6 blocks for rarity ordinal 0 and 6 for
        // ordinal 4.
        float beamH = t < 0.35f ? 0f
                : 6f * Mth.m_14036_((t - 0.35f) / 0.5f, 0f, 1f) * (0.6f + 0.1f * rar.ordinal());
        // Beam base: block center plus half its stretched height (same y scale as the block pose)
        // plus a 0.08 gap.
        float top = 0.5f + lift + 0.5f * scale * squash + 0.08f;

        // colored beam rising from the top of the block
        if (beamH > 0f) {
            // Core half-width kept within 0.06..0.16; ordinal 4 after t 0.8 gives 0.14.
            float core = Mth.m_14036_(0.06f + 0.015f * rar.ordinal() + (t > 0.8f ? 0.02f : 0f), 0.06f, 0.16f);
            float bright = 0.75f + 0.05f * rar.ordinal(); // higher rarities get brighter beams
            drawBeam(pose, buffers, beamColor, top, beamH, core, bright, time);
        }

        // procedural sparks (cross-fade tier color -> rarity color before the burst)
        if (t > 0.30f) {
            // One more spark per tier ordinal.
            int n = 3 + be.tier().ordinal();
            // orbit widens, then collapses in the final phase
            float orbit = t < 0.8f ? 0.55f + 0.35f * Mth.m_14036_((t - 0.30f) / 0.30f, 0f, 1f)
                    : 0.9f * (1f - (t - 0.8f) / 0.2f) + 0.1f;
            int sparkColor = t < 0.72f ? tierColor : lerpColor(tierColor, rar.color, ck);
            for (int i = 0; i < n; i++) {
                // Sparks are spaced evenly by 2π/n and orbit at 0.35 radians per tick.
                float a = time * 0.35f + i * 6.2831855f / n;
                // Every push needs a matching pop, or later draws inherit this spark's transform.
                pose.m_85836_();
                pose.m_85837_(0.5 + Mth.m_14089_(a) * orbit,
                        0.5 + lift + 0.25f * Mth.m_14031_(a * 2 + i),
                        0.5 + Mth.m_14031_(a) * orbit);
                pose.m_252781_(Axis.f_252436_.m_252977_(time * 12f));
                pose.m_252781_(Axis.f_252529_.m_252977_(45f)); // diamond, not cube
                drawCube(pose, buffers, sparkColor, 0.045f, 0.85f);
                pose.m_85849_();
            }
        }

        // the lucky block itself (idle variant, full brightness late in the animation)
        pose.m_85836_();
        pose.m_85837_(0.5 + sx, 0.5 + lift, 0.5 + sz);
        pose.m_252781_(Axis.f_252436_.m_252977_(spin));
        // slight tilt wobble while floating
        if (t > 0.35f && t < 0.80f) pose.m_252781_(Axis.f_252529_.m_252977_(8f * Mth.m_14031_(time * 0.6f)));
        // Horizontal axes are divided by squash, so a taller block gets thinner and a flatter one
        // wider.
        pose.m_85841_(scale / squash, scale * squash, scale / squash);
        // Applied last, so it acts first on the 0..1 block model and centers it on the pivot
        // before rotation and scale.
        pose.m_85837_(-0.5, -0.5, -0.5);
        // Rendered with OPENING false so the animation draws the normal model.
        BlockState idle = state.m_61124_(LuckyBlock.OPENING, false);
        int full = 15728880;
        blocks.renderSingleBlock(idle, pose, buffers, t > 0.6f ? full : light, OverlayTexture.f_118083_,
                ModelData.EMPTY, RenderType.m_110463_());
        pose.m_85849_();

        // rarity-colored glow shell around the block
        if (t > 0.75f) {
            float k = (t - 0.75f) / 0.25f;
            // Higher rarity ordinals flicker faster.
            float flick = 0.85f + 0.15f * Mth.m_14031_(time * (1.2f + 0.5f * rar.ordinal()));
            pose.m_85836_();
            pose.m_85837_(0.5, 0.5 + lift, 0.5);
            // Counter-rotates at half the block's spin.
            pose.m_252781_(Axis.f_252436_.m_252977_(-spin * 0.5f));
            // Shell half-size runs from 0.54 to 0.59 times scale, just outside the block.
            float s = scale * (1.08f + 0.1f * k);
            drawCube(pose, buffers, rar.color, 0.5f * s, (0.2f + 0.3f * k) * flick);
            pose.m_85849_();
        }

        // tier rune ring around the block (tier 2 and up)
        if (be.tier().ordinal() >= 2 && t > 0.30f && t < 0.97f) {
            // Ring fades in over t 0.30..0.50, and its radius contracts from 1.15 to 0.90 between
            // t 0.60 and 0.95.
            float k = Mth.m_14036_((t - 0.30f) / 0.20f, 0f, 1f);
            float rr = 1.15f - 0.25f * Mth.m_14036_((t - 0.60f) / 0.35f, 0f, 1f); // contracts over time
            int ringColor = t < 0.72f ? tierColor : lerpColor(tierColor, rar.color, ck);
            drawRuneRing(pose, buffers, ringColor, rr, 0.05f + 0.25f * lift, time * 2.5f,
                    0.55f * k, be.tier().ordinal() == 3 ? 12 : 8); // top tier gets a denser ring
        }

        // camera shake for nearby Legendary+ pulls - one kick, fading with distance
        if (rar.atLeast(Rarity.LEGENDARY) && !be.shakeDone && t > 0.97f) {
            // Set before the distance test, so a viewer out of range at that moment never gets the
            // kick later.
            be.shakeDone = true;
            Vec3 cam = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
            double dist = cam.m_82554_(Vec3.m_82512_(be.m_58899_()));
            if (dist < 12.0) {
                // Falls off linearly to zero at 12 blocks; at 6 blocks the kick is 0.5, or 0.8 for
                // Mythic.
                float amp = (float) ((rar == Rarity.MYTHIC ? 1.6 : 1.0) * (1.0 - dist / 12.0));
                CameraShake.kick(amp);
            }
        }

        // ring expanding from the block at the end of the animation
        if (t > 0.82f) {
            float k = (t - 0.82f) / 0.18f;
            // Radius grows from 0.4 to 2.0 while alpha fades from 0.7 to 0.
            drawRing(pose, buffers, rar.color, 0.4f + 1.6f * k, 0.12f, 0.7f * (1f - k));
        }
    }

    /**
     * Mixes each RGB channel separately; input alpha bits are dropped and the result carries none.
     */
    private static int lerpColor(int a, int b, float k) {
        int r = (int) Mth.m_14179_(k, a >> 16 & 0xff, b >> 16 & 0xff);
        int g = (int) Mth.m_14179_(k, a >> 8 & 0xff, b >> 8 & 0xff);
        int bl = (int) Mth.m_14179_(k, a & 0xff, b & 0xff);
        return r << 16 | g << 8 | bl;
    }

    /** Three-layer beam with a white core, fading in at the base and out at the top. */
    private static void drawBeam(PoseStack pose, MultiBufferSource buffers, int color, float base, float height,
                                 float core, float bright, float time) {
        VertexConsumer vc = buffers.m_6299_(RenderType.m_110502_());
        float r = (color >> 16 & 0xff) / 255f;
        float g = (color >> 8 & 0xff) / 255f;
        float b = (color & 0xff) / 255f;
        pose.m_85836_();
        pose.m_85837_(0.5, base, 0.5);
        pose.m_252781_(Axis.f_252436_.m_252977_(time * 4f)); // slow twist
        Matrix4f m = pose.m_85850_().m_252922_();
        // Fade zone is 20% of beam height, never more than 0.3; alpha rises through it, then falls
        // back to 0 at the top.
        float fade = Math.min(0.3f, height * 0.2f); // height of the fade-in at the base
        // three layers: white core, tinted middle, wide faint outer shell
        for (int layer = 0; layer < 3; layer++) {
            // Half-widths per layer; core 0.1 gives 0.045, 0.1 and 0.19, the outer one capped at
            // 0.34.
            float w = layer == 0 ? core * 0.45f : layer == 1 ? core : Math.min(0.34f, core * 1.9f);
            float a = (layer == 0 ? 0.7f : layer == 1 ? 0.5f : 0.16f) * bright;
            float cr = layer == 0 ? 1f : r;
            float cg = layer == 0 ? 1f : g;
            float cb = layer == 0 ? 1f : b;
            // Four sides of a square tube of half-width w around the beam axis.
            float[][] sides = {{-w, -w, w, -w}, {w, -w, w, w}, {w, w, -w, w}, {-w, w, -w, -w}};
            for (float[] sd : sides) {
                quad(vc, m, sd, 0f, fade, cr, cg, cb, 0f, a);
                quad(vc, m, sd, fade, height, cr, cg, cb, a, 0f);
            }
        }
        pose.m_85849_();
    }

    private static void quad(VertexConsumer vc, Matrix4f m, float[] sd, float y0, float y1,
                             float r, float g, float b, float a0, float a1) {
        // sd holds the start x, z and end x, z; the y0 edge gets alpha a0 and the y1 edge gets a1.
        float x0 = sd[0], z0 = sd[1], x1 = sd[2], z1 = sd[3];
        // double-sided: both windings are emitted
        vc.m_252986_(m, x0, y0, z0).m_85950_(r, g, b, a0).m_5752_();
        vc.m_252986_(m, x1, y0, z1).m_85950_(r, g, b, a0).m_5752_();
        vc.m_252986_(m, x1, y1, z1).m_85950_(r, g, b, a1).m_5752_();
        vc.m_252986_(m, x0, y1, z0).m_85950_(r, g, b, a1).m_5752_();
        vc.m_252986_(m, x0, y1, z0).m_85950_(r, g, b, a1).m_5752_();
        vc.m_252986_(m, x1, y1, z1).m_85950_(r, g, b, a1).m_5752_();
        vc.m_252986_(m, x1, y0, z1).m_85950_(r, g, b, a0).m_5752_();
        vc.m_252986_(m, x0, y0, z0).m_85950_(r, g, b, a0).m_5752_();
    }

    /** Tier rune ring: short additive ticks circling the block, gently breathing brightness. */
    private static void drawRuneRing(PoseStack pose, MultiBufferSource buffers, int color, float radius,
                                     float y, float rot, float alpha, int n) {
        VertexConsumer vc = buffers.m_6299_(RenderType.m_110502_());
        float r = (color >> 16 & 0xff) / 255f;
        float g = (color >> 8 & 0xff) / 255f;
        float b = (color & 0xff) / 255f;
        pose.m_85836_();
        pose.m_85837_(0.5, y, 0.5);
        pose.m_252781_(Axis.f_252436_.m_252977_(rot));
        Matrix4f m = pose.m_85850_().m_252922_();
        float seg = 6.2831855f / n;
        // Each rune spans 56% of its segment, leaving 44% as gap.
        float half = seg * 0.28f; // leave gaps between runes
        float h = 0.16f;
        for (int i = 0; i < n; i++) {
            float a0 = i * seg - half, a1 = i * seg + half;
            float[] sd = {Mth.m_14089_(a0) * radius, Mth.m_14031_(a0) * radius,
                    Mth.m_14089_(a1) * radius, Mth.m_14031_(a1) * radius};
            float pulse = alpha * (0.6f + 0.4f * Mth.m_14031_(rot * 0.08f + i)); // ripple along the ring
            // Brightest at mid height, 30% at the bottom and top edges.
            quad(vc, m, sd, 0f, h * 0.5f, r, g, b, pulse * 0.3f, pulse);
            quad(vc, m, sd, h * 0.5f, h, r, g, b, pulse, pulse * 0.3f);
        }
        pose.m_85849_();
    }

    /** Flat ring just above the ground, fading towards its outer edge. */
    private static void drawRing(PoseStack pose, MultiBufferSource buffers, int color,
                                 float radius, float width, float alpha) {
        VertexConsumer vc = buffers.m_6299_(RenderType.m_110502_());
        float r = (color >> 16 & 0xff) / 255f;
        float g = (color >> 8 & 0xff) / 255f;
        float b = (color & 0xff) / 255f;
        Matrix4f m = pose.m_85850_().m_252922_();
        int seg = 32;
        float y = 0.02f;
        // 32 segments; the inner edge is at full alpha and the outer edge at 0.
        for (int i = 0; i < seg; i++) {
            float a0 = i * 6.2831855f / seg, a1 = (i + 1) * 6.2831855f / seg;
            float ri = radius - width, ro = radius;
            float ix0 = 0.5f + Mth.m_14089_(a0) * ri, iz0 = 0.5f + Mth.m_14031_(a0) * ri;
            float ix1 = 0.5f + Mth.m_14089_(a1) * ri, iz1 = 0.5f + Mth.m_14031_(a1) * ri;
            float ox0 = 0.5f + Mth.m_14089_(a0) * ro, oz0 = 0.5f + Mth.m_14031_(a0) * ro;
            float ox1 = 0.5f + Mth.m_14089_(a1) * ro, oz1 = 0.5f + Mth.m_14031_(a1) * ro;
            vc.m_252986_(m, ix0, y, iz0).m_85950_(r, g, b, alpha).m_5752_();
            vc.m_252986_(m, ix1, y, iz1).m_85950_(r, g, b, alpha).m_5752_();
            vc.m_252986_(m, ox1, y, oz1).m_85950_(r, g, b, 0f).m_5752_();
            vc.m_252986_(m, ox0, y, oz0).m_85950_(r, g, b, 0f).m_5752_();
            vc.m_252986_(m, ox0, y, oz0).m_85950_(r, g, b, 0f).m_5752_();
            vc.m_252986_(m, ox1, y, oz1).m_85950_(r, g, b, 0f).m_5752_();
            vc.m_252986_(m, ix1, y, iz1).m_85950_(r, g, b, alpha).m_5752_();
            vc.m_252986_(m, ix0, y, iz0).m_85950_(r, g, b, alpha).m_5752_();
        }
    }

    /** Translucent single-colored cube with half-size h, centered on the current pose. */
    private static void drawCube(PoseStack pose, MultiBufferSource buffers, int color, float h, float alpha) {
        VertexConsumer vc = buffers.m_6299_(RenderType.m_110502_());
        float r = (color >> 16 & 0xff) / 255f;
        float g = (color >> 8 & 0xff) / 255f;
        float b = (color & 0xff) / 255f;
        Matrix4f m = pose.m_85850_().m_252922_();
        // Each face is four corners in one winding only, unlike quad, which emits both.
        float[][] faces = {
                {-h, -h, -h, h, -h, -h, h, h, -h, -h, h, -h}, // -z
                {-h, -h, h, -h, h, h, h, h, h, h, -h, h},     // +z
                {-h, -h, -h, -h, h, -h, -h, h, h, -h, -h, h}, // -x
                {h, -h, -h, h, -h, h, h, h, h, h, h, -h},     // +x
                {-h, h, -h, h, h, -h, h, h, h, -h, h, h},     // +y
                {-h, -h, -h, -h, -h, h, h, -h, h, h, -h, -h}}; // -y
        for (float[] f : faces) {
            for (int i = 0; i < 4; i++)
                vc.m_252986_(m, f[i * 3], f[i * 3 + 1], f[i * 3 + 2]).m_85950_(r, g, b, alpha).m_5752_();
        }
    }

    @Override
    public boolean m_5932_(LuckyBlockEntity be) { return true; }

    public int m_142163_() { return 96; }
}
