// Stand-in for the ESC/POS printing library's TCP printer connection.
package o1;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import l1.PrinterConnection;
import printing.PrinterException;

/**
 * A network printer: each receipt goes over its own TCP connection to ip:port.
 */
public class WifiPrinterConnection extends PrinterConnection {
    private final String ip;
    private final int port;

    public WifiPrinterConnection(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    @Override
    public void print(byte[] data) throws PrinterException {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(ip, port), 10000);
            OutputStream out = socket.getOutputStream();
            out.write(data);
            out.flush();
        } catch (IOException e) {
            throw new PrinterException("Unable to print to " + ip + ":" + port + ": " + e.getMessage());
        }
    }
}
