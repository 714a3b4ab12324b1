// Stand-in for Material Components' ThemeEnforcement.obtainStyledAttributes.
package checker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * Also the base of the Kotlin-style text.TextBase chain.
 */
public class ThemeEnforcement {
    public static TypedArray obtainStyledAttributes(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        return context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes);
    }
}
