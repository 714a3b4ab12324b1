// Stand-in for Material Components' ViewUtils.isLayoutRtl.
package ui;

import android.view.View;

public final class ViewUtils {
    public static boolean isRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
