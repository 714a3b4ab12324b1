// Stand-in for AndroidX's ActivityResultLauncher of the RequestPermission or GetContent contract.
package app.launcher;

import android.app.Activity;
import android.content.Intent;

import app.result.ResultCallback;

/**
 * Launches for its activity, which hands the answer (a Boolean grant or the picked Uri) to
 * callback from onRequestPermissionsResult or onActivityResult.
 */
public final class PermissionRequester {
    public final Activity activity;
    public final int requestCode;
    /** true: GetContent (input is a MIME type); false: RequestPermission (input is a permission). */
    public final boolean getContent;
    public final ResultCallback callback;

    public PermissionRequester(Activity activity, int requestCode, boolean getContent, ResultCallback callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.getContent = getContent;
        this.callback = callback;
    }

    public void requestPermission(String input) {
        if (getContent) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(input);
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.requestPermissions(new String[]{input}, requestCode);
        }
    }
}
