// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<T, ResourceLocation> keys = new HashMap<>();

    public T register(String id, T value) { keys.put(value, new ResourceLocation(id)); return value; }

    /**
     * An unregistered value gives null here, whereas the game's defaulted item registry gives its
     * default key.
     */
    public ResourceLocation m_7981_(T value) { return keys.get(value); }
}
