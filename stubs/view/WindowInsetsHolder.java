// Stand-in for AndroidX WindowInsetsCompat.
package view;

import android.view.WindowInsets;

/**
 * Wraps the platform's window insets.
 */
public final class WindowInsetsHolder {
    public final WindowInsetsImpl impl;

    public WindowInsetsHolder(WindowInsets insets) {
        this.impl = new WindowInsetsImpl(insets);
    }

    /**
     * The bottom inset of the system bars.
     */
    public int bottomInset() {
        return impl.getInsets(WindowInsets.Type.systemBars()).bottom;
    }
}
