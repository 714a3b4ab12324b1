// Stand-in for the ESC/POS printing library's exception for formatted text that cannot be parsed.
package printer;

public class PrinterFormatException extends Exception {
}
