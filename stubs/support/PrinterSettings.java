// Stand-in for the ESC/POS printing library's formatted-text parser settings.
package support;

import receipt.TextStyle;

/**
 * Parser context shared by the lines of one receipt: the style stacks, the characters per line and
 * the padding carried from line to line.
 */
public final class PrinterSettings {
    public final TextStyle style = new TextStyle();
    /** 1 lets a whole line be a qrcode, barcode or img element. */
    public int mode = 1;
    public final int lineWidth;
    public int extraChars;
    public int offset;

    public PrinterSettings(int lineWidth) {
        this.lineWidth = lineWidth;
    }
}
