/* Stand-in for the I/O library's select options: the trie that BufferUtils.select walks (the media and image files only name it and pass it on). */
package unnamed;

public final class Options {
    public final int[] trie;

    public Options(int[] trie) {
        this.trie = trie;
    }
}
