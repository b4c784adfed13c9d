/*
 * Holds one mutable Settings reference shared by code that reads configuration.
 */
package unnamed;

public final class ConfigHolder {
    public Settings settings;
}
