// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(ServerPlayer m_81375_, int permissionLevel) {
    public boolean m_6761_(int level) { return permissionLevel >= level; }
}
