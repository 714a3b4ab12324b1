// Stand-in for Material Components' BottomSheetBehavior (the inset fields its insets listener writes).
package com.google.android.material.bottomsheet;

/**
 * o: pad bottom by the system inset, p/q: pad left/right, s/t/u: left/right/top margins from
 * the insets; w: top inset, v: bottom inset, m: gesture bottom inset.
 */
public class BottomSheetBehavior {
    public int w;
    public boolean o;
    public int v;
    public boolean p;
    public boolean q;
    public boolean s;
    public boolean t;
    public boolean u;
    public int m;

    /**
     * No sheet is laid out on this host, so there is no peek offset to recompute.
     */
    public void I() {
    }
}
