/*
 * Serves one downloaded APK file, read-only, through a content URI so that the package installer
 * can open it. openFile accepts only the path /update.apk and opens that file from the app's
 * external files directory, or from internal storage when there is none. getType reports the APK
 * MIME type for any URI. The query, insert, update and delete methods do nothing.
 */
package com.melnetec.upd;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Entrega ao instalador do Android o APK que o AutoUpdate baixou, em
 * content://&lt;package&gt;.updprovider/update.apk (somente leitura).
 */
public final class UpdateProvider extends ContentProvider {

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    // Any other path, such as /other.apk, fails here with the URI as the message.
    if (!"/update.apk".equals(uri.getPath())) throw new FileNotFoundException(uri.toString());
    // Mesma pasta em que AutoUpdate grava o download.
    File dir = getContext().getExternalFilesDir(null);
    // getExternalFilesDir returns null when external storage is unavailable, so the internal files
    // directory is used instead.
    if (dir == null) dir = getContext().getFilesDir();
    // If no file has been downloaded yet, open throws FileNotFoundException.
    return ParcelFileDescriptor.open(
        new File(dir, "update.apk"), ParcelFileDescriptor.MODE_READ_ONLY);
  }

  @Override
  public String getType(Uri uri) {
    return "application/vnd.android.package-archive";
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] args) {
    return 0;
  }

  @Override
  public int delete(Uri uri, String selection, String[] args) {
    return 0;
  }
}
