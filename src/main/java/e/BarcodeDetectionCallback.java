package e;

import app.ui.UiThreadRunnable;

import com.bit.erp4billingpos.MainActivity;

import u2.FrameProcessor;

/**
 * Merged callback class; kind 26 takes the scanner's detected codes: the first one shows in
 * scanText with a beep and pauses detection until the dialog opens again.
 */
public final class BarcodeDetectionCallback implements FrameProcessor.Processor {
    public final int kind;
    public final MainActivity activity;

    public BarcodeDetectionCallback(int kind, MainActivity mainActivity) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void receiveDetection(String value) {
        // Detections come from the camera's frame callback, so the views are touched on the UI
        // thread (UiThreadRunnable's kind 6), where scanPaused is also checked and set.
        activity.runOnUiThread(new UiThreadRunnable(6, activity, value));
    }
}
