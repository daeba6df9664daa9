/*
 * Bootstraps the plugin. onEnable builds the message, database, homes and menu managers and
 * registers with FoliaManager. It then loads config.yml and the two GUI YAML files, and wires the
 * join/leave listeners and the four commands with their tab completers. The one HomesManager
 * instance is passed to every listener, command and completer that needs it, so they all share its
 * state. The message manager, menu manager and GUI configs are reached through the Lombok getters,
 * and reloadGuiConfigs refreshes the GUI configs in place.
 */
package dev.drasatix.lphomes;

import eu.okaeri.configs.ConfigManager;
import eu.okaeri.configs.yaml.bukkit.YamlBukkitConfigurer;
import eu.okaeri.configs.yaml.bukkit.serdes.SerdesBukkit;
import dev.drasatix.lphomes.commands.DelHomeCommand;
import dev.drasatix.lphomes.commands.HomeCommand;
import dev.drasatix.lphomes.commands.HomesCommand;
import dev.drasatix.lphomes.commands.SetHomeCommand;
import dev.drasatix.lphomes.configs.ConfirmGuiConfig;
import dev.drasatix.lphomes.configs.GuiConfig;
import dev.drasatix.lphomes.folia.FoliaManager;
import dev.drasatix.lphomes.listeners.PlayerJoinListener;
import dev.drasatix.lphomes.listeners.PlayerLeaveListener;
import dev.drasatix.lphomes.managers.DatabaseManager;
import dev.drasatix.lphomes.managers.HomesManager;
import dev.drasatix.lphomes.managers.MenuManager;
import dev.drasatix.lphomes.managers.MessageManager;
import dev.drasatix.lphomes.tabcompleters.DelHomeCompleter;
import dev.drasatix.lphomes.tabcompleters.HomeCompleter;
import dev.drasatix.lphomes.tabcompleters.HomesCompleter;
import dev.drasatix.lphomes.tabcompleters.SetHomeCompleter;

import java.io.File;

import lombok.Getter;

import org.bukkit.plugin.java.JavaPlugin;

public final class LPHomes extends JavaPlugin {

    /**
     * Has no getter; it reaches the classes that use it through their constructors instead.
     */
    private HomesManager homesManager;
    private DatabaseManager databaseManager;
    private @Getter MessageManager messageManager;
    private @Getter MenuManager menuManager;
    private @Getter GuiConfig guiConfig;
    private @Getter ConfirmGuiConfig deleteConfirmConfig;

    @Override
    public void onEnable() {

        // The managers are built before any command because the command constructors read
        // getMessageManager and getMenuManager and keep the values; a command created first would
        // store null.
        messageManager = new MessageManager(this);
        databaseManager = new DatabaseManager(this);
        homesManager = new HomesManager(this, databaseManager);
        menuManager = new MenuManager(messageManager, homesManager, this);
        FoliaManager.register(this);

        // Writes the bundled config.yml only when none exists, so a file the user has edited is
        // left alone.
        saveDefaultConfig();
        loadConfigs();

        getServer().getPluginManager().registerEvents(new PlayerLeaveListener(homesManager), this);
        getServer().getPluginManager().registerEvents(new PlayerJoinListener(homesManager), this);

        // getCommand returns null for a name not declared in plugin.yml, so each of these four
        // names must be declared there.
        getCommand("lphomes").setExecutor(new HomesCommand(this, homesManager));
        getCommand("home").setExecutor(new HomeCommand(this, homesManager));
        getCommand("sethome").setExecutor(new SetHomeCommand(this, homesManager));
        getCommand("delhome").setExecutor(new DelHomeCommand(this, homesManager));

        getCommand("lphomes").setTabCompleter(new HomesCompleter());
        getCommand("home").setTabCompleter(new HomeCompleter(homesManager));
        getCommand("sethome").setTabCompleter(new SetHomeCompleter());
        getCommand("delhome").setTabCompleter(new DelHomeCompleter(homesManager));

    }

    @Override
    public void onDisable() {

        databaseManager.close();

    }

    /**
     * Each GUI file is bound to a path under the plugin data folder, written from the class
     * defaults when absent, and then loaded, with SerdesBukkit handling Bukkit types.
     */
    public void loadConfigs() {

        guiConfig = ConfigManager.create(GuiConfig.class, (it) -> {
            it.withConfigurer(new YamlBukkitConfigurer());
            it.withBindFile(new File(this.getDataFolder(), "gui/homes.yml"));
            it.withSerdesPack(new SerdesBukkit());
            it.saveDefaults();
            it.load(true);
        });

        deleteConfirmConfig = ConfigManager.create(ConfirmGuiConfig.class, (it) -> {
            it.withConfigurer(new YamlBukkitConfigurer());
            it.withBindFile(new File(this.getDataFolder(), "gui/del-confirm.yml"));
            it.withSerdesPack(new SerdesBukkit());
            it.saveDefaults();
            it.load(true);
        });

    }

    /**
     * Reloads the existing config objects instead of creating new ones, so references already
     * handed out stay current; the null checks skip any config that loadConfigs has not created
     * yet.
     */
    public void reloadGuiConfigs() {
        if (guiConfig != null) {
            guiConfig.load();
        }
        if (deleteConfirmConfig != null) {
            deleteConfirmConfig.load();
        }
    }

    public static LPHomes getInstance() {
        return JavaPlugin.getPlugin(LPHomes.class);
    }

}
