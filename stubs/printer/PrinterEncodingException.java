// Stand-in for the ESC/POS printing library's exception for text that cannot be encoded.
package printer;

public class PrinterEncodingException extends Exception {
}
