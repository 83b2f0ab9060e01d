// Stand-in for Minecraft 1.20.4's MultiBufferSource: only the members enchants_expanded calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /** Keeps one open buffer per render type; endBatch moves its vertices to {@link #drawn}. */
    class BufferSource implements MultiBufferSource {
        public record Batch(RenderType type, List<BufferBuilder.Vertex> vertices) {}

        private final Map<RenderType, BufferBuilder> open = new LinkedHashMap<>();
        public final List<Batch> drawn = new ArrayList<>();

        protected BufferSource() {}

        @Override
        public VertexConsumer getBuffer(RenderType type) { return open.computeIfAbsent(type, t -> new BufferBuilder()); }

        public void endBatch(RenderType type) {
            BufferBuilder buffer = open.remove(type);
            if (buffer != null && !buffer.vertices.isEmpty()) drawn.add(new Batch(type, List.copyOf(buffer.vertices)));
        }
    }
}
