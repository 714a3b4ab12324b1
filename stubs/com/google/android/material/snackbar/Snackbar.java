// Stand-in for Material Components' Snackbar (the members MainActivity uses).
package com.google.android.material.snackbar;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bit.erp4billingpos.angular.R;

/**
 * A snackbar: its view holds the content as child 0 and is laid at the bottom of the parent.
 * STYLE_ATTRS: the two theme attributes that pick the Material layout; duration: -2 indefinite,
 * -1 short, 0 long, or ms.
 */
public final class Snackbar {
    public static final int[] STYLE_ATTRS = {R.attr.snackbarStyle, R.attr.snackbarButtonStyle};
    public final ViewGroup parent;
    public final FrameLayout view;
    public int duration;
    public boolean hasAction;
    public final AccessibilityManager accessibilityManager;
    public final SnackbarManagerCallback managerCallback = new SnackbarManagerCallback(this);

    public Snackbar(Context context, ViewGroup parent, SnackbarContentLayout content, SnackbarContentLayout contentViewCallback) {
        this.parent = parent;
        this.accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        this.view = new FrameLayout(context);
        this.view.addView(content);
        // The view holds the snackbar while it is shown, so the manager's weak reference stays valid.
        this.view.setTag(this);
        if (parent instanceof CoordinatorLayout) {
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            this.view.setLayoutParams(params);
        } else {
            this.view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }
}
