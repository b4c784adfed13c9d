/* Stand-in for a library's full built object: the parts it was made from. */
package unnamed;

public final class FullConfig {
    public final ConfigValue firstValue;
    public final ConfigValue secondValue;
    public final ConfigValue thirdValue;
    public final ConfigValue fourthValue;
    public final ConfigOption firstOption;
    public final ConfigOption secondOption;
    public final ConfigContext context;

    public FullConfig(ConfigValue firstValue, ConfigValue secondValue, ConfigValue thirdValue, ConfigValue fourthValue, ConfigOption firstOption, ConfigOption secondOption, ConfigContext context) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.context = context;
    }
}
