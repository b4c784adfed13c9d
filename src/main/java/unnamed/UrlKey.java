/*
 * Cache key for a URL given either as a URL or as a non-empty string, always paired with the
 * default headers. Equality and hash use the string form plus the headers. updateDigest feeds the
 * string's bytes in CacheKey.CHARSET, and both the bytes and the hash are computed once and then
 * reused.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;

public final class UrlKey implements CacheKey {
    public volatile byte[] cachedBytes;
    public int cachedHash;
    public String encodedUrl;
    public final Headers headers;
    public final URL url;
    public URL parsedUrl;
    public final String urlString;

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        // cachedBytes is volatile, so another thread sees either null, and recomputes the same
        // bytes, or the finished array.
        if (this.cachedBytes == null) {
            this.cachedBytes = getUrlString().getBytes(CacheKey.CHARSET);
        }
        messageDigest.update(this.cachedBytes);
    }

    public final String getUrlString() {
        // The string form wins; a key built from a URL falls back to url.toString().
        String urlString = this.urlString;
        if (urlString != null) {
            return urlString;
        }
        URL url = this.url;
        Checks.checkNotNull(url, "Argument must not be null");
        return url.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof UrlKey)) {
            return false;
        }
        UrlKey urlKey = (UrlKey) obj;
        return getUrlString().equals(urlKey.getUrlString()) &&
                this.headers.equals(urlKey.headers);
    }

    @Override
    public final int hashCode() {
        // The hash is the url string hash * 31 + the headers hash, computed on first use; a result
        // of exactly 0 is recomputed on each call.
        if (this.cachedHash == 0) {
            this.cachedHash = getUrlString().hashCode();
            this.cachedHash = (this.cachedHash * 31) + this.headers.hashCode();
        }
        return this.cachedHash;
    }

    public final URL toUrl() throws MalformedURLException {
        if (this.parsedUrl == null) {
            if (TextUtils.isEmpty(this.encodedUrl)) {
                String urlString = this.urlString;
                if (TextUtils.isEmpty(urlString)) {
                    URL url = this.url;
                    Checks.checkNotNull(url, "Argument must not be null");
                    urlString = url.toString();
                }
                // Characters in this list stay as they are, including %, so existing escapes are
                // not encoded again; others, such as a space, become %20.
                this.encodedUrl = Uri.encode(urlString, "@#&=*+-_.,:!?()/~'%;$");
            }
            // new URL may throw MalformedURLException; parsedUrl then stays null, and the next
            // call tries again with the stored encodedUrl.
            this.parsedUrl = new URL(this.encodedUrl);
        }
        return this.parsedUrl;
    }

    @Override
    public final String toString() {
        return getUrlString();
    }

    public UrlKey(URL url) {
        Headers headers = Headers.DEFAULT_HEADERS;
        Checks.checkNotNull(url, "Argument must not be null");
        this.url = url;
        this.urlString = null;
        Checks.checkNotNull(headers, "Argument must not be null");
        this.headers = headers;
    }

    public UrlKey(String urlString) {
        Headers headers = Headers.DEFAULT_HEADERS;
        this.url = null;
        // A null or empty string is logged and rejected; throw null raises NullPointerException.
        if (TextUtils.isEmpty(urlString)) {
            AppLog.error("Must not be null or empty");
            throw null;
        }
        this.urlString = urlString;
        Checks.checkNotNull(headers, "Argument must not be null");
        this.headers = headers;
    }
}
