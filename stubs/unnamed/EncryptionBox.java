/* Stand-in for the media library's MP4 track encryption box: whether samples are encrypted, their IV size, or a constant IV when that size is 0. */
package unnamed;

public final class EncryptionBox {
    public final boolean encrypted;
    public final int ivSize;
    public final byte[] constantIv;

    public EncryptionBox(boolean encrypted, int ivSize, byte[] constantIv) {
        this.encrypted = encrypted;
        this.ivSize = ivSize;
        this.constantIv = constantIv;
    }
}
