// Stand-in for AndroidX CompoundButtonCompat's button tint accessors.
package tint;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

/**
 * Unlike AndroidX, there is no API-level fallback.
 */
public final class ButtonTint {
    public static void setTintList(CompoundButton button, ColorStateList tint) {
        button.setButtonTintList(tint);
    }

    public static ColorStateList getTintList(CompoundButton button) {
        return button.getButtonTintList();
    }
}
