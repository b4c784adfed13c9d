package unnamed;

/** The theme's accent colours that pick the coloured variants of the icon art. */
public final class ThemeColors {
    private ThemeColors() {}

    /**
     * Tints are compared with == against these exact ARGB values.
     */
    public static final int green = 0xFF22C55E;
    public static final int gold = 0xFFFFAE00;
}
