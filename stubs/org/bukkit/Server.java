// Stand-in for the Paper server API (see README).
package org.bukkit;

import java.util.UUID;

import org.bukkit.plugin.PluginManager;

public interface Server {

    PluginManager getPluginManager();

    OfflinePlayer getOfflinePlayer(UUID id);
}
