// Stand-in for the ESC/POS printing library's QR code element.
package receipt;

import androidx.appcompat.widget.b0_2;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Hashtable;

import commands.EscPos;

/**
 * A {@code <qrcode size='n'>} line, printed by the printer's own QR function (GS ( k): model 2,
 * module size n dots (1 to 16, default 6), error correction M.
 */
public final class QrCodeElement implements Element {
    private final String alignment;
    private final int size;
    private final String data;

    public QrCodeElement(b0_2 line, String alignment, Hashtable<String, String> attributes, String data) {
        this.alignment = alignment;
        this.size = Math.min(16, Integer.parseInt(attributes.getOrDefault("size", "6")));
        this.data = data;
    }

    @Override
    public int length() {
        return 0;
    }

    @Override
    public void write(ByteArrayOutputStream out, String charset) {
        byte[] bytes = data.getBytes(Charset.forName(charset));
        int storeLength = bytes.length + 3;
        out.writeBytes(EscPos.align(alignment));
        out.writeBytes(new byte[]{29, 40, 107, 4, 0, 49, 65, 50, 0});
        out.writeBytes(new byte[]{29, 40, 107, 3, 0, 49, 67, (byte) size});
        out.writeBytes(new byte[]{29, 40, 107, 3, 0, 49, 69, 49});
        out.writeBytes(new byte[]{29, 40, 107, (byte) storeLength, (byte) (storeLength >> 8), 49, 80, 48});
        out.writeBytes(bytes);
        out.writeBytes(new byte[]{29, 40, 107, 3, 0, 49, 81, 48});
        out.writeBytes(EscPos.align("L"));
    }
}
