// Stand-in for Material Components' Snackbar (obfuscated members MainActivity uses).
package o3;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bit.erp4billingpos.angular.R;
import com.google.android.material.snackbar.SnackbarContentLayout;

/**
 * A snackbar: its view i holds the content as child 0 and is laid at the bottom of the parent.
 * B: the two theme attributes that pick the Material layout; k: duration (-2 indefinite, -1
 * short, 0 long, or ms); A: has an action; z: the accessibility manager; s: the manager callback.
 */
public final class o {
    public static final int[] B = {R.attr.snackbarStyle, R.attr.snackbarButtonStyle};
    public final ViewGroup parent;
    public final FrameLayout i;
    public int k;
    public boolean A;
    public final AccessibilityManager z;
    public final i_2 s = new i_2(this);

    public o(Context context, ViewGroup parent, SnackbarContentLayout content, SnackbarContentLayout contentViewCallback) {
        this.parent = parent;
        this.z = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        this.i = new FrameLayout(context);
        this.i.addView(content);
        // The view holds the snackbar while it is shown, so the manager's weak reference stays valid.
        this.i.setTag(this);
        if (parent instanceof CoordinatorLayout) {
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            this.i.setLayoutParams(params);
        } else {
            this.i.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }
}
