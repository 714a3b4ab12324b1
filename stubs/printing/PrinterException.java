// Stand-in for the ESC/POS printing library's connection exception.
package printing;

/**
 * A printer could not be reached or written to.
 */
public class PrinterException extends Exception {
    public PrinterException(String message) {
        super(message);
    }
}
