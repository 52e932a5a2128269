package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's NBTTagCompound: named values. */
public class NBTTagCompound {
    private final Map<String, Object> tags = new HashMap<String, Object>();

    /** hasKey */
    public boolean func_74764_b(String key) {
        return this.tags.containsKey(key);
    }

    /** setBoolean */
    public void func_74757_a(String key, boolean value) {
        // Stores a Boolean; Minecraft stores a byte tag holding 1 or 0.
        this.tags.put(key, value);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NBTTagCompound && this.tags.equals(((NBTTagCompound) other).tags);
    }

    @Override
    public int hashCode() {
        return this.tags.hashCode();
    }
}
