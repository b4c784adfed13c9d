/* Stand-in for the app's parcelable creators, under the name the URL track uses. */
package unnamed;

public final class ParcelableFactory extends ParcelCreator {
    public ParcelableFactory(int kind) {
        super(kind);
    }
}
