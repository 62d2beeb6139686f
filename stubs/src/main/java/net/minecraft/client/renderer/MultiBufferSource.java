// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashMap;
import java.util.Map;

import org.joml.Matrix4f;

/** Hands out one vertex buffer per render type. */
public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    /** The host's buffers: they count finished vertices per render type and drop them. */
    final class Counter implements MultiBufferSource {
        private final Map<RenderType, Buffer> buffers = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) { return buffers.computeIfAbsent(type, t -> new Buffer()); }

        /** Vertices per render type, in first-use order. */
        public Map<RenderType, Integer> counts() {
            Map<RenderType, Integer> m = new LinkedHashMap<>();
            buffers.forEach((t, b) -> m.put(t, b.vertices));
            return m;
        }

        public int total() { return buffers.values().stream().mapToInt(b -> b.vertices).sum(); }
    }

    final class Buffer implements VertexConsumer {
        private int vertices;
        private boolean started;

        @Override
        public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
            started = true;
            return this;
        }

        @Override
        public VertexConsumer m_85950_(float r, float g, float b, float a) { return this; }

        @Override
        public void m_5752_() {
            if (!started) throw new IllegalStateException("endVertex without a position");
            started = false;
            vertices++;
        }
    }
}
