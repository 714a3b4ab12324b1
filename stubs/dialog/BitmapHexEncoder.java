// Stand-in for AppCompat's AlertDialog.Builder (invented name); builds a framework AlertDialog.
package dialog;

import android.app.AlertDialog;
import android.content.Context;

public final class BitmapHexEncoder {
    public final Context context;
    public final DialogParams params = new DialogParams();

    public BitmapHexEncoder(Context context) {
        this.context = context;
    }

    public AlertDialog create() {
        return new AlertDialog.Builder(context)
                .setTitle(params.title)
                .setMessage(params.message)
                .setCancelable(params.cancelable)
                .setPositiveButton(params.positiveText, params.positiveListener)
                .create();
    }
}
