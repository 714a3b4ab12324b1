package app.printer;

import androidx.appcompat.widget.b0_2;

import java.io.ByteArrayOutputStream;

import commands.EscPos;
import l1.PrinterConnection;
import printer.PrinterEncodingException;
import printer.PrinterFormatException;
import printer.PrinterTextException;
import receipt.Element;
import receipt.TextStyle;
import support.PrinterSettings;

/**
 * One receipt: formatted text for a printer connection, laid out at the given characters per line.
 * The dpi and paper width are not needed here: images come sized by printing.BitmapHexEncoder.
 */
public final class PrintJob {
    public final PrinterConnection connection;
    public final int charsPerLine;
    private String text;

    public PrintJob(PrinterConnection connection, int dpi, float widthMM, int charsPerLine) {
        this.connection = connection;
        this.charsPerLine = charsPerLine;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The receipt as ESC/POS: init and code page, each line's columns through b0_2's parser, then feed and cut.
     */
    public byte[] toBytes() throws PrinterFormatException, PrinterEncodingException, PrinterTextException {
        // ESC t 16 selects windows-1252, the charset the text is encoded in
        b0_2 codePage = new b0_2(16, null);
        String charset = (String) codePage.b;
        // One style for the whole receipt, so a tag left open carries on to the next line
        TextStyle style = new TextStyle();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(EscPos.INIT);
        out.writeBytes((byte[]) codePage.c);
        for (String line : text.split("\n")) {
            // A column starts at each [L], [C] or [R] mark; text before the first mark is a left column
            String[] columns = line.split("(?i)(?=\\[[LCR]\\])");
            PrinterSettings settings = new PrinterSettings(style, columns.length, charsPerLine);
            for (String column : columns) {
                for (Element element : (Element[]) new b0_2(settings, column).c) {
                    element.write(out, charset);
                }
            }
            out.write('\n');
        }
        out.writeBytes(EscPos.FEED_CUT);
        return out.toByteArray();
    }
}
