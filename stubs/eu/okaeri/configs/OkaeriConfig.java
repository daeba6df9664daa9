// Replacement for okaeri-configs (see README): only what LPHomes calls.
package eu.okaeri.configs;

import eu.okaeri.configs.annotation.NameStrategy;
import eu.okaeri.configs.annotation.Names;
import eu.okaeri.configs.yaml.bukkit.YamlBukkitConfigurer;
import eu.okaeri.configs.yaml.bukkit.serdes.SerdesBukkit;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A config whose fields are the keys of a YAML file. Fields of a config type and maps of them are
 * nested YAML sections.
 */
public abstract class OkaeriConfig {

    private YamlBukkitConfigurer configurer;
    private File bindFile;

    public OkaeriConfig withConfigurer(YamlBukkitConfigurer configurer) {
        this.configurer = configurer;
        return this;
    }

    public OkaeriConfig withBindFile(File bindFile) {
        this.bindFile = bindFile;
        return this;
    }

    public OkaeriConfig withSerdesPack(SerdesBukkit serdesPack) {
        return this;
    }

    /** Writes the file from the current values, only when it does not exist. */
    public OkaeriConfig saveDefaults() {
        if (!bindFile.exists()) {
            save();
        }
        return this;
    }

    /** Reads the file into the fields; with update, writes back the keys the file lacked. */
    public OkaeriConfig load(boolean update) {
        load();
        if (update) {
            save();
        }
        return this;
    }

    /** Reads the file into this object's fields, keeping the values of keys the file lacks. */
    public OkaeriConfig load() {
        read(this, configurer.load(bindFile));
        return this;
    }

    private void save() {
        bindFile.getAbsoluteFile().getParentFile().mkdirs();
        configurer.save(bindFile, toYaml(this));
    }

    private static List<Field> fields(OkaeriConfig config) {
        List<Field> fields = new ArrayList<>();
        for (Field field : config.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String key(OkaeriConfig config, Field field) {
        Names names = config.getClass().getAnnotation(Names.class);
        if (names != null && names.strategy() == NameStrategy.HYPHEN_CASE) {
            return field.getName().replaceAll("([a-z0-9])([A-Z])", "$1-$2").toLowerCase();
        }
        return field.getName();
    }

    private static Object toYaml(Object value) {
        if (value instanceof OkaeriConfig config) {
            Map<String, Object> section = new LinkedHashMap<>();
            try {
                for (Field field : fields(config)) {
                    section.put(key(config, field), toYaml(field.get(config)));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return section;
        }
        if (value instanceof Map<?, ?> map) {
            Map<String, Object> section = new LinkedHashMap<>();
            map.forEach((key, entry) -> section.put(String.valueOf(key), toYaml(entry)));
            return section;
        }
        // A copy per key, so the file holds no YAML aliases for lists that are one object.
        return value instanceof List<?> list ? new ArrayList<>(list) : value;
    }

    private static void read(OkaeriConfig config, Map<?, ?> section) {
        try {
            for (Field field : fields(config)) {
                Object value = section.get(key(config, field));
                if (value != null) {
                    field.set(config, fromYaml(value, field.getGenericType()));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object fromYaml(Object value, Type type) throws ReflectiveOperationException {
        Class<?> raw = type instanceof ParameterizedType parameterized ? (Class<?>) parameterized.getRawType() : (Class<?>) type;
        if (OkaeriConfig.class.isAssignableFrom(raw)) {
            OkaeriConfig nested = (OkaeriConfig) raw.getDeclaredConstructor().newInstance();
            read(nested, (Map<?, ?>) value);
            return nested;
        }
        if (Map.class.isAssignableFrom(raw)) {
            // LinkedHashMap keeps the order of the file.
            Type valueType = ((ParameterizedType) type).getActualTypeArguments()[1];
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), fromYaml(entry.getValue(), valueType));
            }
            return map;
        }
        if (List.class.isAssignableFrom(raw)) {
            // Entries such as 48 are read as numbers; the fields hold them as strings.
            return ((List<?>) value).stream().map(String::valueOf).toList();
        }
        if (raw == int.class) {
            return ((Number) value).intValue();
        }
        return raw == String.class ? String.valueOf(value) : value;
    }
}
