// Stand-in for Forge's ChannelBuilder: only the calls enchants_expanded chains to build an event channel.
package net.minecraftforge.network;

import net.minecraft.resources.ResourceLocation;

public class ChannelBuilder {
    private final ResourceLocation name;

    private ChannelBuilder(ResourceLocation name) { this.name = name; }

    public static ChannelBuilder named(ResourceLocation name) { return new ChannelBuilder(name); }

    /** Both sides run in one JVM from one build, so versions always match and nothing is checked. */
    public ChannelBuilder networkProtocolVersion(int version) { return this; }

    /** Likewise a peer can't lack the channel, so optional changes nothing. */
    public ChannelBuilder optional() { return this; }

    public EventNetworkChannel eventNetworkChannel() { return new EventNetworkChannel(name); }
}
