// Stand-in for AndroidX's font-callback runnable that delivers a retrieved typeface.
package fonts;

import android.graphics.Typeface;

import androidx.appcompat.widget.b0_2;
import androidx.core.provider.FontsContractCompat.FontRequestCallback;

public final class TypefaceRunnable implements Runnable {
    public final FontRequestCallback callback;
    public final Typeface typeface;

    /**
     * The source and the kind (0) are what R8 merged in; neither changes what runs.
     */
    public TypefaceRunnable(b0_2 source, FontRequestCallback callback, Typeface typeface, int kind) {
        this.callback = callback;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        callback.onTypefaceRetrieved(typeface);
    }
}
