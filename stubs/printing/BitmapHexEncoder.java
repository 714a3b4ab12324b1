// Stand-in for the ESC/POS printing library's bitmap-to-hex helper.
package printing;

import android.graphics.Bitmap;
import android.graphics.Color;

import l1.PrinterConnection;

/**
 * Turns a bitmap into the hex of an ESC/POS raster image command (GS v 0), as {@code <img>} tags
 * carry it.
 */
public final class BitmapHexEncoder {
    public static String toHexString(PrinterConnection printer, Bitmap bitmap) {
        // Narrowed to the paper width in dots at 203 dpi, e.g. 48 mm gives 384
        int maxWidth = Math.round(printer.widthMM * 203 / 25.4f);
        if (bitmap.getWidth() > maxWidth) {
            bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, bitmap.getHeight() * maxWidth / bitmap.getWidth(), true);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int rowBytes = (width + 7) / 8;
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] image = new byte[8 + rowBytes * height];
        byte[] header = {29, 118, 48, 0, (byte) rowBytes, (byte) (rowBytes >> 8), (byte) height, (byte) (height >> 8)};
        System.arraycopy(header, 0, image, 0, 8);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = pixels[y * width + x];
                // Opaque pixels darker than mid grey print as dots
                if (Color.alpha(pixel) > 127 && Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114 < 128000) {
                    image[8 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        StringBuilder hex = new StringBuilder(image.length * 2);
        for (byte b : image) {
            hex.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return hex.toString();
    }
}
