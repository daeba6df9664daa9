package dev.drasatix.lphomes.managers;

import dev.drasatix.lphomes.LPHomes;
import dev.drasatix.lphomes.folia.FoliaManager;
import dev.drasatix.lphomes.folia.FoliaRunnable;
import dev.drasatix.lphomes.folia.TaskWrapper;
import dev.drasatix.lphomes.models.Home;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;

public class HomesManager {

	private final LPHomes plugin;
	@Getter
	private final DatabaseManager databaseManager;
	private final MessageManager messageManager;
	
	/**
	 * Keys are lowercased home names. Each player's map is synchronized and keeps insertion order,
	 * and iterating it must hold that map's lock.
	 */
	private final Map<UUID, Map<String, Home>> homeCache = new ConcurrentHashMap<>();
	@Getter
	private final Map<UUID, Location> homeConfirm = new ConcurrentHashMap<>();
	
	public HomesManager(LPHomes plugin, DatabaseManager databaseManager) {
		this.plugin = plugin;
		this.databaseManager = databaseManager;
		this.messageManager = plugin.getMessageManager();
	}
	
	/**
	 * Load the homes from the database to cache.
	 * @param uuid - uuid of player.
	 */
	public void loadPlayer(UUID uuid) {
		databaseManager.loadHomesAsync(uuid).thenAccept(loadedHomes -> {
			// Replaces any existing entry for the player with the freshly loaded set, unless the
			// player has already left and been unloaded.
			if (Bukkit.getPlayer(uuid) != null) homeCache.put(uuid, Collections.synchronizedMap(new LinkedHashMap<>(loadedHomes)));
		});
	}
	
	/**
	 * Reload the database and cached homes data.
	 */
	public void reload() {
		if (databaseManager != null) databaseManager.close();
		plugin.reloadConfig();
		homeCache.clear();
		databaseManager.initialize();
		Bukkit.getOnlinePlayers().forEach(player -> loadPlayer(player.getUniqueId()));
	}
	
	/**
	 * Unload the caches homes of a certain player.
	 * @param uuid - uuid of player.
	 */
	public void unloadPlayer(UUID uuid) {
		homeCache.remove(uuid);
	}
	
	/**
	 * Check if the home with specific name exists.
	 */
	public boolean exists(UUID uuid, String name) {
		return getHome(uuid, name) != null;
	}
	
	/**
	 * Create a home in database and cache.
	 * @param uuid - uuid of player.
	 * @param name - name of the home.
	 * @param loc - location of the home.
	 * @return Completable Boolean result if the process is completed and saved.
	 */
	public CompletableFuture<Boolean> createHome(UUID uuid, String name, Location loc) {
		// The cache key is lowercased, but the Home keeps the name as typed.
		String lowerName = name.toLowerCase();
	    if (getHome(uuid, lowerName) != null) {
	        return CompletableFuture.completedFuture(false);
	    }

	    Home newHome = new Home(
	            name,
	            loc.getWorld().getName(),
	            loc.getX(),
	            loc.getY(),
	            loc.getZ(),
	            loc.getYaw(),
	            loc.getPitch()
	    );

	    return databaseManager.saveHomeAsync(uuid, newHome)
	            .thenApply(success -> {
	                if (success) {
	                    // The cache changes only after the database reports success.
	                    // computeIfAbsent covers a player whose homes were never loaded.
	                    homeCache.computeIfAbsent(uuid, k -> Collections.synchronizedMap(new LinkedHashMap<>()))
	                             .put(lowerName, newHome);
	                }
	                return success;
	            });
	}
	
