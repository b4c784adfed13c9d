/* Stand-in for the HTTP library's HPACK header field: name, value and its table size (32 bytes more than both). */
package unnamed;

public final class HeaderEntry {
    public final ByteString name;
    public final ByteString value;
    public final int size;

    public HeaderEntry(ByteString name, ByteString value) {
        this.name = name;
        this.value = value;
        this.size = 32 + name.data.length + value.data.length;
    }

    public HeaderEntry(String name, String value) {
        this(ByteSequence.fromUtf8(name), ByteSequence.fromUtf8(value));
    }
}
