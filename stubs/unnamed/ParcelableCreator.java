/* Stand-in for the app's parcelable creators, under the name the key-value entry uses. */
package unnamed;

public final class ParcelableCreator extends ParcelCreator {
    public ParcelableCreator(int kind) {
        super(kind);
    }
}
