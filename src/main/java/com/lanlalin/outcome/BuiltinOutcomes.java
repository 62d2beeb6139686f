/*
 * Builds the catalogue of built-in lucky outcomes and hands each one to OutcomeRegistry exactly
 * once. registerAll walks the tiers from COMMON to MYTHIC, then a further block of entries,
 * calling add for each. add turns a bare id into a location, derives the default name and
 * description keys from it, and registers a LuckyOutcome holding rarity, category, weight, kind,
 * icon supplier and action. Each action receives an OutcomeContext and mostly drops stacks through
 * OutcomeHelpers.burst, adds effects, sounds or particles, or hands off to Spectacles and Trials.
 * The static flag done turns every call after the first into a no-op. Two package-private helpers
 * are also offered: one lays a round disc of platform blocks, the other offsets the context center
 * vertically.
 */
package com.lanlalin.outcome;

import com.lanlalin.LanlaLin;
import com.lanlalin.core.Category;
import com.lanlalin.core.Rarity;
import com.lanlalin.registry.ModBlocks;
import com.lanlalin.registry.ModItems;

/**
 * The built-in outcome catalogue, registered once through {@link #registerAll()}.
 */
public final class BuiltinOutcomes {

    /**
     * Guard for registerAll. It is set before the first add runs, so a second call returns at once
     * even if the first call stopped partway through the list.
     */
    private static boolean done;

    /**
     * Shorthand overload that fixes the kind to LuckyOutcome.Kind.REWARD. Every entry that passes
     * no kind goes through here, including entries whose action is a Spectacles handler such as
     * pinata or rainbowRoad, so they register as rewards, not pranks or trials.
     */
    private static void add(String id, Rarity rarity, Category category,
                            double weight, java.util.function.Supplier<net.minecraft.world.item.ItemStack> icon,
                            java.util.function.Consumer<OutcomeContext> action) {
        add(id, rarity, category, weight, LuckyOutcome.Kind.REWARD, icon, action);
    }

    /**
     * Builds one LuckyOutcome and registers it. The icon supplier and the action are passed on as
     * they are; add itself calls neither, so an entry's items are only built when the registry or
     * its callers later invoke them. Rarity, category and weight are not checked here.
     */
    private static void add(String id, Rarity rarity, Category category,
                            double weight, LuckyOutcome.Kind kind,
                            java.util.function.Supplier<net.minecraft.world.item.ItemStack> icon,
                            java.util.function.Consumer<OutcomeContext> action) {
        // id is passed through LanlaLin.id, so callers give bare names like "iron_kit", not
        // full locations.
        net.minecraft.resources.ResourceLocation location = LanlaLin.id(id);
        // The same location object feeds the outcome id and both default text keys, so renaming an
        // id also changes the name and description keys it looks up.
        OutcomeRegistry.registerBuiltin(new LuckyOutcome(location, rarity, category, weight, kind, icon, action,
                LuckyOutcome.defaultName(location), LuckyOutcome.defaultDesc(location)));
    }

