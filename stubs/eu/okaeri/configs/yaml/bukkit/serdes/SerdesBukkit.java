// Replacement for okaeri-configs (see README): only what LPHomes calls.
package eu.okaeri.configs.yaml.bukkit.serdes;

/** The serializers for Bukkit types; the LPHomes configs hold none, so it adds nothing. */
public class SerdesBukkit {
}