	/**
	 * Delete a home in database and cache.
	 * @param uuid - uuid of player.
	 * @param name - name of the home.
	 * @return Completable Boolean result if the home is deleted successfully
	 */
	public CompletableFuture<Boolean> deleteHome(UUID uuid, String name) {
	    String lowerName = name.toLowerCase();
	    
	    // A player whose homes are not cached (offline, managed from the menu) is deleted from the
	    // database alone.
	    if (homeCache.containsKey(uuid) && !exists(uuid, lowerName)) {
	        return CompletableFuture.completedFuture(false);
	    }

	    return databaseManager.deleteHomeAsync(uuid, lowerName).thenApply(success -> {
	        // The cache entry is removed only when the database delete succeeded.
	        if (success) {
	            Map<String, Home> playerHomes = homeCache.get(uuid);
	            if (playerHomes != null) {
	                playerHomes.remove(lowerName);
	            }
	        }
	        return success;
	    });
	}
	
	/**
	 * Get the home from player cache.
	 * @param uuid - uuid of player.
	 * @param name - name of home.
	 * @return home instance.
	 */
	public Home getHome(UUID uuid, String name) {
		Map<String, Home> playerHomes = homeCache.get(uuid);
	    return playerHomes != null ? playerHomes.get(name.toLowerCase()) : null;
	}
	
	/**
	 * Get all cached home instances of a player stored in cache.
	 * @param uuid - uuid of player.
	 * @return a copy of the player's cached homes, or an empty list if none are cached.
	 */
	public Collection<Home> getHomes(UUID uuid) {
		Map<String, Home> playerHomes = homeCache.get(uuid);
		
        if (playerHomes == null) {
            return Collections.emptyList();
        }

        // Iterating a synchronized map's view needs its lock. Callers get a copy, so they never
        // touch the cache.
        synchronized (playerHomes) {
            return new ArrayList<>(playerHomes.values());
        }
    }
	
	/**
	 * Maximum number of homes the player may have, taken from the highest
	 * "lphomes.limit.N" permission or the configured default.
	 */
	public long getHomeLimit(UUID uuid) {
		Player player = Bukkit.getPlayer(uuid);
		
		// Offline players always get the configured default.
		if (player == null) {
			return plugin.getConfig().getLong("default-limit");
		}
		
		String prefix = "lphomes.limit.";
		
		// Wildcard or admin permission means no practical limit.
		if (player.hasPermission("*") || player.hasPermission("lphomes.admin")) return Integer.MAX_VALUE;
		
		// The highest numeric suffix wins. For example, lphomes.limit.3 and lphomes.limit.10 give
		// 10. Non-numeric suffixes are skipped, and with none left the default applies.
		return player.getEffectivePermissions().stream()
				.map(perm -> perm.getPermission().toLowerCase())
				.filter(perm -> perm.startsWith(prefix))
				.map(perm -> {
					try {
						return Long.parseLong(perm.substring(prefix.length()));
					} catch (NumberFormatException e ) {
						return null;
					}
				})
				.filter(Objects::nonNull)
				.max(Long::compare).orElse(plugin.getConfig().getLong("default-limit"));
	}
	
	public List<String> getHomesNames(UUID uuid) {
		Map<String, Home> playerHomes = homeCache.get(uuid);
		
		if (playerHomes == null) {
			return Collections.emptyList();
		}
		
		synchronized (playerHomes) {
			return new ArrayList<>(playerHomes.keySet());
		}
	}
	
	public CompletableFuture<List<String>> getHomesNamesAsync(UUID uuid) {
		Map<String, Home> playerHomes = homeCache.get(uuid);
		
		if (playerHomes != null) {
			synchronized (playerHomes) {
				return CompletableFuture.completedFuture(new ArrayList<>(playerHomes.keySet()));
			}
		}
		
		// For an uncached player, the names come from the database.
		return databaseManager.fetchHomesNamesAsync(uuid);
	}
	
	public CompletableFuture<Home> getHomeAsync(UUID uuid, String homeName) {
		Map<String, Home> playerHomes = homeCache.get(uuid); 
		
		if (playerHomes != null && playerHomes.containsKey(homeName)) {
			return CompletableFuture.completedFuture(playerHomes.get(homeName));
		}
		
		return databaseManager.fetchHomeAsync(uuid, homeName);
	}
	
