// Replacement for okaeri-configs (see README): only what LPHomes calls.
package eu.okaeri.configs.annotation;

public enum NameStrategy {
    /** leftClickActions is written left-click-actions. */
    HYPHEN_CASE
}
