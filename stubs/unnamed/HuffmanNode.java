/* Stand-in for the HTTP library's Huffman decoding node: 256 children, or a symbol with the bits its code uses in the last byte. */
package unnamed;

public final class HuffmanNode {
    public final HuffmanNode[] children;
    public final int symbol;
    public final int bits;

    public HuffmanNode() {
        this.children = new HuffmanNode[256];
        this.symbol = 0;
        this.bits = 0;
    }

    public HuffmanNode(int symbol, int codeLength) {
        this.children = null;
        this.symbol = symbol;
        int rest = codeLength & 7;
        this.bits = rest == 0 ? 8 : rest;
    }
}
