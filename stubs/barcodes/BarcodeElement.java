// Stand-in for the ESC/POS printing library's barcode element.
package barcodes;

import androidx.appcompat.widget.b0_2;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

import commands.EscPos;
import receipt.Element;

/**
 * A {@code <barcode type='..' height='..'>} line, printed by the printer's barcode function (GS k)
 * with the digits below it. Types: ean13 (default), ean8, upca, upce, 39, 128; height in dots
 * (default 80).
 */
public final class BarcodeElement implements Element {
    private final String alignment;
    private final String type;
    private final int height;
    private final String data;

    public BarcodeElement(b0_2 line, String alignment, Hashtable<String, String> attributes, String data) {
        this.alignment = alignment;
        this.type = attributes.getOrDefault("type", "ean13");
        this.height = Integer.parseInt(attributes.getOrDefault("height", "80"));
        this.data = data;
    }

    @Override
    public int length() {
        return 0;
    }

    @Override
    public void write(ByteArrayOutputStream out, String charset) {
        int system;
        String code = data;
        switch (type) {
            case "upca":
                system = 65;
                break;
            case "upce":
                system = 66;
                break;
            case "ean8":
                system = 68;
                break;
            case "39":
                system = 69;
                break;
            case "128":
                // Code set B
                system = 73;
                code = "{B" + data;
                break;
            default:
                system = 67;
                break;
        }
        byte[] bytes = code.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(EscPos.align(alignment));
        out.writeBytes(new byte[]{29, 104, (byte) height, 29, 72, 2, 29, 107, (byte) system, (byte) bytes.length});
        out.writeBytes(bytes);
        out.writeBytes(EscPos.align("L"));
    }
}
