// Replacement for okaeri-configs (see README): only what LPHomes calls.
package eu.okaeri.configs;

public final class ConfigManager {

    private ConfigManager() {
    }

    /** Makes the config with its no-argument constructor, hands it to the initializer and returns it. */
    public static <T extends OkaeriConfig> T create(Class<T> type, Initializer<T> initializer) {
        try {
            T config = type.getDeclaredConstructor().newInstance();
            initializer.apply(config);
            return config;
        } catch (Exception e) {
            throw new IllegalStateException("Could not create " + type.getSimpleName(), e);
        }
    }

    @FunctionalInterface
    public interface Initializer<T> {
        void apply(T config) throws Exception;
    }
}
