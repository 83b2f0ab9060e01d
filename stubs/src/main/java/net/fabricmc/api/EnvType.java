// Stand-in for Fabric Loader's EnvType: only what enchants_expanded uses.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
