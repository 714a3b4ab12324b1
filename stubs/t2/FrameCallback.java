// Stand-in for Play Services Vision's CameraSource frame-processing runnable.
package t2;

import android.hardware.Camera;

import camera.CameraController;
import u2.FrameProcessor;

/**
 * Runs each camera preview frame through the detector and hands a found code to the processor.
 */
public class FrameCallback implements Camera.PreviewCallback {
    public final CameraController camera;
    public final FrameProcessor frameProcessor;

    public FrameCallback(CameraController camera, FrameProcessor frameProcessor) {
        this.camera = camera;
        this.frameProcessor = frameProcessor;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera c) {
        String value = frameProcessor.detector.detect(data, camera.previewWidth, camera.previewHeight);
        if (value == null) {
            return;
        }
        synchronized (frameProcessor.lock) {
            if (frameProcessor.processor != null) {
                frameProcessor.processor.receiveDetection(value);
            }
        }
    }
}
