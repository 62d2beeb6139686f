// Part of the host stand-in (plain stand-in of Minecraft 1.20.1 / Forge 47, not the real code).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.nio.charset.StandardCharsets;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** A packet buffer over a netty ByteBuf: plain numbers, var ints, UTF-8 strings, ids, NBT (as SNBT text), items. */
public class FriendlyByteBuf {
    private static final int MAX_STRING = 32767;
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    /** A new empty buffer that grows as needed. */
    public static FriendlyByteBuf create() { return new FriendlyByteBuf(Unpooled.buffer()); }

    public ByteBuf unwrap() { return source; }

    public int readableBytes() { return source.readableBytes(); }

    public FriendlyByteBuf writeByte(int v) { source.writeByte(v); return this; }

    public byte readByte() { return source.readByte(); }

    public FriendlyByteBuf writeBoolean(boolean v) { source.writeBoolean(v); return this; }

    public boolean readBoolean() { return source.readBoolean(); }

    public FriendlyByteBuf writeInt(int v) { source.writeInt(v); return this; }

    public int readInt() { return source.readInt(); }

    public FriendlyByteBuf writeLong(long v) { source.writeLong(v); return this; }

    public long readLong() { return source.readLong(); }

    public FriendlyByteBuf writeFloat(float v) { source.writeFloat(v); return this; }

    public float readFloat() { return source.readFloat(); }

    public FriendlyByteBuf writeDouble(double v) { source.writeDouble(v); return this; }

    public double readDouble() { return source.readDouble(); }

    /** Writes an int in 1-5 bytes, 7 bits a byte, low bits first. */
    public FriendlyByteBuf m_130130_(int v) {
        while ((v & ~0x7F) != 0) {
            source.writeByte(v & 0x7F | 0x80);
            v >>>= 7;
        }
        source.writeByte(v);
        return this;
    }

    public int m_130242_() {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = source.readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
    }

    public FriendlyByteBuf m_130070_(String s) { return writeUtf(s, MAX_STRING); }

    public String m_130277_() { return readUtf(MAX_STRING); }

    private FriendlyByteBuf writeUtf(String s, int maxChars) {
        if (s.length() > maxChars) throw new IllegalArgumentException("string too long (" + s.length() + " > " + maxChars + ")");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    private String readUtf(int maxChars) {
        int len = m_130242_();
        if (len < 0 || len > source.readableBytes()) throw new IllegalStateException("bad string length " + len);
        byte[] bytes = new byte[len];
        source.readBytes(bytes);
        String s = new String(bytes, StandardCharsets.UTF_8);
        if (s.length() > maxChars) throw new IllegalStateException("string too long (" + s.length() + " > " + maxChars + ")");
        return s;
    }

    public FriendlyByteBuf m_130085_(ResourceLocation id) { return m_130070_(id.toString()); }

    public ResourceLocation m_130281_() { return new ResourceLocation(m_130277_()); }

    /** A compound tag (or null) as its SNBT text. */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        // Minecraft writes binary NBT here, with a single end-tag byte for null. This stub writes
        // a boolean and then the tag's SNBT text, so its bytes do not match Minecraft's.
        writeBoolean(tag != null);
        if (tag != null) writeUtf(tag.toString(), Integer.MAX_VALUE);
        return this;
    }

    public CompoundTag m_130260_() {
        return readBoolean() ? TagParser.m_129359_(readUtf(Integer.MAX_VALUE)) : null;
    }

    public FriendlyByteBuf m_130083_(Component c) { return writeUtf(Component.Serializer.m_130703_(c), 262144); }

    public Component m_130238_() { return Component.Serializer.m_130701_(readUtf(262144)); }

    /** An item stack through its own save/load (an empty stack is a single false). */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        if (stack.m_41619_()) return writeBoolean(false);
        writeBoolean(true);
        // Minecraft writes the item id as a var int, then a count byte, then only the stack's tag.
        // This stub writes the stack's whole save tag as SNBT instead.
        return m_130079_(stack.m_41739_(new CompoundTag()));
    }

    public ItemStack m_130267_() {
        return readBoolean() ? ItemStack.m_41712_(m_130260_()) : ItemStack.f_41583_;
    }
}
