/*
 * Fills the shared home cache for each player who joins by asking HomesManager to load their homes
 * from the database.
 */
package dev.drasatix.lphomes.listeners;

import dev.drasatix.lphomes.managers.HomesManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

	private final HomesManager homesManager;
	
	public PlayerJoinListener(HomesManager homesManager) {
		this.homesManager = homesManager;
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		
		// The load finishes asynchronously, so the homes may not be cached yet right after the
		// player joins.
		homesManager.loadPlayer(player.getUniqueId());
	}
	
}
