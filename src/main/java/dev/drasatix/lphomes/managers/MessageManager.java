/*
 * Loads chat messages from messages.yml and turns them into legacy section-coded text. %key%
 * placeholders are replaced first, then & colour codes are parsed into an Adventure component,
 * which is serialized back with § codes. reloadMessages swaps in a freshly read file, so later
 * sends use the new text.
 */
package dev.drasatix.lphomes.managers;

import dev.drasatix.lphomes.LPHomes;

import java.io.File;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Reads messages.yml from the data folder, writing it from the jar when absent, and fills in
 * %key% placeholders and & colour codes.
 */
public class MessageManager {

    private final LPHomes plugin;
    private FileConfiguration messages;

    public MessageManager(LPHomes plugin) {
        this.plugin = plugin;
        reloadMessages();
    }

    public void reloadMessages() {
        File file = new File(plugin.getDataFolder(), "messages.yml");
        if (!file.exists()) {
            plugin.saveResource("messages.yml", false);
        }
        messages = YamlConfiguration.loadConfiguration(file);
    }

    public void sendMessageFromConfig(CommandSender sender, String path) {
        sendMessageFromConfig(sender, path, Map.of());
    }

    public void sendMessageFromConfig(CommandSender sender, String path, Map<String, String> placeholders) {
        // A path missing from the file is sent as the path itself.
        sender.sendMessage(replacePlaceholders(messages.getString(path, path), placeholders));
    }

    public String replacePlaceholders(String text, Map<String, String> placeholders) {
        return LegacyComponentSerializer.legacySection().serialize(replacePlaceholdersAndColors(text, placeholders));
    }

    public List<String> replacePlaceholdersInLore(List<String> lore, Map<String, String> placeholders) {
        return lore.stream().map(line -> replacePlaceholders(line, placeholders)).toList();
    }

    public Component replacePlaceholdersAndColors(String text, Map<String, String> placeholders) {
        for (Map.Entry<String, String> placeholder : placeholders.entrySet()) {
            // Each %key% is replaced before colour parsing, so & codes inside placeholder values
            // become colours too; for example, 'Home %name% has been set.' with name Base gives
            // 'Home Base has been set.'.
            text = text.replace("%" + placeholder.getKey() + "%", placeholder.getValue());
        }
        return LegacyComponentSerializer.legacyAmpersand().deserialize(text);
    }

}
