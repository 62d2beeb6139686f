// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.network.protocol.game;

/** The client side of the game connection: what it does with each packet the server sends. */
public interface ClientGamePacketListener {
    default void handleSetTitleText(ClientboundSetTitleTextPacket packet) {}
    default void handleSetSubtitleText(ClientboundSetSubtitleTextPacket packet) {}
    default void handleSetTitlesAnimation(ClientboundSetTitlesAnimationPacket packet) {}
    default void handleSoundEvent(ClientboundSoundPacket packet) {}
    default void handleStopSoundEvent(ClientboundStopSoundPacket packet) {}
    default void handleHurtAnimation(ClientboundHurtAnimationPacket packet) {}
    default void handleBlockEntityData(ClientboundBlockEntityDataPacket packet) {}
}
