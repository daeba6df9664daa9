// Stand-in for the Paper server (see README).
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.inventory.CraftMetaItem;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.profile.PlayerProfile;
import org.yaml.snakeyaml.Yaml;

/**
 * The server and its console: it loads the plugin that plugin.yml names, enables it and runs the
 * lines typed at the console on its main thread.
 */
public class Main implements Server, PluginManager, ItemFactory {

    private final File folder;
    private final PrintStream out;
    private final CraftScheduler scheduler = new CraftScheduler();
    private final World world = new World("world");
    private final Map<String, CraftPlayer> players = new ConcurrentHashMap<>();
    private final List<Map.Entry<Listener, Method>> handlers = new CopyOnWriteArrayList<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("console", message);
        }

        @Override
        public boolean hasPermission(String node) {
            return true;
        }

        @Override
        public String getName() {
            return "console";
        }
    };
    private Map<?, ?> permissions;
    private JavaPlugin plugin;

    /** The folder holds usercache.txt, the names of those who joined, and plugins/NAME. */
    public Main(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
        Main server = new Main(new File("run"), System.out);
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.run(line);
        }
        server.stop();
        System.exit(0);
    }

    /** Loads the plugin's main class from plugin.yml, hands it its data folder and enables it. */
    public void start() throws Exception {
        Bukkit.setServer(this);
        Map<?, ?> description;
        try (InputStream in = Main.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        permissions = (Map<?, ?>) description.get("permissions");
        File known = new File(folder, "usercache.txt");
        if (known.exists()) {
            Files.readAllLines(known.toPath()).forEach(name -> ((CraftPlayer) getOfflinePlayer(name)).played = true);
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name")), description);
        onMain(plugin::onEnable);
        print("server", plugin.getName() + " enabled");
    }

    public void stop() {
        onMain(plugin::onDisable);
        scheduler.shutdown();
        print("server", plugin.getName() + " disabled");
    }

    /** Runs one console line; it returns once the line has run. */
    public void run(String line) {
        String[] words = line.trim().split(" ");
        try {
            switch (words[0]) {
                case "join" -> join((CraftPlayer) getOfflinePlayer(words[1]));
                case "quit" -> onMain(() -> {
                    CraftPlayer player = online(words[1]);
                    callEvent(new PlayerQuitEvent(player));
                    player.online = false;
                    print("server", player.getName() + " left");
                });
                case "op" -> ((CraftPlayer) getOfflinePlayer(words[1])).op = true;
                case "perm" -> ((CraftPlayer) getOfflinePlayer(words[1])).grant(words[2]);
                case "move" -> onMain(() -> online(words[1]).location = new Location(world,
                        Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), 0, 0));
                case "block" -> world.setType(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]),
                        Material.valueOf(words[4].toUpperCase()));
                case "click" -> onMain(() -> {
                    CraftPlayer player = online(words[1]);
                    if (player.view == null) {
                        throw new IllegalArgumentException(player.getName() + " has no menu open");
                    }
                    callEvent(new InventoryClickEvent(player.view, Integer.parseInt(words[2]), words[3].equals("right")));
                });
                case "wait" -> Thread.sleep((long) (Double.parseDouble(words[1]) * 1000));
                case "tab" -> onMain(() -> dispatch(online(words[1]), line.substring(line.indexOf('/') + 1), true));
                default -> onMain(() -> dispatch(words[0].startsWith("/") ? console : online(words[0]),
                        line.trim().substring(line.trim().indexOf('/') + 1), false));
            }
        } catch (Exception e) {
            print("server", "could not run '" + line + "': " + e);
        }
    }

    /** A player who joins for the first time is written to usercache.txt. */
    private void join(CraftPlayer player) throws IOException {
        if (!player.played) {
            player.played = true;
            folder.mkdirs();
            Files.writeString(new File(folder, "usercache.txt").toPath(), player.getName() + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        onMain(() -> {
            player.location = new Location(world, 0.5, 64, 0.5, 0, 0);
            player.online = true;
            print("server", player.getName() + " joined");
            callEvent(new PlayerJoinEvent(player));
        });
    }

    private CraftPlayer online(String name) {
        CraftPlayer player = players.get(name.toLowerCase());
        if (player == null || !player.online) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private void dispatch(CommandSender sender, String text, boolean tab) {
        String[] words = text.split(" ", -1);
        PluginCommand command = plugin.getCommand(words[0].toLowerCase());
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (command == null) {
            // Plain text here, unlike the server's usual reply, which also points the sender to
            // /help.
            sender.sendMessage("Unknown command.");
        } else if (tab) {
            print(sender.getName(), "tab: " + String.join(", ", command.tabComplete(sender, words[0], args)));
        } else {
            command.execute(sender, words[0], args);
        }
    }

    private void onMain(Runnable task) {
        CompletableFuture.runAsync(task, scheduler.main).join();
    }

    void print(String name, String text) {
        out.println("[" + name + "] " + text.replaceAll("\u00a7.", ""));
    }

    Object permissionDefault(String node) {
        return permissions.get(node) instanceof Map<?, ?> permission ? permission.get("default") : null;
    }

    public CraftScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                // Handlers run in the order they were registered, unlike Bukkit, which also sorts
                // them by EventPriority.
                handlers.add(Map.entry(listener, method));
            }
        }
    }

    /** Calls each handler whose event type matches. */
    private void callEvent(Event event) {
        for (Map.Entry<Listener, Method> handler : handlers) {
            if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getValue().invoke(handler.getKey(), event);
                } catch (ReflectiveOperationException e) {
                    Bukkit.getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName(), e);
                }
            }
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public ItemMeta getItemMeta(Material material) {
        // A plain meta whatever the material, unlike Bukkit, which gives a material-specific meta
        // such as SkullMeta, and null for air.
        return new CraftMetaItem();
    }

    public Inventory createInventory(InventoryHolder holder, int size, String title) {
        // No size check, unlike Bukkit, which throws unless the size is a multiple of 9 no larger
        // than 54.
        return new CraftInventory(holder, size, title);
    }

    public CraftPlayer getPlayer(UUID id) {
        CraftPlayer player = getOfflinePlayer(id);
        return player != null && player.isOnline() ? player : null;
    }

    public Collection<CraftPlayer> getOnlinePlayers() {
        return players.values().stream().filter(CraftPlayer::isOnline).toList();
    }

    /** A player who never joined has not played before. */
    public OfflinePlayer getOfflinePlayer(String name) {
        return players.computeIfAbsent(name.toLowerCase(), key -> new CraftPlayer(this, name));
    }

    @Override
    public CraftPlayer getOfflinePlayer(UUID id) {
        // Gives null for an id no lookup has created, unlike Bukkit's getOfflinePlayer(UUID),
        // which always returns a player.
        return players.values().stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    public World getWorld(String name) {
        // Matches the name exactly, unlike CraftBukkit, which looks worlds up ignoring case.
        return world.getName().equals(name) ? world : null;
    }

    public PlayerProfile createPlayerProfile(UUID id) {
        // Ignores the id, unlike Bukkit, whose profile carries it as its unique id.
        return new CraftPlayerProfile();
    }
}
