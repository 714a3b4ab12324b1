// Stand-in for Play Services Vision's CameraSource, on android.hardware.Camera.
package camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the camera at the asked preview size on a surface and delivers its preview frames (NV21)
 * to {@code frameRunnable}.
 */
public class CameraController {
    public Context context;
    public int previewWidth;
    public int previewHeight;
    public boolean autoFocus;
    public Camera.PreviewCallback frameRunnable;
    private Camera camera;

    public void start(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(previewWidth, previewHeight);
        if (autoFocus && parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
        camera.setPreviewDisplay(holder);
        camera.setPreviewCallback(frameRunnable);
        camera.startPreview();
    }

    /** Stops the preview and frees the camera; start opens it again. */
    public void stop() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void release() {
        stop();
    }
}
