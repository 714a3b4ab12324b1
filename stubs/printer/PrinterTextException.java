// Stand-in for the ESC/POS printing library's exception for element content that cannot be printed.
package printer;

public class PrinterTextException extends Exception {
}
