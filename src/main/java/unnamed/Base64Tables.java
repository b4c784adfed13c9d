package unnamed;

public abstract class Base64Tables {
    /**
     * The standard 64-character alphabet as UTF-8 bytes, with the index being the 6-bit value.
     */
    public static final byte[] ALPHABET;

    static {
        // Read before the tables so ByteSupport is loaded first.
        ByteSupport instance = ByteSupport.INSTANCE;
        ALPHABET = ByteSequence.fromUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        // The URL-safe alphabet is built but not kept.
        ByteSequence.fromUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
