/*
 * Stand-in for the app's helper that the menu and the screens call under this name: the current
 * list's name, an APK from the assets handed to the installer, and the activity that opens links.
 * The media library's chunk also names it for the track output provider that it hands, unread, to
 * its extractor.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.streamplayplus.tv.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DecoderCallbackInput {
    public Object activity;
    public int kind;

    public DecoderCallbackInput(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** The name the current list goes by: its account's user name. */
    public String readListName() {
        return ((MainActivity) activity).appServices.username;
    }

    /** Copies the APK named name from the assets to the cache and hands it to the package installer. */
    public void installFromAsset(String name) {
        MainActivity main = (MainActivity) activity;
        File apk = new File(main.getCacheDir(), "install.apk");
        try (InputStream in = main.getAssets().open(name); FileOutputStream out = new FileOutputStream(apk)) {
            in.transferTo(out);
            main.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(apk),
                    "application/vnd.android.package-archive").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        } catch (Exception e) {
            main.showToast("Instala\u00e7\u00e3o indispon\u00edvel.");
        }
    }
}
