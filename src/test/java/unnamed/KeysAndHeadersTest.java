/*
 * Checks a URL-based cache key, request headers that are built lazily, and a set of type filters.
 * The key is compared and hashed by its text, whether it was made from a URL or from a string. The
 * bytes it feeds to a digest are that same text as UTF-8.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeysAndHeadersTest {
    @Test
    public void urlKeyEqualsByTextAndEncodesOnlyWhatItMust() throws Exception {
        // Both keys hold the same text, with %20 already encoded in the path and a raw space and é
        // after it.
        UrlKey fromUrl = new UrlKey(new URL("http://h/a%20b/c d?x=1&y=é"));
        UrlKey fromText = new UrlKey("http://h/a%20b/c d?x=1&y=é");
        assertEquals(fromUrl, fromText);
        assertEquals(fromUrl.hashCode(), fromText.hashCode());
        assertNotEquals(fromUrl, new UrlKey("http://h/other"));
        // toUrl encodes the raw space and é (as UTF-8 bytes C3 A9) but leaves the existing %20 as
        // it is instead of turning it into %2520.
        assertEquals("http://h/a%20b/c%20d?x=1&y=%C3%A9", fromText.toUrl().toString());
        assertThrows(NullPointerException.class, () -> new UrlKey(""));

        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        fromUrl.updateDigest(digest);
        EmptySignature.INSTANCE.updateDigest(digest);
        // The expected hash covers only the key's text, so the empty signature adds no bytes.
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest("http://h/a%20b/c d?x=1&y=é".getBytes("UTF-8")), digest.digest());
    }

    @Test
    public void lazyHeadersJoinNonEmptyValuesOnce() {
        Map<String, Object> source = new LinkedHashMap<>();
        // The values from each factory list are joined with commas, and a header whose only value
        // is empty is left out.
        source.put("Accept", Arrays.asList(new StringHeaderFactory("a"), new StringHeaderFactory("b")));
        source.put("X-Empty", Arrays.asList(new StringHeaderFactory("")));
        LazyHeaders headers = new LazyHeaders(source);
        Map built = headers.getHeaders();
        assertEquals("a,b", built.get("Accept"));
        assertFalse(built.containsKey("X-Empty"));
        // The built map is kept and returned again on the next call. Equality goes by the contents
        // of the source map.
        assertSame(built, headers.getHeaders());
        assertEquals(headers, new LazyHeaders(new LinkedHashMap<>(source)));
    }

    @Test
    public void typeFiltersAcceptTheirKinds() {
        assertFalse(TypeFilter.REJECT_ALL.accepts(2));
        assertTrue(TypeFilter.ACCEPT_EXCEPT_3_5.accepts(4));
        assertFalse(TypeFilter.ACCEPT_EXCEPT_3_5.accepts(5));
        assertTrue(TypeFilter.ACCEPT_ONLY_2.accepts(2));
        assertFalse(TypeFilter.ACCEPT_ONLY_2.accepts(1));
    }
}
