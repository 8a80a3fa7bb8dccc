// Stand-in for Minecraft's ResourceLocation.
package net.minecraft.resources;

/**
 * The id goes unchecked here, whereas the game's ResourceLocation rejects invalid characters.
 */
public record ResourceLocation(String id) {
    public String m_135827_() { return id.substring(0, id.indexOf(':')); }

    @Override
    public String toString() { return id; }
}
