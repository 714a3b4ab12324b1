/*
 * Runs print jobs off the UI thread. doInBackground writes each job's ESC/POS bytes to that job's
 * connection and turns the outcome into one code: 0 for success, 1 for a PrinterException, 2 for
 * any other exception. onPostExecute then makes exactly one listener call on the UI thread from
 * that code.
 */
package app.printer;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.print.PrintJobListener;
import printing.PrinterException;

/**
 * Prints its jobs on a background thread and reports the result to the listener on the UI thread.
 */
public final class AsyncPrintTask extends AsyncTask<PrintJob, Void, Integer> {
    private final PrintJobListener listener;

    public AsyncPrintTask(Context context, PrintJobListener listener, int kind) {
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(PrintJob... jobs) {
        try {
            for (PrintJob job : jobs) {
                job.connection.print(job.toBytes());
            }
            return 0;
        } catch (Exception e) {
            Log.e("AsyncPrintTask", "Print failed", e);
            // The first failure ends the loop, so later jobs are never sent, while jobs before it
            // have already printed.
            return e instanceof PrinterException ? 1 : 2;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (result == 0) {
            listener.onPrintFinished();
        } else {
            listener.onPrintError(result);
        }
    }
}
