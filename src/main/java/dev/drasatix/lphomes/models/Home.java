package dev.drasatix.lphomes.models;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * A saved home. The name keeps the letter case it was typed with.
 */
@Getter
@AllArgsConstructor
public class Home {

	private final String name;
	private final String world;
	private final double x;
	private final double y;
	private final double z;
	private final float yaw;
	private final float pitch;
	
	public Location getLocation() {
		return new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);
	}
	
}
