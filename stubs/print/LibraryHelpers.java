// Stand-in for R8-merged statics of Material Components (MaterialAttributes, MaterialResources, MaterialColors) and Kotlin Intrinsics.
package print;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.ColorUtils;

/**
 * Theme-attribute and colour helpers and Kotlin-style null checks. Also the base of the
 * threading classes, which add isMainThread().
 */
public class LibraryHelpers {
    /**
     * Resolves attr in the context's theme; throws IllegalArgumentException when the theme does
     * not set it.
     */
    public static TypedValue resolveOrThrow(int attr, Context context, String componentName) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            throw new IllegalArgumentException(componentName + " requires a value for the "
                    + context.getResources().getResourceName(attr) + " attribute to be set in your app theme.");
        }
        return value;
    }

    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        return attributes.getColorStateList(index);
    }

    /**
     * The colour the view's theme gives attr; throws like resolveOrThrow when it is missing.
     */
    public static int getThemeColor(View view, int attr) {
        Context context = view.getContext();
        TypedValue value = resolveOrThrow(attr, context, view.getClass().getCanonicalName());
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }

    /**
     * Lays overlay over background with overlay's alpha scaled by ratio.
     */
    public static int blendColors(float ratio, int background, int overlay) {
        int alpha = Math.round(Color.alpha(overlay) * ratio);
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(overlay, alpha), background);
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
