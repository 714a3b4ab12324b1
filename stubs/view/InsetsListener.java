// Stand-in for AndroidX OnApplyWindowInsetsListener.
package view;

import android.view.View;

public interface InsetsListener {
    WindowInsetsHolder c(View view, WindowInsetsHolder insets);
}
