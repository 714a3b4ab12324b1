package app.print;

/**
 * Receives the result of an AsyncPrintTask on the UI thread.
 */
public abstract class PrintJobListener {
    /**
     * errorCode 1: the printer could not be reached or written to; 2: the text could not be turned
     * into ESC/POS bytes.
     */
    public abstract void onPrintError(int errorCode);

    public abstract void onPrintFinished();
}
