// Stand-in for the ESC/POS printing library's command bytes.
package commands;

/**
 * ESC/POS command byte sequences.
 */
public final class EscPos {
    public static final byte[] INIT = {27, 64};
    /** ESC d 4 then GS V 1: feed four lines, then a partial cut. */
    public static final byte[] FEED_CUT = {27, 100, 4, 29, 86, 1};
    public static final byte[] SIZE_NORMAL = {29, 33, 0};
    public static final byte[] SIZE_TALL = {29, 33, 1};
    public static final byte[] SIZE_WIDE = {29, 33, 16};
    public static final byte[] SIZE_BIG = {29, 33, 17};
    public static final byte[] SIZE_BIG_2 = {29, 33, 34};
    public static final byte[] SIZE_BIG_3 = {29, 33, 51};
    public static final byte[] SIZE_BIG_4 = {29, 33, 68};
    public static final byte[] SIZE_BIG_5 = {29, 33, 85};
    public static final byte[] SIZE_BIG_6 = {29, 33, 102};
    public static final byte[] BOLD_ON = {27, 69, 1};
    public static final byte[] BOLD_OFF = {27, 69, 0};
    public static final byte[] UNDERLINE_OFF = {27, 45, 0};
    public static final byte[] UNDERLINE = {27, 45, 1};
    public static final byte[] DOUBLE_UNDERLINE = {27, 45, 2};
    public static final byte[] COLOR_BLACK = {27, 114, 0};
    public static final byte[] COLOR_RED = {27, 114, 1};
    public static final byte[] REVERSE_OFF = {29, 66, 0};
    public static final byte[] REVERSE_ON = {29, 66, 1};

    /**
     * ESC a: justification for "L", "C" or "R".
     */
    public static byte[] align(String alignment) {
        return new byte[]{27, 97, (byte) "LCR".indexOf(alignment)};
    }
}
