// Stand-in for Material Components' CalendarItemStyle factory.
package androidx.appcompat.widget;

import android.content.Context;

public final class r_2 {
    /**
     * No calendar is drawn here, so the item style is kept as its style resource id.
     */
    public static Object b(Context context, int styleResId) {
        return styleResId;
    }
}
