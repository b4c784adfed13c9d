/*
 * Holds a Transformer together with the source and target classes it is paired with; all three
 * fields are final.
 */
package unnamed;

public final class ConverterEntry {
    public final Transformer converter;
    public final Class fromClass;
    public final Class toClass;

    public ConverterEntry(Class fromClass, Class toClass, Transformer converter) {
        this.fromClass = fromClass;
        this.toClass = toClass;
        this.converter = converter;
    }
}
