package unnamed;

import java.util.Arrays;

public abstract class HexDecoder {

    // Maps ASCII digits and letters to their values 0-35; every other character maps to -1.
    public static final byte[] DECODE_TABLE;

    static {
        // Covers ASCII only: a char of 128 or more indexes past the end and throws.
        byte[] decodeTable = new byte[128];
        Arrays.fill(decodeTable, (byte) -1);
        for (int index = 0; index < 10; ++index) {
            decodeTable['0' + index] = (byte) index;
        }
        for (int index = 0; index < 26; ++index) {
            // Upper and lower case share values, e.g. 'F' and 'f' are both 15.
            decodeTable['A' + index] = (byte) (10 + index);
            decodeTable['a' + index] = (byte) (10 + index);
        }
        DECODE_TABLE = decodeTable;
    }

}
