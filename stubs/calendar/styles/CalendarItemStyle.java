// Stand-in for Material Components' CalendarItemStyle factory.
package calendar.styles;

import android.content.Context;

public final class CalendarItemStyle {
    /**
     * No calendar is drawn here, so the item style is kept as its style resource id.
     */
    public static Object create(Context context, int styleResId) {
        return styleResId;
    }
}
