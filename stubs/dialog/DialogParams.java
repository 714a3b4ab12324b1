// Stand-in for AppCompat's AlertController.AlertParams.
package dialog;

import android.content.DialogInterface;

/**
 * Keeps only the title, message, cancel flag and positive button, unlike AppCompat's AlertParams,
 * which holds more.
 */
public final class DialogParams {
    public CharSequence title;
    public CharSequence message;
    public boolean cancelable = true;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
}
