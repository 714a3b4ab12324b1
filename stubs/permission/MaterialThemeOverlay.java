// Stand-in for Material Components' MaterialThemeOverlay.wrap.
package permission;

import android.content.Context;
import android.util.AttributeSet;

public final class MaterialThemeOverlay {
    /**
     * The app's resources define no materialThemeOverlay attribute, so there is no overlay to
     * apply and the context is returned as it is.
     */
    public static Context wrapThemeOverlay(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
        return context;
    }
}
