/* Stand-in for the image library's cache folder getter: the app context whose cache folder the disk cache lives in. */
package unnamed;

import android.content.Context;

public final class ContextHelper {
    public final Context context;
    public final int kind;

    public ContextHelper(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
