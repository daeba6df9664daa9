// Replacement for okaeri-configs (see README): only what LPHomes calls.
package eu.okaeri.configs.yaml.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Reads and writes config files as YAML with SnakeYAML. */
public class YamlBukkitConfigurer {

    private final Yaml yaml;

    public YamlBukkitConfigurer() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        yaml = new Yaml(options);
    }

    public Map<?, ?> load(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            Map<?, ?> values = yaml.load(reader);
            return values == null ? Map.of() : values;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save(File file, Object values) {
        try {
            Files.writeString(file.toPath(), yaml.dump(values));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
