package unnamed;

/**
 * Pairs a converter with the class it converts from and the class it converts to.
 */
public final class ConverterEntry {
    public final Transformer converter;
    public final Class fromClass;
    public final Class toClass;

    public ConverterEntry(Class cls, Class cls2, Transformer converter) {
        this.fromClass = cls;
        this.toClass = cls2;
        this.converter = converter;
    }
}
