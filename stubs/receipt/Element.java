// Stand-in for the ESC/POS printing library's receipt element.
package receipt;

import java.io.ByteArrayOutputStream;

/**
 * One printable part of a receipt line.
 */
public interface Element {
    /**
     * Characters the element takes on its line.
     */
    int length();

    /**
     * Writes the element's ESC/POS bytes, text encoded in the given charset.
     */
    void write(ByteArrayOutputStream out, String charset);
}
