package e;

import android.view.View;

import com.bit.erp4billingpos.MainActivity;

import org.json.JSONObject;

/**
 * Merged click listener; kind 3 is the scanner's Save button: the value in scanText goes to the
 * page's {@code app_barcode_scanned(value)} and the dialog closes (which releases the camera).
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public ActivityClickListener(int kind, MainActivity mainActivity) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        String value = activity.scanText.getText().toString();
        activity.webView.evaluateJavascript("app_barcode_scanned(" + JSONObject.quote(value) + ")", null);
        activity.cameraDialog.dismiss();
    }
}
