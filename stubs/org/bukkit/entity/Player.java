// Stand-in for the Paper server API (see README).
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.permissions.PermissionAttachmentInfo;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {

    Set<PermissionAttachmentInfo> getEffectivePermissions();
}
