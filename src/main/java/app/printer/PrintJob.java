package app.printer;

import androidx.appcompat.widget.b0_2;

import java.io.ByteArrayOutputStream;

import commands.EscPos;
import l1.PrinterConnection;
import printer.PrinterEncodingException;
import printer.PrinterFormatException;
import printer.PrinterTextException;
import receipt.Element;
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
     * The receipt as ESC/POS: init and code page, each line through b0_2's parser, then feed and cut.
     */
    public byte[] toBytes() throws PrinterFormatException, PrinterEncodingException, PrinterTextException {
        // ESC t 16 selects windows-1252, the charset the text is encoded in
        b0_2 codePage = new b0_2(16, null);
        String charset = (String) codePage.b;
        PrinterSettings settings = new PrinterSettings(charsPerLine);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(EscPos.INIT);
        out.writeBytes((byte[]) codePage.c);
        for (String line : text.split("\n")) {
            for (Element element : (Element[]) new b0_2(settings, line).c) {
                element.write(out, charset);
            }
            out.write('\n');
        }
        out.writeBytes(EscPos.FEED_CUT);
        return out.toByteArray();
    }
}
