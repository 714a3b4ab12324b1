// Stand-in for AndroidX WindowInsetsCompat.Impl.
package view;

import android.graphics.Insets;
import android.view.WindowInsets;

import graphics.InsetValues;

public final class WindowInsetsImpl {
    public final WindowInsets insets;

    public WindowInsetsImpl(WindowInsets insets) {
        this.insets = insets;
    }

    /**
     * typeMask uses the platform's WindowInsets.Type bits (7 = system bars, 32 = mandatory
     * system gestures).
     */
    public InsetValues getInsets(int typeMask) {
        Insets values = insets.getInsets(typeMask);
        return new InsetValues(values.left, values.top, values.right, values.bottom);
    }
}
