/*
 * Removes a quitting player's homes from the shared cache, undoing what the join listener loaded.
 */
package dev.drasatix.lphomes.listeners;

import dev.drasatix.lphomes.managers.HomesManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerLeaveListener implements Listener {

	private final HomesManager homesManager;

	public PlayerLeaveListener(HomesManager homesManager) {
		this.homesManager = homesManager;
	}
	
	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent event) {
		Player player = event.getPlayer();
		
		// Only the cache entry is removed, and the homes stay in the database. A load that
		// finishes later finds no online player and skips caching.
		homesManager.unloadPlayer(player.getUniqueId());
	}
	
}
