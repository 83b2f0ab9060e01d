// Stand-in for Minecraft 1.20.4's ComponentContents: only what enchants_expanded reaches (the type of Component.getContents()).
package net.minecraft.network.chat;

/** The own content of a component: plain text or a translation. */
public interface ComponentContents {
}
