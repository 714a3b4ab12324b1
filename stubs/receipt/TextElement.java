// Stand-in for the ESC/POS printing library's styled text element.
package receipt;

import androidx.appcompat.widget.b0_2;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

import commands.EscPos;

/**
 * A run of text printed in one style.
 */
public final class TextElement implements Element {
    private final String text;
    private final byte[] size;
    private final byte[] bold;
    private final byte[] underline;
    private final byte[] color;
    private final byte[] reverse;

    public TextElement(b0_2 line, String text, byte[] size, byte[] color, byte[] reverse, byte[] bold, byte[] underline, byte[] doubleUnderline) {
        this.text = text;
        this.size = size;
        this.bold = bold;
        // ESC - takes one underline mode, so a double underline replaces the single one
        this.underline = doubleUnderline == EscPos.DOUBLE_UNDERLINE ? doubleUnderline : underline;
        this.color = color;
        this.reverse = reverse;
    }

    @Override
    public int length() {
        return text.length();
    }

    @Override
    public void write(ByteArrayOutputStream out, String charset) {
        out.writeBytes(size);
        out.writeBytes(bold);
        out.writeBytes(underline);
        out.writeBytes(color);
        out.writeBytes(reverse);
        out.writeBytes(text.getBytes(Charset.forName(charset)));
    }
}
