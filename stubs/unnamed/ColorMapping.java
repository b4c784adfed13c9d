/* Stand-in for the media library's colour code mapping: ISO/IEC 23091-2 transfer characteristics and colour primaries to the library's colour transfer and space, -1 for those it has none for. */
package unnamed;

public final class ColorMapping {
    private ColorMapping() {
    }

    /** 3 SDR, 6 PQ (ST 2084), 7 HLG. */
    public static int transferFromIso(int transferCharacteristics) {
        switch (transferCharacteristics) {
            case 1:
            case 6:
            case 7:
                return 3;
            case 16:
                return 6;
            case 18:
                return 7;
            default:
                return -1;
        }
    }

    /** 1 BT.709, 2 BT.601, 6 BT.2020. */
    public static int colorSpaceFromIso(int colourPrimaries) {
        switch (colourPrimaries) {
            case 1:
                return 1;
            case 4:
            case 5:
            case 6:
            case 7:
                return 2;
            case 9:
                return 6;
            default:
                return -1;
        }
    }
}
