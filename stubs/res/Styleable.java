// Stand-in for AppCompat's TextView styleable array.
package res;

import com.bit.erp4billingpos.angular.R;

import java.util.Arrays;

/**
 * Sorted like an aapt styleable; the app attribute emojiCompatEnabled sorts last, at index 14.
 */
public final class Styleable {
    public static final int[] TEXT_VIEW_ATTRS = {android.R.attr.textAppearance, android.R.attr.textSize,
            android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor,
            android.R.attr.textColorHint, android.R.attr.textColorLink, android.R.attr.textAllCaps,
            android.R.attr.fontFamily, android.R.attr.drawableLeft, android.R.attr.drawableTop,
            android.R.attr.drawableRight, android.R.attr.drawableBottom, android.R.attr.drawableStart,
            R.attr.emojiCompatEnabled};

    static {
        Arrays.sort(TEXT_VIEW_ATTRS);
    }
}
