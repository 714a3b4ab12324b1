// Stand-in for the ESC/POS printing library's formatted-text parser settings.
package support;

import receipt.TextStyle;

/**
 * Parser context of one printed line: the receipt's style stacks, the number of columns (1 lets a
 * whole line be a qrcode, barcode or img element), each column's width, the characters left over
 * (one each to the first columns) and the overflow carried from one column into the next.
 */
public final class PrinterSettings {
    public final TextStyle style;
    public final int mode;
    public final int lineWidth;
    public int extraChars;
    public int offset;

    public PrinterSettings(TextStyle style, int columns, int charsPerLine) {
        this.style = style;
        this.mode = columns;
        this.lineWidth = charsPerLine / columns;
        this.extraChars = charsPerLine % columns;
    }
}
