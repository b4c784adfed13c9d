/*
 * Streams bytes from an Android content or resource URI through a FileInputStream over an
 * AssetFileDescriptor. open resolves the descriptor, skips to the requested position and works out
 * how many bytes may be read, where -1 means unbounded. read serves data from the stream and
 * counts bytesRemaining down, and close releases both handles. The base-class callbacks
 * transferInitializing, transferStarted, bytesTransferred and transferEnded bracket each open and
 * close. The opened flag keeps transferEnded from firing after an open that failed.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class ContentUriDataSource extends BaseDataSource {
   public AssetFileDescriptor assetFileDescriptor;
   public Uri uri;
   public FileInputStream fileInputStream;
   public long bytesRemaining;
   public boolean opened;
   public final ContentResolver contentResolver;

   public ContentUriDataSource(Context context) {
      super(false);
      contentResolver = context.getContentResolver();
   }

   /**
    * Nested finally blocks null each handle and report the end of transfer even when closing the
    * stream or the descriptor throws.
    */
   public final void close() throws DataSourceException {
      uri = null;
      try {
         FileInputStream fis = fileInputStream;
         if(fis != null)
            fis.close();
      } catch(IOException e) {
         throw new DataSourceException(e, 2000);
      } finally {
         fileInputStream = null;
         try {
            AssetFileDescriptor afd = assetFileDescriptor;
            if(afd != null)
               afd.close();
         } catch(IOException e) {
            throw new DataSourceException(e, 2000);
         } finally {
            assetFileDescriptor = null;
            if(opened) {
               opened = false;
               transferEnded();
            }
         }
      }
   }

   public final long open(DataSpec dataSpec) throws DataSourceException {
      try {
         Uri uri = dataSpec.uri;
         long requestLength = dataSpec.length;
         long position = dataSpec.position;
         uri = uri.normalizeScheme();
         this.uri = uri;
         transferInitializing();
         boolean isContentUri = "content".equals(uri.getScheme());
         ContentResolver contentResolver = this.contentResolver;
         AssetFileDescriptor afd;
         if(isContentUri) {
            // Content URIs use the typed open with a wildcard MIME type and the extra that asks
            // for the original media format. Other schemes are opened read-only.
            Bundle opts = new Bundle();
            opts.putBoolean("android.provider.extra.ACCEPT_ORIGINAL_MEDIA_FORMAT", true);
            afd = contentResolver.openTypedAssetFileDescriptor(uri, "*/*", opts);
         } else
            afd = contentResolver.openAssetFileDescriptor(uri, "r");
         assetFileDescriptor = afd;
         if(afd != null) {
            long fileLength = afd.getLength();
            FileInputStream fileInputStream = new FileInputStream(afd.getFileDescriptor());
            this.fileInputStream = fileInputStream;
            // A known length smaller than the requested position fails at once. An unknown length
            // (-1) leaves the check to the skip below.
            if(fileLength == -1 || position <= fileLength) {
               long startOffset = afd.getStartOffset();
               // The descriptor can begin partway into the underlying file, so the skip covers
               // startOffset plus position and then subtracts startOffset back out. A short skip
               // leaves the position unequal to the request and fails.
               position = fileInputStream.skip(startOffset + position) - startOffset;
               if(position == dataSpec.position) {
                  if(fileLength == -1) {
                     FileChannel channel = fileInputStream.getChannel();
                     long channelSize = channel.size();
                     // A channel size of 0 is treated as unknown, so the length stays unbounded.
                     if(channelSize == 0) {
                        this.bytesRemaining = -1;
                     } else {
                        this.bytesRemaining = channelSize - channel.position();
                        if(this.bytesRemaining < 0)
                           throw new DataSourceException(null, 2008);
                     }
                  } else {
                     this.bytesRemaining = fileLength - position;
                     if(this.bytesRemaining < 0)
                        throw new DataSourceException(null, 2008);
                  }
                  // A requested length caps the available bytes. For example, with fileLength
                  // 1000, position 200 and length 300, bytesRemaining becomes min(800, 300) = 300.
                  if(requestLength != -1) {
                     long remaining = this.bytesRemaining;
                     if(remaining == -1) {
                        this.bytesRemaining = requestLength;
                     } else
                        this.bytesRemaining = Math.min(remaining, requestLength);
                  }
                  opened = true;
                  transferStarted(dataSpec);
                  // The returned value can be -1 when neither the request nor the file supplies a
                  // length.
                  if(requestLength != -1)
                     return requestLength;
                  return this.bytesRemaining;
               } else
                  throw new DataSourceException(null, 2008);
            } else
               throw new DataSourceException(null, 2008);
         } else
            throw new DataSourceException(new IOException("Could not open file descriptor for: " + uri), 2000);
      } catch(DataSourceException ex) {
         // Errors built above pass through unchanged. Any other IOException is wrapped, and
         // FileNotFoundException gets its own code.
         throw ex;
      } catch(IOException e) {
         throw new DataSourceException(e, e instanceof FileNotFoundException ? 2005 : 2000);
      }
   }

   public final Uri getUri() {
      return uri;
   }

   /**
    * A zero-length request returns 0 without touching the stream, and bytesRemaining 0 returns -1
    * for end of input. When unbounded, the full readLength is requested; otherwise at most the
    * remaining count.
    */
   public final int read(byte[] bytes, int offset, int readLength) throws DataSourceException {
      if(readLength == 0)
         return 0;
      long remaining = this.bytesRemaining;
      if(remaining == 0)
         return -1;
      int bytesRead;
      try {
         if(remaining == -1) {
            bytesRead = readLength;
         } else
            bytesRead = (int)Math.min(remaining, readLength);
         FileInputStream fileInputStream = this.fileInputStream;
         int i = AndroidVersion.sdkInt;
         bytesRead = fileInputStream.read(bytes, offset, bytesRead);
      } catch(IOException e) {
         throw new DataSourceException(e, 2000);
      }
      // An end of stream from the file returns -1 and leaves the counter unchanged.
      if(bytesRead != -1) {
         remaining = this.bytesRemaining;
         if(remaining != -1)
            this.bytesRemaining = remaining - bytesRead;
         bytesTransferred(bytesRead);
         return bytesRead;
      }
      return -1;
   }
}
