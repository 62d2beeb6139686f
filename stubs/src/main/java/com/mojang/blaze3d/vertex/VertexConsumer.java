// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

/** Receives vertices: position (under a matrix), colour, end. */
public interface VertexConsumer {
    VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z);

    VertexConsumer m_85950_(float r, float g, float b, float a);

    void m_5752_();
}
