/*
 * Keeps one SQLite connection and does its reads and writes off the caller's thread through
 * CompletableFuture.supplyAsync. All use of the connection goes through synchronized methods, so
 * no two statements run on it at once. Rows keep names in the case they were saved with, while the
 * NOCASE column makes lookups ignore case.
 */
package dev.drasatix.lphomes.managers;

import dev.drasatix.lphomes.LPHomes;
import dev.drasatix.lphomes.models.Home;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

/**
 * Stores homes in the SQLite database homes.db of the data folder. Names are matched whatever
 * their letter case.
 */
public class DatabaseManager {

	private final LPHomes plugin;
	private Connection connection;
	
	public DatabaseManager(LPHomes plugin) {
		this.plugin = plugin;
		initialize();
	}
	
	/**
	 * Opens the database and creates the homes table when it is absent.
	 */
	public synchronized void initialize() {
		try {
			plugin.getDataFolder().mkdirs();
			connection = DriverManager.getConnection("jdbc:sqlite:" + new File(plugin.getDataFolder(), "homes.db"));
			// NOCASE on name makes both the primary key and the name comparisons ignore letter
			// case, so Base and bASE count as one home for the same uuid.
			connection.createStatement().executeUpdate("CREATE TABLE IF NOT EXISTS homes (uuid TEXT NOT NULL, name TEXT NOT NULL COLLATE NOCASE, "
					+ "world TEXT NOT NULL, x REAL, y REAL, z REAL, yaw REAL, pitch REAL, PRIMARY KEY (uuid, name))");
		} catch (SQLException e) {
			plugin.getSLF4JLogger().error("Could not open the homes database!", e);
		}
	}
	
	public synchronized void close() {
		try {
			if (connection != null) connection.close();
		} catch (SQLException e) {
			plugin.getSLF4JLogger().error("Could not close the homes database!", e);
		}
	}
	
	public CompletableFuture<Map<String, Home>> loadHomesAsync(UUID uuid) {
		return CompletableFuture.supplyAsync(() -> {
			Map<String, Home> homes = new LinkedHashMap<>();
			for (Home home : query(uuid, null)) {
				// Keys are lowercased while each Home keeps its saved case, and LinkedHashMap
				// keeps the rowid order that query returns.
				homes.put(home.getName().toLowerCase(), home);
			}
			return homes;
		});
	}
	
	public CompletableFuture<Boolean> saveHomeAsync(UUID uuid, Home home) {
		// A name already saved for this uuid, in any case, breaks the primary key, so the insert
		// fails, is logged, and the future completes with false.
		return CompletableFuture.supplyAsync(() -> update("INSERT INTO homes VALUES (?, ?, ?, ?, ?, ?, ?, ?)", uuid.toString(), home.getName(),
				home.getWorld(), home.getX(), home.getY(), home.getZ(), home.getYaw(), home.getPitch()));
	}
	
	public CompletableFuture<Boolean> deleteHomeAsync(UUID uuid, String name) {
		// True only when a row matched; the NOCASE column lets BASE delete Base.
		return CompletableFuture.supplyAsync(() -> update("DELETE FROM homes WHERE uuid = ? AND name = ?", uuid.toString(), name));
	}
	
	public CompletableFuture<List<String>> fetchHomesNamesAsync(UUID uuid) {
		return CompletableFuture.supplyAsync(() -> query(uuid, null).stream().map(Home::getName).toList());
	}
	
	public CompletableFuture<Home> fetchHomeAsync(UUID uuid, String name) {
		return CompletableFuture.supplyAsync(() -> {
			List<Home> homes = query(uuid, name);
			// Null when no row matches; the primary key allows at most one.
			return homes.isEmpty() ? null : homes.get(0);
		});
	}
	
	/**
	 * The player's homes in saved order, or only the one with the given name when it is not null.
	 */
	private synchronized List<Home> query(UUID uuid, String name) {
		List<Home> homes = new ArrayList<>();
		// Binding name twice lets one statement serve both cases: with null, ? IS NULL keeps every
		// home of the player, otherwise only the case-insensitive name match. ORDER BY rowid gives
		// insertion order.
		try (PreparedStatement statement = connection.prepareStatement("SELECT * FROM homes WHERE uuid = ? AND (? IS NULL OR name = ?) ORDER BY rowid")) {
			statement.setString(1, uuid.toString());
			statement.setString(2, name);
			statement.setString(3, name);
			ResultSet result = statement.executeQuery();
			while (result.next()) {
				homes.add(new Home(result.getString("name"), result.getString("world"), result.getDouble("x"), result.getDouble("y"),
						result.getDouble("z"), result.getFloat("yaw"), result.getFloat("pitch")));
			}
		} catch (SQLException e) {
			// On failure the rows read so far are returned, which is an empty list if none were
			// read.
			plugin.getSLF4JLogger().error("Could not read homes!", e);
		}
		return homes;
	}
	
	/**
	 * Runs an insert or delete; true when it changed a row.
	 */
	private synchronized boolean update(String sql, Object... values) {
		try (PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				statement.setObject(i + 1, values[i]);
			}
			return statement.executeUpdate() > 0;
		} catch (SQLException e) {
			plugin.getSLF4JLogger().error("Could not write homes!", e);
			return false;
		}
	}
	
}
