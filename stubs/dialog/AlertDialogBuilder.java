// Stand-in for AppCompat's AlertDialog.Builder; builds a framework AlertDialog.
package dialog;

import android.app.AlertDialog;
import android.content.Context;

public final class AlertDialogBuilder {
    public final Context context;
    public final DialogParams params = new DialogParams();

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Builds a framework AlertDialog, not AppCompat's AlertDialog.
     */
    public AlertDialog create() {
        return new AlertDialog.Builder(context)
                .setTitle(params.title)
                .setMessage(params.message)
                .setCancelable(params.cancelable)
                .setPositiveButton(params.positiveText, params.positiveListener)
                .create();
    }
}
