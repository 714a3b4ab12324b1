// Stand-in for the ESC/POS printing library's image element.
package app;

import androidx.appcompat.widget.b0_2;

import java.io.ByteArrayOutputStream;

import commands.EscPos;
import receipt.Element;

/**
 * An {@code <img>} line: its bytes are an ESC/POS raster image command (as made by
 * printing.BitmapHexEncoder), sent as they are.
 */
public final class ImageElement implements Element {
    private final String alignment;
    private final byte[] image;

    public ImageElement(b0_2 line, String alignment, byte[] image) {
        this.alignment = alignment;
        this.image = image;
    }

    @Override
    public int length() {
        return 0;
    }

    @Override
    public void write(ByteArrayOutputStream out, String charset) {
        out.writeBytes(EscPos.align(alignment));
        out.writeBytes(image);
        out.writeBytes(EscPos.align("L"));
    }
}
