package e;

import android.media.ToneGenerator;

import com.bit.erp4billingpos.MainActivity;

import u2.FrameProcessor;

/**
 * Merged callback class; kind 26 takes the scanner's detected codes: the first one shows in
 * scanText with a beep and pauses detection until the dialog opens again.
 */
public final class PrinterDiscovery implements FrameProcessor.Processor {
    public final int kind;
    public final MainActivity activity;

    public PrinterDiscovery(int kind, MainActivity mainActivity) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void receiveDetection(String value) {
        // Detections come from the camera's frame callback, so the views are touched on the UI
        // thread, where scanPaused is also checked and set.
        activity.runOnUiThread(() -> {
            if (activity.scanPaused) {
                return;
            }
            activity.scanPaused = true;
            activity.scanText.setText(value);
            activity.toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        });
    }
}
