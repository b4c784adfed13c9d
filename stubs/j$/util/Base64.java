/* Stand-in for the desugared JDK library (j$.*): hands each call on to the java.* class of the same name. */
package j$.util;

public final class Base64 {
    private Base64() {}

    public static java.util.Base64.Encoder getEncoder() {
        return java.util.Base64.getEncoder();
    }

    public static java.util.Base64.Decoder getDecoder() {
        return java.util.Base64.getDecoder();
    }

    public static java.util.Base64.Decoder getUrlDecoder() {
        return java.util.Base64.getUrlDecoder();
    }
}
