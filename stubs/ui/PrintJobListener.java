// Stand-in for Material Components' ViewUtils.isLayoutRtl (unrelated to printing).
package ui;

import android.view.View;

public final class PrintJobListener {
    public static boolean isRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
