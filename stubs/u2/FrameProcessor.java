// Stand-in for Play Services Vision's barcode Detector with its result processor.
package u2;

import com.google.android.gms.internal.vision.NativeBarcodeDetector;

/**
 * Barcode detector that hands what it finds to {@code processor}, which is set under {@code lock}.
 */
public class FrameProcessor {
    /** Receives the text of each code found in a camera frame. */
    public interface Processor {
        void receiveDetection(String value);
    }

    public final NativeBarcodeDetector detector;
    public final Object lock = new Object();
    public Processor processor;

    public FrameProcessor(NativeBarcodeDetector detector) {
        this.detector = detector;
    }
}