    /**
     * Icon supplier for a wand outcome. ModItems.wand(type) is looked up only when the supplier
     * runs, not while registerAll executes, unlike the icon(...get()) calls elsewhere that resolve
     * their item during registration.
     */
    private static java.util.function.Supplier<net.minecraft.world.item.ItemStack> wandIcon(com.lanlalin.item.WandType type) {
        // A new ItemStack is made on every call, so no two callers share one mutable stack
        // instance.
        return () -> new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.wand(type));
    }

    /**
     * Action shared by every wand outcome: drop one wand of the given type, then show dust tinted
     * with that type's color. The wand item is again resolved at run time, inside the lambda.
     */
    private static java.util.function.Consumer<OutcomeContext> wand(com.lanlalin.item.WandType type) {
        return ctx -> {
            // Exactly one wand per run; the stack has the default count because no count is
            // passed.
            OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.wand(type)));
            // Particles follow the drop, centered on ctx.center(), using the color field of the
            // same WandType that chose the wand, so the tint always matches the dropped item.
            OutcomeHelpers.particles(ctx.level(), OutcomeHelpers.dust(type.color, 1.4f),
                    ctx.center(), 40, 0.6, 0.05);
        };
    }

    /**
     * Registers every built-in outcome in a fixed source order. Icons of the form icon(X.get())
     * and luckyBlock(...) are resolved here, during this call, so it must run only once the mod's
     * item entries can be resolved. Weight is passed as a plain double per entry; how it is
     * weighed against others is left to the registry.
     */
    public static void registerAll() {
        // Early return keeps repeat calls from registering each outcome a second time.
        if (done) return;
        // Set before any add call rather than after the list, see the field for what that means on
        // a partial run.
        done = true;

        // ---- COMMON: useful basics ----
        add("iron_kit", Rarity.COMMON, Category.COMBAT, 10.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42383_),
                ctx -> OutcomeHelpers.burst(ctx, OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42383_, 1),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42740_, 1),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42469_, 1)));
        // Two stacks: one item with count 1 and a second with count 24. The icon item and the
        // first drop are the same item, the pattern most item kits in this file follow.
        add("archer_kit", Rarity.COMMON, Category.COMBAT, 9.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42411_),
                ctx -> OutcomeHelpers.burst(ctx, OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42411_, 1),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42412_, 24)));
        // Three single-count stacks of different items; none is enchanted, in contrast to the
        // enchanted toolsets at higher tiers.
        add("iron_toolset", Rarity.COMMON, Category.TOOLS, 10.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42385_),
                ctx -> OutcomeHelpers.burst(ctx, OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42385_, 1),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42386_, 1),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42384_, 1)));
        // Two food-style stacks with counts 12 and 8, twenty items in total from one burst.
        add("hearty_meal", Rarity.COMMON, Category.SURVIVAL, 10.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42580_),
                ctx -> OutcomeHelpers.burst(ctx, OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42580_, 12),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42674_, 8)));
        // potion(container, potion, count) builds each stack; here two different containers carry
        // two different potions, with counts 2 and 1.
        add("healing_brew", Rarity.COMMON, Category.SURVIVAL, 8.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42736_),
                ctx -> OutcomeHelpers.burst(ctx,
                        OutcomeHelpers.potion(net.minecraft.world.item.Items.f_42736_,
                                net.minecraft.world.item.alchemy.Potions.f_43623_, 2),
                        OutcomeHelpers.potion(net.minecraft.world.item.Items.f_42589_,
                                net.minecraft.world.item.alchemy.Potions.f_43612_, 1)));
        // Single stack of three; the icon item is the dropped item.
        add("pearl_pouch", Rarity.COMMON, Category.MOBILITY, 9.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42584_),
                ctx -> OutcomeHelpers.burst(ctx, OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42584_, 3)));
        // Three stacks of 10, 4 and 12, so one run drops 26 items across three entries.
        add("ore_pocket", Rarity.COMMON, Category.TREASURE, 9.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42416_),
                ctx -> OutcomeHelpers.burst(ctx, OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42416_, 10),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42417_, 4),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42451_, 12)));
        // Rewards both experience and items; the two calls inside are independent and run in the
        // order written.
        add("xp_sprinkle", Rarity.COMMON, Category.MAGIC, 8.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42612_),
                ctx -> {
                    // Grants 40 through OutcomeHelpers.xp before any items appear; the unit is
                    // whatever that helper uses.
                    OutcomeHelpers.xp(ctx, 40);
                    // Six of the same item the icon shows, dropped after the experience grant.
                    OutcomeHelpers.burst(ctx, OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42612_, 6));
                });
        // Two plain stacks with counts 16 and 4.
        add("lapis_and_books", Rarity.COMMON, Category.MAGIC, 7.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42534_),
                ctx -> OutcomeHelpers.burst(ctx, OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42534_, 16),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42517_, 4)));
        // LUCK_SHARD.get() is evaluated while registerAll runs, not when the icon is drawn. The
        // action drops shard(3), the helper's stack of three shards.
        add("shard_cache", Rarity.COMMON, Category.MAGIC, 6.0, OutcomeHelpers.icon(com.lanlalin.registry.ModItems.LUCK_SHARD.get()),
                ctx -> OutcomeHelpers.burst(ctx, OutcomeHelpers.shard(3)));
        // pranks / fun
        add("prank_confetti", Rarity.COMMON, Category.SPECTACLE, 4.0, LuckyOutcome.Kind.PRANK, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42516_), ctx -> {
            // PRANK kind entry: the sound comes first so it plays before the particles and
            // fireworks of the same run.
            OutcomeHelpers.sound(ctx, com.lanlalin.registry.ModSounds.PRANK.get(), 1.0f, 1.0f);
            // Forty particles of one type around ctx.center(); the other numbers match the
            // argument order used by every particles call here.
            OutcomeHelpers.particles(ctx.level(), net.minecraft.core.particles.ParticleTypes.f_123748_,
                    ctx.center(), 40, 1.2, 0.1);
            // A show with first argument 1 and three color values taken as written; larger shows
            // elsewhere pass 6, 8 or 10.
            OutcomeHelpers.fireworkShow(ctx, 1, new int[]{0xFF66CC, 0x66CCFF, 0xFFFF66});
            // Even a prank drops one shard, so this outcome is never empty-handed.
            OutcomeHelpers.burst(ctx, OutcomeHelpers.shard(1));
        });
        // Prank that applies two timed effects. MobEffectInstance takes duration in ticks and a
        // zero-based amplifier: 30 ticks is 1.5 seconds at level II, 160 ticks is 8 seconds at
        // level I.
        add("prank_levitate", Rarity.COMMON, Category.SPECTACLE, 3.0, LuckyOutcome.Kind.PRANK, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42402_), ctx -> {
            // Same prank sound as the confetti entry but with pitch 1.2 instead of 1.0.
            OutcomeHelpers.sound(ctx, com.lanlalin.registry.ModSounds.PRANK.get(), 1.0f, 1.2f);
            // Both effect instances are built fresh per run and passed together in one effect
            // call.
            OutcomeHelpers.effect(ctx,
                    new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19620_, 30, 1),
                    new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19591_, 160, 0));
            // Same one-shard consolation as the other prank entries.
            OutcomeHelpers.burst(ctx, OutcomeHelpers.shard(1));
        });

        // trap pair + clover tease
        add("trial_zombies", Rarity.COMMON, Category.TRIAL, 5.0, LuckyOutcome.Kind.TRIAL, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42681_),
                ctx -> Trials.start(ctx, com.lanlalin.outcome.Trials.Kind.ZOMBIE_HORDE));
        // The action is a method reference; Spectacles.fakeCreeper must accept a single
        // OutcomeContext to fit Consumer<OutcomeContext>.
        add("prank_fake_creeper", Rarity.COMMON, Category.SPECTACLE, 3.0,
                LuckyOutcome.Kind.PRANK, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42682_),
                Spectacles::fakeCreeper);
        // Mixes a mod stack built directly with new ItemStack, a vanilla stack from the stack
        // helper and one shard. FOUR_LEAF_CLOVER.get() runs twice: once during registration for
        // the icon and again each time the action runs.
        add("clover_patch", Rarity.COMMON, Category.SURVIVAL, 6.0,
                OutcomeHelpers.icon(com.lanlalin.registry.ModItems.FOUR_LEAF_CLOVER.get()), ctx -> OutcomeHelpers.burst(ctx,
                        new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.FOUR_LEAF_CLOVER.get(), 3),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42406_, 8),
                        OutcomeHelpers.shard(1)));

        // ---- UNCOMMON ----
        add("knight_kit", Rarity.UNCOMMON, Category.COMBAT, 10.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42468_),
                ctx -> OutcomeHelpers.burst(ctx,
                        OutcomeHelpers.ench(net.minecraft.world.item.Items.f_42383_, net.minecraft.world.item.enchantment.Enchantments.f_44977_, 2),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42468_, 1),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42470_, 1),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42471_, 1)));
        // Enchanted weapon plus ammunition and potion stacks: ench(item, enchantment, level) gives
        // one enchanted item, then 32 of one item and 8 potion stacks.
        add("crossbow_kit", Rarity.UNCOMMON, Category.COMBAT, 8.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42717_),
                ctx -> OutcomeHelpers.burst(ctx,
                        OutcomeHelpers.ench(net.minecraft.world.item.Items.f_42717_, net.minecraft.world.item.enchantment.Enchantments.f_44960_, 1),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42412_, 32),
                        OutcomeHelpers.potion(net.minecraft.world.item.Items.f_42738_, net.minecraft.world.item.alchemy.Potions.f_43615_, 8)));
        // ench takes repeated enchantment and level pairs: this pick gets two enchantments at
        // levels 3 and 2, followed by a separate stack of 32.
        add("efficient_pick", Rarity.UNCOMMON, Category.TOOLS, 9.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42385_),
                ctx -> OutcomeHelpers.burst(ctx, OutcomeHelpers.ench(net.minecraft.world.item.Items.f_42385_,
                        net.minecraft.world.item.enchantment.Enchantments.f_44984_, 3,
                        net.minecraft.world.item.enchantment.Enchantments.f_44986_, 2),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42000_, 32)));
        // Two stacks with counts 3 and 8.
        add("golden_apples", Rarity.UNCOMMON, Category.SURVIVAL, 9.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42436_),
                ctx -> OutcomeHelpers.burst(ctx, OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42436_, 3),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42677_, 8)));
        // Two potion stacks of one potion, plus a single item stack.
        add("fire_ward", Rarity.UNCOMMON, Category.SURVIVAL, 6.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42542_),
                ctx -> OutcomeHelpers.burst(ctx,
                        OutcomeHelpers.potion(net.minecraft.world.item.Items.f_42589_, net.minecraft.world.item.alchemy.Potions.f_43611_, 2),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42447_, 1)));
        // Counts 3 and 6; the icon item is the first drop.
        add("diamond_handful", Rarity.UNCOMMON, Category.TREASURE, 8.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42415_),
                ctx -> OutcomeHelpers.burst(ctx, OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42415_, 3),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42616_, 6)));
        // Mixes timed effects with drops. Effects are applied before the burst in each run.
        add("wind_runner", Rarity.UNCOMMON, Category.MOBILITY, 8.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42402_),
                ctx -> {
                    // Both effects last 1800 ticks, 90 seconds at 20 ticks per second, with
                    // amplifier 1, that is level II.
                    OutcomeHelpers.effect(ctx,
                            new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19596_, 1800, 1),
                            new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19603_, 1800, 1));
                    // Four of one item and one potion stack drop after the effects take hold.
                    OutcomeHelpers.burst(ctx, OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42584_, 4),
                            OutcomeHelpers.potion(net.minecraft.world.item.Items.f_42589_, net.minecraft.world.item.alchemy.Potions.f_43613_, 1));
                });
        // Loot.randomBook draws from ctx.random(), so the book depends on the context's random
        // source; the second argument 2 is passed as written, while the great book entry passes 4
        // and 3.
        add("enchanted_book_basic", Rarity.UNCOMMON, Category.MAGIC, 8.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42690_),
                ctx -> OutcomeHelpers.burst(ctx, Loot.randomBook(ctx.random(), 2),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42534_, 12)));
        // The mod item is resolved twice, once as icon during registration and once per run; the
        // lens is followed by shard(2).
        add("lucky_lens_drop", Rarity.UNCOMMON, Category.MAGIC, 6.0,
                OutcomeHelpers.icon(com.lanlalin.registry.ModItems.LUCKY_LENS.get()),
                ctx -> OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.LUCKY_LENS.get()), OutcomeHelpers.shard(2)));
        // Same shape as the lens entry: one mod item plus shard(2).
        add("wand_core_drop", Rarity.UNCOMMON, Category.MAGIC, 7.0,
                OutcomeHelpers.icon(com.lanlalin.registry.ModItems.WAND_CORE.get()),
                ctx -> OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.WAND_CORE.get()), OutcomeHelpers.shard(2)));
        // A stack of 24 platform items; the count is set directly on the new ItemStack, not
        // through OutcomeHelpers.stack.
        add("fortune_platform_kit", Rarity.UNCOMMON, Category.MOBILITY, 6.0,
                OutcomeHelpers.icon(com.lanlalin.registry.ModItems.FORTUNE_PLATFORM.get()),
                ctx -> OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.FORTUNE_PLATFORM.get(), 24)));
        // Eight of the mod item in one stack.
        add("temporal_obsidian_kit", Rarity.UNCOMMON, Category.SURVIVAL, 5.0,
                OutcomeHelpers.icon(com.lanlalin.registry.ModItems.TEMPORAL_OBSIDIAN.get()),
                ctx -> OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.TEMPORAL_OBSIDIAN.get(), 8)));
        // Drops two lucky blocks of the RUSTY tier, so this outcome yields further lucky blocks
        // rather than a direct reward.
        add("rusty_bundle", Rarity.UNCOMMON, Category.TREASURE, 4.0, OutcomeHelpers.icon(ModItems.luckyBlock(com.lanlalin.core.LuckyTier.RUSTY)),
                ctx -> OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(ModItems.luckyBlock(com.lanlalin.core.LuckyTier.RUSTY), 2)));
        // UNCOMMON trials + pranks
        add("trial_skeletons", Rarity.UNCOMMON, Category.TRIAL, 5.0, LuckyOutcome.Kind.TRIAL, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42678_),
                ctx -> Trials.start(ctx, com.lanlalin.outcome.Trials.Kind.SKELETON_SQUAD));
        // Wraps Spectacles.chickenRain in a lambda; a method reference would fit the Consumer the
        // same way.
        add("prank_chicken_rain", Rarity.UNCOMMON, Category.SPECTACLE, 3.0, LuckyOutcome.Kind.PRANK, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42521_),
                ctx -> Spectacles.chickenRain(ctx));
        // wacky pairs
        add("pinata", Rarity.UNCOMMON, Category.SPECTACLE, 6.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42132_), Spectacles::pinata);
        // Kind defaults to REWARD even though the action is a Spectacles handler.
        add("rainbow_road", Rarity.UNCOMMON, Category.MOBILITY, 5.0,
                OutcomeHelpers.icon(com.lanlalin.registry.ModItems.FORTUNE_PLATFORM.get()), Spectacles::rainbowRoad);
        // Same REWARD default; the icon item resolves during registration.
        add("clover_meadow", Rarity.UNCOMMON, Category.SURVIVAL, 5.0,
                OutcomeHelpers.icon(com.lanlalin.registry.ModItems.FOUR_LEAF_CLOVER.get()), Spectacles::cloverMeadow);
        // REWARD kind with a Spectacles method reference as the action.
        add("bee_garden", Rarity.UNCOMMON, Category.SURVIVAL, 4.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42785_), Spectacles::beeGarden);
        // A prank made of several steps plus one immediate effect. repeat(6, 5, ...) receives a
        // callback taking the step index i, which raises the sound pitch each step.
        add("prank_squeak", Rarity.UNCOMMON, Category.SPECTACLE, 3.0, LuckyOutcome.Kind.PRANK, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42402_), ctx -> {
            // Steps come from OutcomeHelpers.repeat, so the checks below run inside every step,
            // not once up front.
            com.lanlalin.outcome.OutcomeHelpers.repeat(6, 5, i -> {
                // Each step re-tests the player for null and for m_6084_, so a step does nothing
                // for a missing player or one that fails the test.
                if (ctx.player() != null && ctx.player().m_6084_()) {
                    // Called with only a vertical component of 0.42; the other two components are
                    // zero.
                    ctx.player().m_5997_(0, 0.42, 0);
                    // The flag is set right after the m_5997_ call in every step, so the two
                    // always happen together.
                    ctx.player().f_19864_ = true;
                    // Passing null as the first argument with the PLAYERS source; volume stays 0.8
                    // while pitch is 1.6 + i × 0.08, for example step index 5 gives 1.6 + 0.40 =
                    // 2.0.
                    ctx.level().m_5594_(null, ctx.player().m_20183_(),
                            net.minecraft.sounds.SoundEvents.f_11731_,
                            net.minecraft.sounds.SoundSource.PLAYERS, 0.8f, 1.6f + i * 0.08f);
                    // Six particles at the player's current position, read again on each step
                    // rather than at the outcome's center.
                    OutcomeHelpers.particles(ctx.level(), net.minecraft.core.particles.ParticleTypes.f_123796_,
                            ctx.player().m_20182_(), 6, 0.3, 0.02);
                }
            });
            // Applied once, immediately, outside the repeated steps: 120 ticks is 6 seconds with
            // amplifier 0.
            OutcomeHelpers.effect(ctx, new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19591_, 120, 0));
            // Drops one shard and eight of an item right away, before any later repeat step.
            OutcomeHelpers.burst(ctx, OutcomeHelpers.shard(1), OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42402_, 8));
        });
        // essence / dice / coin drops
        add("essence_drop", Rarity.UNCOMMON, Category.MAGIC, 6.0, OutcomeHelpers.icon(com.lanlalin.registry.ModItems.LUCK_ESSENCE.get()), ctx -> {
            // One essence stack of count 1 plus shard(3).
            OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.LUCK_ESSENCE.get(), 1), OutcomeHelpers.shard(3));
            // Green-toned dust given as a literal color value with scale 1.3; thirty particles
            // around the center.
            OutcomeHelpers.particles(ctx.level(), OutcomeHelpers.dust(0x7CFF9B, 1.3f), ctx.center(), 30, 0.5, 0.02);
        });
        // Sound before burst so the dice roll is heard as the item appears.
        add("fate_dice_drop", Rarity.UNCOMMON, Category.MAGIC, 4.0,
                OutcomeHelpers.icon(com.lanlalin.registry.ModItems.FATE_DICE.get()), ctx -> {
                    // DICE_ROLL is read from ModSounds each run, not cached at registration.
                    OutcomeHelpers.sound(ctx, com.lanlalin.registry.ModSounds.DICE_ROLL.get(), 1.0f, 1.0f);
                    // One dice plus one shard.
                    OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.FATE_DICE.get()), OutcomeHelpers.shard(1));
                });
        // Coin sound, then three stacks: the coin, one essence and eighteen of a vanilla item.
        add("lucky_coin_drop", Rarity.UNCOMMON, Category.TREASURE, 4.0,
                OutcomeHelpers.icon(com.lanlalin.registry.ModItems.LUCKY_COIN.get()), ctx -> {
                    // Pitch and volume both 1.0, unlike the prank entries that raise pitch.
                    OutcomeHelpers.sound(ctx, com.lanlalin.registry.ModSounds.COIN_FLIP.get(), 1.0f, 1.0f);
                    // Two mod stacks built with new ItemStack and one vanilla stack from stack;
                    // counts 1, 1 and 18.
                    OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.LUCKY_COIN.get()),
                            new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.LUCK_ESSENCE.get(), 1),
                            OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42587_, 18));
                });

        // ---- RARE ----
        add("diamond_blade", Rarity.RARE, Category.COMBAT, 10.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42388_),
                ctx -> OutcomeHelpers.burst(ctx, OutcomeHelpers.ench(net.minecraft.world.item.Items.f_42388_,
                        net.minecraft.world.item.enchantment.Enchantments.f_44977_, 3,
                        net.minecraft.world.item.enchantment.Enchantments.f_44986_, 2)));
        // One enchanted bow-type item carrying two enchantments at levels 4 and 1, plus a separate
        // stack of 48.
        add("power_bow", Rarity.RARE, Category.COMBAT, 8.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42411_),
                ctx -> OutcomeHelpers.burst(ctx, OutcomeHelpers.ench(net.minecraft.world.item.Items.f_42411_,
                        net.minecraft.world.item.enchantment.Enchantments.f_44988_, 4,
                        net.minecraft.world.item.enchantment.Enchantments.f_44989_, 1),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42412_, 48)));
        // A single enchanted item at level 2; nothing else drops.
        add("trident_drop", Rarity.RARE, Category.COMBAT, 5.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42713_),
                ctx -> OutcomeHelpers.burst(ctx, OutcomeHelpers.ench(net.minecraft.world.item.Items.f_42713_,
                        net.minecraft.world.item.enchantment.Enchantments.f_44955_, 2)));
        // Only the first of the three tools is enchanted (level 3); the other two are plain single
        // stacks.
        add("diamond_toolset", Rarity.RARE, Category.TOOLS, 9.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42390_),
                ctx -> OutcomeHelpers.burst(ctx, OutcomeHelpers.ench(net.minecraft.world.item.Items.f_42390_,
                        net.minecraft.world.item.enchantment.Enchantments.f_44984_, 3),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42391_, 1),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42389_, 1)));
        // One enchanted item at level 2 and one plain item; note the icon item is the enchanted
        // one.
        add("diamond_chest", Rarity.RARE, Category.COMBAT, 7.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42473_),
                ctx -> OutcomeHelpers.burst(ctx, OutcomeHelpers.ench(net.minecraft.world.item.Items.f_42473_,
                        net.minecraft.world.item.enchantment.Enchantments.f_44965_, 2),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42472_, 1)));
        // One item and a stack of two; both are plain vanilla stacks.
        add("ender_chest_kit", Rarity.RARE, Category.TOOLS, 5.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42108_),
                ctx -> OutcomeHelpers.burst(ctx, OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42108_, 1),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42748_, 2)));
        // Three stacks of 6, 16 and 2; the icon item is none of them.
        add("emerald_trove", Rarity.RARE, Category.TREASURE, 7.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42110_),
                ctx -> OutcomeHelpers.burst(ctx, OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42415_, 6),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42616_, 16),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_41912_, 2)));
        // A single item stack with count 1.
        add("totem_drop", Rarity.RARE, Category.SURVIVAL, 6.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42747_),
                ctx -> OutcomeHelpers.burst(ctx, OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42747_, 1)));
        // Two of the mod item in one stack.
        add("golden_clover_drop", Rarity.RARE, Category.MAGIC, 6.0,
                OutcomeHelpers.icon(com.lanlalin.registry.ModItems.GOLDEN_CLOVER.get()),
                ctx -> OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.GOLDEN_CLOVER.get(), 2)));
        // Wand entries always pair wandIcon and wand with the same WandType, so icon and drop
        // agree; the category varies per wand.
        add("wand_ember", Rarity.RARE, Category.MAGIC, 5.0, wandIcon(com.lanlalin.item.WandType.EMBER), wand(com.lanlalin.item.WandType.EMBER));
        // Same WandType pairing, registered under MOBILITY.
        add("wand_slime", Rarity.RARE, Category.MOBILITY, 5.0, wandIcon(com.lanlalin.item.WandType.SLIME), wand(com.lanlalin.item.WandType.SLIME));
        // Same pairing and category as the slime wand.
        add("wand_bridge", Rarity.RARE, Category.MOBILITY, 5.0, wandIcon(com.lanlalin.item.WandType.BRIDGE), wand(com.lanlalin.item.WandType.BRIDGE));
        // Hands the work to Spectacles.xpFountain with 12 and 30; essence_geyser calls it with 10
        // and 20.
        add("xp_fountain", Rarity.RARE, Category.MAGIC, 6.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42612_),
                ctx -> Spectacles.xpFountain(ctx, 12, 30));
        // One GOLDEN tier lucky block plus shard(3), another entry that yields a further block.
        add("golden_bundle", Rarity.RARE, Category.TREASURE, 4.0, OutcomeHelpers.icon(ModItems.luckyBlock(com.lanlalin.core.LuckyTier.GOLDEN)),
                ctx -> OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(ModItems.luckyBlock(com.lanlalin.core.LuckyTier.GOLDEN), 1), OutcomeHelpers.shard(3)));
        // Effect for 1200 ticks, 60 seconds, at amplifier 0, then two item stacks of 8 and 16.
        add("elytra_rockets_lite", Rarity.RARE, Category.MOBILITY, 4.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42688_), ctx -> {
            // The effect lands before the burst within the same run.
            OutcomeHelpers.effect(ctx, new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19591_, 1200, 0));
            // Both stacks are plain vanilla items; the icon matches the second.
            OutcomeHelpers.burst(ctx, OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42584_, 8),
                    OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42688_, 16));
        });
        // RARE trials
        add("trial_champion", Rarity.RARE, Category.TRIAL, 5.0, LuckyOutcome.Kind.TRIAL, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42386_),
                ctx -> Trials.start(ctx, com.lanlalin.outcome.Trials.Kind.CHAMPION));
        // Uses Trials::startMimic directly instead of Trials.start with a Trials.Kind value like
        // the other trial entries.
        add("trial_mimic", Rarity.RARE, Category.TRIAL, 4.0, LuckyOutcome.Kind.TRIAL, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42009_),
                Trials::startMimic);
        // RARE wacky
        add("luck_merchant", Rarity.RARE, Category.TREASURE, 5.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42616_), Spectacles::merchant);
        // Picks three of six enchanted weapons at random. The pool is rebuilt on every run, so
        // each run gets fresh stacks.
        add("arsenal", Rarity.RARE, Category.COMBAT, 5.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42650_), ctx -> {
            // Six entries, each an enchanted item with one enchantment; levels run from 1 to 4.
            var pool = new java.util.ArrayList<>(java.util.Arrays.asList(
                    OutcomeHelpers.ench(net.minecraft.world.item.Items.f_42388_, net.minecraft.world.item.enchantment.Enchantments.f_44980_, 2),
                    OutcomeHelpers.ench(net.minecraft.world.item.Items.f_42386_, net.minecraft.world.item.enchantment.Enchantments.f_44977_, 4),
                    OutcomeHelpers.ench(net.minecraft.world.item.Items.f_42717_, net.minecraft.world.item.enchantment.Enchantments.f_44959_, 1),
                    OutcomeHelpers.ench(net.minecraft.world.item.Items.f_42411_, net.minecraft.world.item.enchantment.Enchantments.f_44990_, 1),
                    OutcomeHelpers.ench(net.minecraft.world.item.Items.f_42713_, net.minecraft.world.item.enchantment.Enchantments.f_44956_, 3),
                    OutcomeHelpers.ench(net.minecraft.world.item.Items.f_42740_, net.minecraft.world.item.enchantment.Enchantments.f_44986_, 3)));
            // The shuffle uses a java.util.Random seeded from a value drawn from ctx.random(), so
            // the choice follows the context's random source rather than a fresh unseeded one.
            java.util.Collections.shuffle(pool, new java.util.Random(ctx.random().m_188505_()));
            // A particle ring around the center is drawn before the items drop.
            OutcomeHelpers.ring(ctx.level(), ctx.center(), net.minecraft.core.particles.ParticleTypes.f_123797_, 1.6, 30);
            // Taking indices 0, 1 and 2 of the shuffled six gives three different weapons per run,
            // any three of the six; a stack of 32 follows.
            OutcomeHelpers.burst(ctx, pool.get(0), pool.get(1), pool.get(2),
                    OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42412_, 32));
        });
        // Delegates entirely to Spectacles.doubleLuck; the icon is the essence item.
        add("double_luck", Rarity.RARE, Category.MAGIC, 4.0,
                OutcomeHelpers.icon(com.lanlalin.registry.ModItems.LUCK_ESSENCE.get()), Spectacles::doubleLuck);
        // Delegates to Spectacles.companion under COMBAT with REWARD kind.
        add("loyal_companion", Rarity.RARE, Category.COMBAT, 5.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42500_), Spectacles::companion);
        // chance pairs
        add("horseshoe_drop", Rarity.RARE, Category.MOBILITY, 5.0,
                OutcomeHelpers.icon(com.lanlalin.registry.ModItems.LUCKY_HORSESHOE.get()), ctx -> {
                    // Horseshoe sound, then three stacks with counts 1, 4 and 1.
                    OutcomeHelpers.sound(ctx, com.lanlalin.registry.ModSounds.HORSESHOE.get(), 1.0f, 1.0f);
                    OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.LUCKY_HORSESHOE.get()),
                            OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42129_, 4),
                            OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42450_, 1));
                });
        // Same sound-then-burst pattern with the compass ping sound.
        add("lucky_compass_drop", Rarity.RARE, Category.TOOLS, 5.0,
                OutcomeHelpers.icon(com.lanlalin.registry.ModItems.LUCKY_COMPASS.get()), ctx -> {
                    // Sound parameters stay at 1.0 and 1.0.
                    OutcomeHelpers.sound(ctx, com.lanlalin.registry.ModSounds.COMPASS_PING.get(), 1.0f, 1.0f);
                    // Compass plus stacks of 2 and 1.
                    OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.LUCKY_COMPASS.get()),
                            OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42676_, 2),
                            OutcomeHelpers.stack(net.minecraft.world.item.Items.f_151059_, 1));
                });
        // The pouch comes with shard(6), the largest shard count in a single shard call here.
        add("luck_pouch_drop", Rarity.RARE, Category.TOOLS, 4.0,
                OutcomeHelpers.icon(com.lanlalin.registry.ModItems.LUCK_POUCH.get()), ctx -> {
                    // Sound first, then the burst.
                    OutcomeHelpers.sound(ctx, com.lanlalin.registry.ModSounds.POUCH.get(), 1.0f, 1.0f);
                    OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.LUCK_POUCH.get()),
                            OutcomeHelpers.shard(6));
                });

        // ---- EPIC ----
        add("netherite_blade", Rarity.EPIC, Category.COMBAT, 8.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42393_),
                ctx -> OutcomeHelpers.burst(ctx, OutcomeHelpers.ench(net.minecraft.world.item.Items.f_42393_,
                        net.minecraft.world.item.enchantment.Enchantments.f_44977_, 4,
                        net.minecraft.world.item.enchantment.Enchantments.f_44986_, 3)));
        // A single mod item with default count.
        add("fortunes_edge_drop", Rarity.EPIC, Category.COMBAT, 6.0,
                OutcomeHelpers.icon(com.lanlalin.registry.ModItems.FORTUNES_EDGE.get()),
                ctx -> OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.FORTUNES_EDGE.get())));
        // A single mod item with default count.
        add("clover_pickaxe_drop", Rarity.EPIC, Category.TOOLS, 6.0,
                OutcomeHelpers.icon(com.lanlalin.registry.ModItems.CLOVER_PICKAXE.get()),
                ctx -> OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.CLOVER_PICKAXE.get())));
        // Four enchanted pieces; the last one carries a second enchantment at level 3 next to the
        // shared one.
        add("diamond_armor_set", Rarity.EPIC, Category.COMBAT, 7.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42473_),
                ctx -> OutcomeHelpers.burst(ctx,
                        OutcomeHelpers.ench(net.minecraft.world.item.Items.f_42472_, net.minecraft.world.item.enchantment.Enchantments.f_44965_, 3),
                        OutcomeHelpers.ench(net.minecraft.world.item.Items.f_42473_, net.minecraft.world.item.enchantment.Enchantments.f_44965_, 3),
                        OutcomeHelpers.ench(net.minecraft.world.item.Items.f_42474_, net.minecraft.world.item.enchantment.Enchantments.f_44965_, 3),
                        OutcomeHelpers.ench(net.minecraft.world.item.Items.f_42475_, net.minecraft.world.item.enchantment.Enchantments.f_44965_, 3,
                                net.minecraft.world.item.enchantment.Enchantments.f_44967_, 3)));
        // Epic wand, same WandType pairing as the rare ones.
        add("wand_frost", Rarity.EPIC, Category.COMBAT, 5.0, wandIcon(com.lanlalin.item.WandType.FROST), wand(com.lanlalin.item.WandType.FROST));
        // Same pairing under SURVIVAL.
        add("wand_shield", Rarity.EPIC, Category.SURVIVAL, 5.0, wandIcon(com.lanlalin.item.WandType.SHIELD), wand(com.lanlalin.item.WandType.SHIELD));
        // Same pairing under SURVIVAL.
        add("wand_mending", Rarity.EPIC, Category.SURVIVAL, 5.0, wandIcon(com.lanlalin.item.WandType.MENDING), wand(com.lanlalin.item.WandType.MENDING));
        // Same pairing under MOBILITY.
        add("wand_gust", Rarity.EPIC, Category.MOBILITY, 5.0, wandIcon(com.lanlalin.item.WandType.GUST), wand(com.lanlalin.item.WandType.GUST));
        // Two books drawn one after another from the same ctx.random(), with arguments 4 and 3, so
        // the second draw follows the first in the sequence.
        add("enchanted_book_great", Rarity.EPIC, Category.MAGIC, 6.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42690_),
                ctx -> OutcomeHelpers.burst(ctx, Loot.randomBook(ctx.random(), 4),
                        Loot.randomBook(ctx.random(), 3)));
        // A single mod item with default count.
        add("lucky_charm_drop", Rarity.EPIC, Category.MAGIC, 5.0,
                OutcomeHelpers.icon(com.lanlalin.registry.ModItems.LUCKY_CHARM.get()),
                ctx -> OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.LUCKY_CHARM.get())));
        // Spectacles.jackpot with false; the LEGENDARY diamond jackpot passes true.
        add("golden_jackpot", Rarity.EPIC, Category.TREASURE, 6.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_41912_),
                ctx -> Spectacles.jackpot(ctx, false));
        // One stack of 1 and one of 4.
        add("enchanted_apples", Rarity.EPIC, Category.SURVIVAL, 4.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42437_),
                ctx -> OutcomeHelpers.burst(ctx, OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42437_, 1),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42436_, 4)));
        // One RADIANT tier lucky block.
        add("radiant_bundle", Rarity.EPIC, Category.TREASURE, 3.0, OutcomeHelpers.icon(ModItems.luckyBlock(com.lanlalin.core.LuckyTier.RADIANT)),
                ctx -> OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(ModItems.luckyBlock(com.lanlalin.core.LuckyTier.RADIANT), 1)));
        // The largest firework show in the file: first argument 10 with five colors, then two
        // stacks.
        add("firework_festival", Rarity.EPIC, Category.SPECTACLE, 4.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42688_), ctx -> {
            // The five color values are passed as a literal array, built fresh per run.
            OutcomeHelpers.fireworkShow(ctx, 10, new int[]{0xFF4F7B, 0xFFB627, 0x4FA8FF, 0xC05CFF, 0x55E06A});
            // Counts 32 and 1.
            OutcomeHelpers.burst(ctx, OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42688_, 32),
                    OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42741_, 1));
        });
        // EPIC trial + wacky
        add("trial_illagers", Rarity.EPIC, Category.TRIAL, 5.0, LuckyOutcome.Kind.TRIAL, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42717_),
                ctx -> Trials.start(ctx, com.lanlalin.outcome.Trials.Kind.ILLAGER_PATROL));
        // Delegates to Spectacles.meteor.
        add("meteor_of_fortune", Rarity.EPIC, Category.SPECTACLE, 5.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42613_), Spectacles::meteor);
        // Delegates to Spectacles.wheel.
        add("wheel_of_fortune", Rarity.EPIC, Category.SPECTACLE, 5.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42524_), Spectacles::wheel);
        // Delegates to Spectacles.echo under MAGIC.
        add("echo_of_fortune", Rarity.EPIC, Category.MAGIC, 4.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_220224_), Spectacles::echo);
        // One altar and three essence.
        add("altar_kit", Rarity.EPIC, Category.MAGIC, 4.0, OutcomeHelpers.icon(com.lanlalin.registry.ModItems.LUCK_ALTAR.get()),
                ctx -> OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.LUCK_ALTAR.get()),
                        new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.LUCK_ESSENCE.get(), 3)));

        // ---- LEGENDARY ----
        add("netherite_set", Rarity.LEGENDARY, Category.COMBAT, 7.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42481_),
                ctx -> OutcomeHelpers.burst(ctx,
                        OutcomeHelpers.ench(net.minecraft.world.item.Items.f_42480_, net.minecraft.world.item.enchantment.Enchantments.f_44965_, 4),
                        OutcomeHelpers.ench(net.minecraft.world.item.Items.f_42481_, net.minecraft.world.item.enchantment.Enchantments.f_44965_, 4),
                        OutcomeHelpers.ench(net.minecraft.world.item.Items.f_42482_, net.minecraft.world.item.enchantment.Enchantments.f_44965_, 4),
                        OutcomeHelpers.ench(net.minecraft.world.item.Items.f_42483_, net.minecraft.world.item.enchantment.Enchantments.f_44965_, 4)));
        // The only LEGENDARY wand; MYTHIC wand_arsenal reuses the STORM wand as its icon.
        add("wand_storm", Rarity.LEGENDARY, Category.COMBAT, 6.0, wandIcon(com.lanlalin.item.WandType.STORM), wand(com.lanlalin.item.WandType.STORM));
        // A single mod item with default count.
        add("crown_drop", Rarity.LEGENDARY, Category.MAGIC, 5.0,
                OutcomeHelpers.icon(com.lanlalin.registry.ModItems.CROWN_OF_FORTUNE.get()),
                ctx -> OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.CROWN_OF_FORTUNE.get())));
        // One enchanted item at level 3 and a plain stack of 48.
        add("elytra_kit", Rarity.LEGENDARY, Category.MOBILITY, 6.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42741_),
                ctx -> OutcomeHelpers.burst(ctx, OutcomeHelpers.ench(net.minecraft.world.item.Items.f_42741_, net.minecraft.world.item.enchantment.Enchantments.f_44986_, 3),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42688_, 48)));
        // One item with four enchantments at levels 5, 3, 3 and 1.
        add("god_pick", Rarity.LEGENDARY, Category.TOOLS, 6.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42395_),
                ctx -> OutcomeHelpers.burst(ctx, OutcomeHelpers.ench(net.minecraft.world.item.Items.f_42395_,
                        net.minecraft.world.item.enchantment.Enchantments.f_44984_, 5,
                        net.minecraft.world.item.enchantment.Enchantments.f_44987_, 3,
                        net.minecraft.world.item.enchantment.Enchantments.f_44986_, 3,
                        net.minecraft.world.item.enchantment.Enchantments.f_44962_, 1)));
        // Same jackpot handler as golden_jackpot, with the flag set to true.
        add("diamond_jackpot", Rarity.LEGENDARY, Category.TREASURE, 6.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_41959_),
                ctx -> Spectacles.jackpot(ctx, true));
        // Two of the mod item in one stack.
        add("liquid_luck_drop", Rarity.LEGENDARY, Category.MAGIC, 5.0,
                OutcomeHelpers.icon(com.lanlalin.registry.ModItems.LIQUID_LUCK.get()),
                ctx -> OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.LIQUID_LUCK.get(), 2)));
        // Three timed effects, then items.
        add("guardian_blessing", Rarity.LEGENDARY, Category.SURVIVAL, 5.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42747_), ctx -> {
            // Durations 600, 2400 and 2400 ticks, that is 30, 120 and 120 seconds; amplifiers 1, 1
            // and 3 mean levels II, II and IV.
            OutcomeHelpers.effect(ctx, new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19605_, 600, 1),
                    new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19606_, 2400, 1),
                    new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19617_, 2400, 3));
            // Counts 2 and 1.
            OutcomeHelpers.burst(ctx, OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42747_, 2),
                    OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42437_, 1));
        });
        // Drops one MYTHIC tier lucky block; weight 2.0 is passed as written.
        add("mythic_bundle", Rarity.LEGENDARY, Category.TREASURE, 2.0, OutcomeHelpers.icon(ModItems.luckyBlock(com.lanlalin.core.LuckyTier.MYTHIC)),
                ctx -> OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(ModItems.luckyBlock(com.lanlalin.core.LuckyTier.MYTHIC), 1)));
        // LEGENDARY trial + wacky
        add("trial_warden_echo", Rarity.LEGENDARY, Category.TRIAL, 4.0, LuckyOutcome.Kind.TRIAL, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_220224_),
                ctx -> Trials.start(ctx, com.lanlalin.outcome.Trials.Kind.FORTUNE_GUARDIAN));
        // Delegates to Spectacles.festival.
        add("lucky_festival", Rarity.LEGENDARY, Category.SPECTACLE, 5.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42502_), Spectacles::festival);
        // Totem sound at pitch 1.2, a particle burst of 80, then one totem.
        add("fortune_totem_drop", Rarity.LEGENDARY, Category.SURVIVAL, 4.0,
                OutcomeHelpers.icon(com.lanlalin.registry.ModItems.FORTUNE_TOTEM.get()), ctx -> {
                    // Sound precedes the particles and the drop.
                    OutcomeHelpers.sound(ctx, com.lanlalin.registry.ModSounds.TOTEM_SAVE.get(), 1.0f, 1.2f);
                    // Eighty particles, the largest count passed to particles in this file.
                    OutcomeHelpers.particles(ctx.level(), net.minecraft.core.particles.ParticleTypes.f_123767_,
                            ctx.center(), 80, 0.6, 0.5);
                    // One totem with default count.
                    OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.FORTUNE_TOTEM.get()));
                });

        // ---- MYTHIC ----
        add("fortune_fountain", Rarity.MYTHIC, Category.SPECTACLE, 6.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42686_),
                ctx -> Spectacles.fortuneFountain(ctx));
        // One item with six enchantment pairs, then renamed by OutcomeHelpers.named with the
        // translation key given, so its name comes from the language files, not from a literal
        // string.
        add("god_sword", Rarity.MYTHIC, Category.COMBAT, 6.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42393_),
                ctx -> OutcomeHelpers.burst(ctx, OutcomeHelpers.named(OutcomeHelpers.ench(net.minecraft.world.item.Items.f_42393_,
                        net.minecraft.world.item.enchantment.Enchantments.f_44977_, 5,
                        net.minecraft.world.item.enchantment.Enchantments.f_44981_, 2,
                        net.minecraft.world.item.enchantment.Enchantments.f_44982_, 3,
                        net.minecraft.world.item.enchantment.Enchantments.f_44986_, 3,
                        net.minecraft.world.item.enchantment.Enchantments.f_44962_, 1,
                        net.minecraft.world.item.enchantment.Enchantments.f_44983_, 3),
                        "item.lanlalin.named.godslayer")));
        // Drops two different wands chosen at random plus two wand cores; the icon is the STORM
        // wand whatever is drawn.
        add("wand_arsenal", Rarity.MYTHIC, Category.MAGIC, 5.0, wandIcon(com.lanlalin.item.WandType.STORM),
                ctx -> {
                    // values() returns a new array each call; the draw indexes into it by its own
                    // length.
                    var all = com.lanlalin.item.WandType.values();
                    // The first wand is drawn with bound all.length, so any constant can be
                    // picked.
                    var first = all[ctx.random().m_188503_(all.length)];
                    // Starting second equal to first forces at least one redraw.
                    var second = first;
                    // redraw until the second wand differs from the first
                    while (second == first) second = all[ctx.random().m_188503_(all.length)];
                    // Two wands and a stack of two cores; first and second always differ once the
                    // loop ends.
                    OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.wand(first)),
                            new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.wand(second)),
                            new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.WAND_CORE.get(), 2));
                });
        // Three plain stacks with counts 1, 9 and 4.
        add("beacon_kit", Rarity.MYTHIC, Category.TREASURE, 5.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42065_),
                ctx -> OutcomeHelpers.burst(ctx, OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42065_, 1),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_41913_, 9),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_41959_, 4)));
        // Three mod items: the crown, the charm and two liquid luck.
        add("crowned_champion", Rarity.MYTHIC, Category.MAGIC, 4.0,
                OutcomeHelpers.icon(com.lanlalin.registry.ModItems.CROWN_OF_FORTUNE.get()), ctx -> OutcomeHelpers.burst(ctx,
                        new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.CROWN_OF_FORTUNE.get()),
                        new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.LUCKY_CHARM.get()),
                        new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.LIQUID_LUCK.get(), 2)));
        // Six-count firework show with two colors, then the disc and two more stacks.
        add("music_of_fortune", Rarity.MYTHIC, Category.SPECTACLE, 3.0,
                OutcomeHelpers.icon(com.lanlalin.registry.ModItems.MUSIC_DISC_FORTUNE.get()), ctx -> {
                    // The show starts before the items drop in the same run.
                    OutcomeHelpers.fireworkShow(ctx, 6, new int[]{0xFFD23F, 0xFF4F7B});
                    // Counts 1, 1 and 2.
                    OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.MUSIC_DISC_FORTUNE.get()),
                            OutcomeHelpers.stack(net.minecraft.world.item.Items.f_41984_, 1),
                            OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42418_, 2));
                });
        // Counts 4, 2 and 16.
        add("netherite_hoard", Rarity.MYTHIC, Category.TREASURE, 4.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42418_),
                ctx -> OutcomeHelpers.burst(ctx, OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42418_, 4),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_265918_, 2),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42415_, 16)));
        // Highest-tier trial, started through Trials.start with LUCKY_TITAN.
        add("trial_lucky_titan", Rarity.MYTHIC, Category.TRIAL, 3.0, LuckyOutcome.Kind.TRIAL, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42686_),
                ctx -> Trials.start(ctx, com.lanlalin.outcome.Trials.Kind.LUCKY_TITAN));
        // Firework show, a particle ring and four stacks.
        add("jukebox_show", Rarity.MYTHIC, Category.SPECTACLE, 3.0,
                OutcomeHelpers.icon(com.lanlalin.registry.ModItems.MUSIC_DISC_STREAK.get()), ctx -> {
                    // First argument 8 with three colors.
                    OutcomeHelpers.fireworkShow(ctx, 8, new int[]{0x55E06A, 0xFFD23F, 0xC05CFF});
                    // The ring is centered on ctx.center() after passing (0, 0.3, 0) through
                    // m_82520_, with 2.0 and 24 as its other numbers.
                    OutcomeHelpers.ring(ctx.level(), ctx.center().m_82520_(0, 0.3, 0), net.minecraft.core.particles.ParticleTypes.f_123758_, 2.0, 24);
                    // Counts 1, 1, 6 and 1.
                    OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.MUSIC_DISC_STREAK.get()),
                            OutcomeHelpers.stack(net.minecraft.world.item.Items.f_41984_, 1),
                            new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.LUCK_ESSENCE.get(), 6),
                            OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42418_, 1));
                });
        // Rains drops on every nearby player over several steps instead of bursting at the center.
        add("golden_rain", Rarity.MYTHIC, Category.SPECTACLE, 4.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_41912_), ctx -> {
            // Collects ServerPlayer entities inside the box built from ctx.pos() and m_82400_(24),
            // keeping only those for which m_5833_ is false.
            var guests = ctx.level().m_6443_(net.minecraft.server.level.ServerPlayer.class,
                    new net.minecraft.world.phys.AABB(ctx.pos()).m_82400_(24), p -> !p.m_5833_());
            // If nobody matched and a player is present, that player becomes the only guest; with
            // no match and no player the list stays empty and the steps drop nothing.
            if (guests.isEmpty() && ctx.player() != null) guests = java.util.List.of(ctx.player());
            // guests is reassigned above, so it is not effectively final; g holds the final list
            // the lambda may capture.
            var g = guests;
            // The jackpot sound plays once, before any step, at volume 1.4.
            OutcomeHelpers.sound(ctx, com.lanlalin.registry.ModSounds.JACKPOT.get(), 1.4f, 1.0f);
            // repeat(16, 10, ...) runs the drop step; inside, each guest gets one drop per step.
            OutcomeHelpers.repeat(16, 10, w -> {
                for (var guest : g) {
                    // Guests failing m_6084_ or whose m_9236_ is not ctx.level() are skipped for
                    // that step only and checked again on the next.
                    if (!guest.m_6084_() || guest.m_9236_() != ctx.level()) continue;
                    // Cases 2 and 3 share a branch and values not listed fall to default; if the
                    // draw is spread evenly over 0 to 5, the odds are 1/6, 1/6, 2/6 and 2/6.
                    var drop = switch (ctx.random().m_188503_(6)) {
                        case 0 -> new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.LUCK_ESSENCE.get());
                        case 1 -> OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42415_, 1);
                        case 2, 3 -> OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42417_, 2);
                        default -> OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42616_, 2);
                    };
                    // Each drop point is the guest's position moved by 6.0 on the middle component
                    // and by a random value times 1.5 on the other two.
                    var at = guest.m_20182_().m_82520_(ctx.random().m_188583_() * 1.5, 6.0, ctx.random().m_188583_() * 1.5);
                    // burstAt targets the guest with ctx.random(), not the context's player.
                    OutcomeHelpers.burstAt(ctx.level(), at, guest, ctx.random(), drop);
                    // Six dust particles at the drop point after each drop.
                    ctx.level().m_8767_(OutcomeHelpers.dust(0xFFD23F, 1.6f),
                            at.f_82479_, at.f_82480_, at.f_82481_, 6, 0.3, 0.3, 0.3, 0);
                }
            });
        });
        // Two enchanted tools, a mod pickaxe, one vanilla stack and four essence, five stacks in
        // all.
        add("fortune_forge", Rarity.MYTHIC, Category.TOOLS, 4.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42775_),
                ctx -> OutcomeHelpers.burst(ctx,
                        OutcomeHelpers.ench(net.minecraft.world.item.Items.f_42396_, net.minecraft.world.item.enchantment.Enchantments.f_44984_, 5,
                                net.minecraft.world.item.enchantment.Enchantments.f_44986_, 3, net.minecraft.world.item.enchantment.Enchantments.f_44962_, 1),
                        OutcomeHelpers.ench(net.minecraft.world.item.Items.f_42394_, net.minecraft.world.item.enchantment.Enchantments.f_44984_, 5,
                                net.minecraft.world.item.enchantment.Enchantments.f_44985_, 1, net.minecraft.world.item.enchantment.Enchantments.f_44962_, 1),
                        new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.CLOVER_PICKAXE.get()),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42775_, 1),
                        new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.LUCK_ESSENCE.get(), 4)));
        // Runs the fountain spectacle first, then a direct burst.
        add("essence_geyser", Rarity.MYTHIC, Category.MAGIC, 4.0, OutcomeHelpers.icon(com.lanlalin.registry.ModItems.LUCK_ESSENCE.get()), ctx -> {
            // Arguments 10 and 20, lower than the xp_fountain entry.
            Spectacles.xpFountain(ctx, 10, 20);
            // Twelve essence plus one totem.
            OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.LUCK_ESSENCE.get(), 12),
                    new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.FORTUNE_TOTEM.get()));
        });

        // ---- expansion ----
        add("snack_basket", Rarity.COMMON, Category.SURVIVAL, 7.0, OutcomeHelpers.icon(com.lanlalin.registry.ModItems.FORTUNE_COOKIE.get()),
                ctx -> OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.FORTUNE_COOKIE.get(), 4),
                        new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.CLOVER_TEA.get(), 2),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42406_, 6)));
        // Burst first, then sound and particles, the reverse of the sound-first entries.
        add("party_crate", Rarity.COMMON, Category.SPECTACLE, 6.0, OutcomeHelpers.icon(com.lanlalin.registry.ModItems.CONFETTI_BOMB.get()), ctx -> {
            // Six confetti bombs and three candies.
            OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.CONFETTI_BOMB.get(), 6),
                    new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.RAINBOW_CANDY.get(), 3));
            // Sound plays after the items drop in the same run.
            OutcomeHelpers.sound(ctx, com.lanlalin.registry.ModSounds.CONFETTI_POP.get(), 1.0f, 1.0f);
            // Thirty dust particles with a literal color value and 0.0 as the final number.
            OutcomeHelpers.particles(ctx.level(), OutcomeHelpers.dust(0xFF4F7B, 1.2f), ctx.center(), 30, 0.6, 0.0);
        });
        // Four lottery tickets and one reroll ticket.
        add("ticket_booth", Rarity.UNCOMMON, Category.TREASURE, 6.0, OutcomeHelpers.icon(com.lanlalin.registry.ModItems.LOTTERY_TICKET.get()),
                ctx -> OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.LOTTERY_TICKET.get(), 4),
                        new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.REROLL_TICKET.get())));
        // Six SEED bombs, one salad and sixteen of a vanilla item.
        add("gardener_gift", Rarity.UNCOMMON, Category.SURVIVAL, 5.0, OutcomeHelpers.icon(com.lanlalin.registry.ModItems.bomb(com.lanlalin.item.BombItem.Kind.SEED)),
                ctx -> OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.bomb(com.lanlalin.item.BombItem.Kind.SEED), 6),
                        new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.CLOVER_SALAD.get()),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42499_, 16)));
        // Drops one charm of a random kind plus two blanks; the icon is always the FEATHER charm.
        add("charm_bundle", Rarity.RARE, Category.SURVIVAL, 6.0, OutcomeHelpers.icon(com.lanlalin.registry.ModItems.charm(com.lanlalin.item.CharmItem.Kind.FEATHER)),
                ctx -> {
                    // values() is read at run time, so every CharmItem.Kind constant can be drawn.
                    var kinds = com.lanlalin.item.CharmItem.Kind.values();
                    // The random kind is drawn with bound kinds.length, then mapped to its item
                    // through ModItems.charm.
                    OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.charm(kinds[ctx.random().m_188503_(kinds.length)])),
                            new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.CHARM_BLANK.get(), 2));
                });
        // Rod, MINER charm and a stack of 32.
        add("prospector_kit", Rarity.RARE, Category.TOOLS, 5.0, OutcomeHelpers.icon(com.lanlalin.registry.ModItems.DOWSING_ROD.get()),
                ctx -> OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.DOWSING_ROD.get()),
                        new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.charm(com.lanlalin.item.CharmItem.Kind.MINER)),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_42000_, 32)));
        // Rod, three coins and a TIDE charm.
        add("anglers_luck", Rarity.RARE, Category.TOOLS, 4.0, OutcomeHelpers.icon(com.lanlalin.registry.ModItems.CLOVER_ROD.get()),
                ctx -> OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.CLOVER_ROD.get()),
                        new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.WISHING_COIN.get(), 3),
                        new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.charm(com.lanlalin.item.CharmItem.Kind.TIDE))));
        // Burst, then repeated particle layers rising above the center.
        add("stardust_shower", Rarity.EPIC, Category.MAGIC, 5.0, OutcomeHelpers.icon(com.lanlalin.registry.ModItems.STARDUST.get()), ctx -> {
            // Four stardust and one scroll.
            OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.STARDUST.get(), 4),
                    new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.SCROLL_OF_FORESIGHT.get()));
            // Each step lifts the particles by 0.3 per index w: w = 0 gives 2.0 above the center,
            // w = 5 gives 3.5.
            OutcomeHelpers.repeat(6, 3, w -> OutcomeHelpers.particles(ctx.level(), net.minecraft.core.particles.ParticleTypes.f_123810_,
                    ctx.center().m_82520_(0, 2.0 + w * 0.3, 0), 10, 0.6, 0.05));
        });
        // Two keys and one hourglass.
        add("keymaster", Rarity.EPIC, Category.TREASURE, 4.0, OutcomeHelpers.icon(com.lanlalin.registry.ModItems.GOLDEN_KEY.get()),
                ctx -> OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.GOLDEN_KEY.get(), 2),
                        new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.HOURGLASS_OF_FATE.get())));
        // Drops the deck and two stardust, then plays the card sound.
        add("tarot_reading", Rarity.EPIC, Category.MAGIC, 4.0, OutcomeHelpers.icon(com.lanlalin.registry.ModItems.FATE_DECK.get()), ctx -> {
            // Both stacks built with new ItemStack.
            OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.FATE_DECK.get()),
                    new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.STARDUST.get(), 2));
            // Sound after the burst.
            OutcomeHelpers.sound(ctx, com.lanlalin.registry.ModSounds.CARD_DRAW.get(), 1.0f, 1.0f);
        });
        // Boots and a FEATHER charm.
        add("clover_strider", Rarity.EPIC, Category.MOBILITY, 4.0, OutcomeHelpers.icon(com.lanlalin.registry.ModItems.CLOVER_BOOTS.get()),
                ctx -> OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.CLOVER_BOOTS.get()),
                        new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.charm(com.lanlalin.item.CharmItem.Kind.FEATHER))));
        // HEART and EMBER charms plus three stardust.
        add("heart_of_fortune", Rarity.LEGENDARY, Category.SURVIVAL, 4.0, OutcomeHelpers.icon(com.lanlalin.registry.ModItems.charm(com.lanlalin.item.CharmItem.Kind.HEART)),
                ctx -> OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.charm(com.lanlalin.item.CharmItem.Kind.HEART)),
                        new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.charm(com.lanlalin.item.CharmItem.Kind.EMBER)),
                        new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.STARDUST.get(), 3)));
        // Burst, horn sound at volume 2.0, then a short firework show.
        add("herald_of_fortune", Rarity.LEGENDARY, Category.SPECTACLE, 3.0, OutcomeHelpers.icon(com.lanlalin.registry.ModItems.FORTUNE_HORN.get()), ctx -> {
            // One horn and four lanterns.
            OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.FORTUNE_HORN.get()),
                    new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.LUCKY_LANTERN.get(), 4));
            // Volume 2.0 is the highest sound volume in this file.
            OutcomeHelpers.sound(ctx, com.lanlalin.registry.ModSounds.FORTUNE_HORN.get(), 2.0f, 1.0f);
            // Colors come from OutcomeHelpers.rarityColors for LEGENDARY instead of a literal
            // array.
            OutcomeHelpers.fireworkShow(ctx, 3, OutcomeHelpers.rarityColors(Rarity.LEGENDARY));
        });
        // knowledge loop
        add("chronicle_scrap", Rarity.COMMON, Category.MAGIC, 5.0, OutcomeHelpers.icon(com.lanlalin.registry.ModItems.CHRONICLE_PAGE.get()), ctx -> {
            // One page plus one shard.
            OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.CHRONICLE_PAGE.get()), OutcomeHelpers.shard(1));
            // Forty particles with the center passed through m_82520_(0, 0.6, 0).
            OutcomeHelpers.particles(ctx.level(), net.minecraft.core.particles.ParticleTypes.f_123809_, ctx.center().m_82520_(0, 0.6, 0), 40, 0.5, 0.6);
        });
        // Two pages, two lanterns and three of a vanilla item.
        add("chronicler_cache", Rarity.RARE, Category.MAGIC, 4.0, OutcomeHelpers.icon(com.lanlalin.registry.ModItems.LUCK_CODEX.get()),
                ctx -> OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.CHRONICLE_PAGE.get(), 2),
                        new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.LUCKY_LANTERN.get(), 2),
                        OutcomeHelpers.stack(net.minecraft.world.item.Items.f_41997_, 3)));
        // economy / random effects / spectacles
        add("shard_fountain", Rarity.UNCOMMON, Category.SPECTACLE, 5.0, OutcomeHelpers.icon(com.lanlalin.registry.ModItems.LUCK_SHARD.get()), Spectacles::shardFountain);
        // Delegates to Spectacles.lotteryFever under TREASURE.
        add("lottery_fever", Rarity.UNCOMMON, Category.TREASURE, 4.0, OutcomeHelpers.icon(com.lanlalin.registry.ModItems.LOTTERY_TICKET.get()), Spectacles::lotteryFever);
        // Delegates to Spectacles.slots.
        add("lucky_slots", Rarity.RARE, Category.SPECTACLE, 5.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42417_), Spectacles::slots);
        // Delegates to Spectacles.constellation.
        add("constellation", Rarity.EPIC, Category.MAGIC, 4.0, OutcomeHelpers.icon(net.minecraft.world.item.Items.f_42686_), Spectacles::constellation);
        // Four keys, six stardust, one horn and two hourglasses.
        add("treasury_of_keys", Rarity.MYTHIC, Category.TREASURE, 3.0, OutcomeHelpers.icon(com.lanlalin.registry.ModItems.GOLDEN_KEY.get()),
                ctx -> OutcomeHelpers.burst(ctx, new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.GOLDEN_KEY.get(), 4),
                        new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.STARDUST.get(), 6),
                        new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.FORTUNE_HORN.get()),
                        new net.minecraft.world.item.ItemStack(com.lanlalin.registry.ModItems.HOURGLASS_OF_FATE.get(), 2)));
    }

    /** A disc of fortune platform blocks of radius {@code radius} around {@code center}, at its height. */
    static void platformDisc(net.minecraft.server.level.ServerLevel level, net.minecraft.core.BlockPos center, int radius) {
        // One block state from FORTUNE_PLATFORM's m_49966_ is reused for every cell.
        var state = ModBlocks.FORTUNE_PLATFORM.get().m_49966_();
        // Scans the square of side 2 × radius + 1 around center; a negative radius makes both
        // loops empty, radius 0 visits only the center.
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                // Keeps cells with dx² + dz² ≤ radius²; for radius 2, (2, 1) gives 5 > 4 and is
                // skipped while (2, 0) gives 4 and is kept, so 13 cells remain.
                if (dx * dx + dz * dz > radius * radius) continue;
                // Each cell is offset from center with dy 0, so the disc stays at center's height;
                // whether a cell is placed is up to placeSafe, and its result is not checked here.
                OutcomeHelpers.placeSafe(level, center.m_7918_(dx, 0, dz), state);
            }
        }
    }

    /**
     * Returns ctx.center() passed through m_82520_ with dy as the only nonzero component.
     */
    static net.minecraft.world.phys.Vec3 above(OutcomeContext ctx, double dy) {
        return ctx.center().m_82520_(0, dy, 0);
    }

    /**
     * Private constructor: the class offers only static members and is never instantiated.
     */
    private BuiltinOutcomes() {}
}