	public CompletableFuture<Boolean> teleportPlayer(Player player, Location destination, int cooldown, boolean safeCheck) {
		CompletableFuture<Boolean> result = new CompletableFuture<>();
		Location startLoc = player.getLocation().clone();
		UUID uuid = player.getUniqueId();
		
		// Runs every 20 ticks (one second), starting after 1 tick. With cooldown 3, the countdown
		// shows 3, 2, 1, 0, and the teleport starts on the fourth run.
		new FoliaRunnable() {
			
			int timeLeft = cooldown;
			
			@Override
			public void run(TaskWrapper task) {
				Player p = Bukkit.getPlayer(uuid);
				
				if (p == null || !p.isOnline()) {
					task.cancel();
					result.complete(false);
					return;
				}
				
				// Cancel the teleport if the player has moved to another block.
				FoliaManager.runAtEntity(p, () -> {
					Location currentLoc = p.getLocation();
					
					// Only whole-block changes or a world change cancel the teleport. Turning the
					// head or shifting within the same block does not.
					if (startLoc.getBlockX() != currentLoc.getBlockX() ||
					startLoc.getBlockY() != currentLoc.getBlockY() ||
					startLoc.getBlockZ() != currentLoc.getBlockZ() ||
					!startLoc.getWorld().equals(currentLoc.getWorld())) {
						messageManager.sendMessageFromConfig(p, "cancelled-movement");
						task.cancel();
						result.complete(false);
					}
				});
				
				if (timeLeft <= 0) {
					// Block checks run on the thread owning the destination. The teleport itself
					// is issued from the player's own thread.
					FoliaManager.runAtLocation(destination, () -> {
						// The movement check scheduled just before may have cancelled the teleport.
						if (result.isDone()) return;
						Bukkit.getLogger().info("safe check: " + safeCheck + " destinace: " + destination);
						if (!isLocationSafe(destination) && safeCheck) {
							FoliaManager.runAtEntity(p, () ->
							messageManager.sendMessageFromConfig(p, "un-safe-location"));
							// The unsafe destination is kept in homeConfirm under the player's id,
							// replacing any earlier one.
							homeConfirm.put(uuid, destination);
							task.cancel();
							result.complete(false);
							return;
						}
						
						FoliaManager.runAtEntity(p, () -> {
							// On Folia the movement check may run only now, on this same entity thread.
							if (result.isDone()) return;
							p.teleportAsync(destination).thenAccept(success -> {
								if (success) {
									messageManager.sendMessageFromConfig(player, "successful-teleport");
								}
								result.complete(success);
							});
							task.cancel();
						});
					});
				}
				
				// This also runs on the tick the teleport is started.
				messageManager.sendMessageFromConfig(player, "time-left", Map.of("time", String.valueOf(timeLeft)));
				
				timeLeft--;
			}
		}.runTaskTimerGlobal(1, 20L);
		
		return result;
	}
	
	/**
	 * Safe means feet and head blocks are passable and the block below is not lava, fire or air.
	 */
	private boolean isLocationSafe(Location loc) {
		Block feet = loc.getBlock();
        Block head = loc.getBlock().getRelative(BlockFace.UP);
        Block ground = loc.getBlock().getRelative(BlockFace.DOWN);
        
        Bukkit.getLogger().info("feet: " + feet.getType() + " head: " + head.getType() + " ground: " + ground.getType());

        if (!feet.isPassable() || !head.isPassable()) {
            return false;
        }

        if (ground.getType() == Material.LAVA || ground.getType() == Material.FIRE) {
        	return false;
        }
        
        if (ground.getType().isAir()) {
        	return false;
        }
        
        
        return true;
	}
	
	public boolean isValidName(String name) {
		// Names must be 1 to 16 letters, digits or underscores, and "reload" in any letter case is
		// refused.
		if (name.length() > 64) {
			return false;
		}
		
		if (name.equalsIgnoreCase("reload")) {
			return false;
		}
		
		return name.matches("^[a-zA-Z0-9_]{1,16}$");
	}
	
}
