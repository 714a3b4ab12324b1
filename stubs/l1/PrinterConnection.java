// Stand-in for the ESC/POS printing library's printer connection.
package l1;

import printing.PrinterException;

/**
 * A connection bytes are printed through; the Bluetooth, USB and TCP connections extend it. The
 * public constructor makes a printer of the given paper width on one of them.
 */
public class PrinterConnection {
    public float widthMM;
    private PrinterConnection connection;

    protected PrinterConnection() {
    }

    public PrinterConnection(PrinterConnection connection, float widthMM, int charsPerLine) {
        this.connection = connection;
        this.widthMM = widthMM;
    }

    /**
     * Sends the bytes to the printer.
     */
    public void print(byte[] data) throws PrinterException {
        connection.print(data);
    }
}
