// Stand-in for Minecraft 1.20.4's CompoundTag: only the members enchants_expanded (and the stand-ins on its path) call.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/** A string-keyed map of values; absent or mistyped keys read as 0 / "" / empty, as in the game. */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override public byte getId() { return TAG_COMPOUND; }

    /** Deep copy. */
    @Override public CompoundTag copy() {
        CompoundTag out = new CompoundTag();
        values.forEach((k, v) -> out.values.put(k, v instanceof Tag t ? t.copy() : v));
        return out;
    }

    public void put(String key, Tag tag) { values.put(key, tag); }

    public void putShort(String key, short v) { values.put(key, v); }

    public void putFloat(String key, float v) { values.put(key, v); }

    public void putString(String key, String v) { values.put(key, v); }

    public void putBoolean(String key, boolean v) { values.put(key, (byte) (v ? 1 : 0)); }

    public boolean contains(String key) { return values.containsKey(key); }

    /** Whether the key holds a value of the given tag type id (99: any number). */
    public boolean contains(String key, int type) {
        int id = typeOf(values.get(key));
        return id == type || type == TAG_ANY_NUMERIC && id >= 1 && id <= 6;
    }

    private static int typeOf(Object v) {
        if (v instanceof Byte) return 1;
        if (v instanceof Short) return 2;
        if (v instanceof Integer) return 3;
        if (v instanceof Long) return 4;
        if (v instanceof Float) return 5;
        if (v instanceof Double) return 6;
        if (v instanceof String) return 8;
        return v instanceof Tag t ? t.getId() : 0;
    }

    private Number number(String key) { return values.get(key) instanceof Number n ? n : 0; }

    public int getInt(String key) { return number(key).intValue(); }

    public float getFloat(String key) { return number(key).floatValue(); }

    public boolean getBoolean(String key) { return number(key).byteValue() != 0; }

    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }

    /** The list under key if its elements have the given type id, else a new empty list. */
    public ListTag getList(String key, int elementType) {
        return values.get(key) instanceof ListTag l && (l.isEmpty() || l.get(0).getId() == elementType) ? l : new ListTag();
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.values.equals(values); }

    @Override public int hashCode() { return values.hashCode(); }

    @Override public String toString() { return values.toString(); }
}
