/* Stand-in for a library's compact built object: the parts it was made from. */
package unnamed;

public final class CompactConfig {
    public final ConfigPart part;
    public final ConfigContext context;

    public CompactConfig(ConfigPart part, ConfigContext context) {
        this.part = part;
        this.context = context;
    }
}
