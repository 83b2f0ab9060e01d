// Stand-in for Minecraft 1.20.4's KeyMapping: only the members enchants_expanded calls.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final int key;
    private final String category;
    private boolean isDown;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public boolean isDown() { return isDown; }

    /** Host presses/releases the key. */
    public void setDown(boolean down) { isDown = down; }

    @Override
    public String toString() { return name + "(" + key + ", " + category + ")=" + isDown; }
}
