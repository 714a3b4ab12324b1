/*
 * Gathers a date picker's styling into eight Object fields, filled by one of two constructors. The
 * Context constructor resolves the theme's calendar style and builds a CalendarItemStyle from each
 * resource id it references. It also turns the color at index 6 into a Paint. The other
 * constructor only stores eight views of a layout, so a caller must know which constructor made an
 * instance before casting a field.
 */
package calendar.styles;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.bit.erp4billingpos.angular.R;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import print.LibraryHelpers;

import res.Styleables;

public final class DatePickerStyles {
    // Holds a Paint for calendar styles, or a TextInputEditText for the layout binding.
    public final Object today;
    public final Object year;
    public final Object navigation;
    public final Object selectedDay;
    public final Object dividerStyle;
    public final Object todayStyle;
    public final Object dayStyle;
    public final Object headerStyle;

    public DatePickerStyles(Context context) {
        // The resolved attribute's data is used as the style resource to read, so these values
        // come from the calendar style and not from the Context theme directly.
        int materialCalendarThemeOverlay = LibraryHelpers.resolveOrThrow(R.attr.materialCalendarStyle, context, MaterialCalendar.class.getCanonicalName()).data;
        // Every read must finish before the recycle at the end; a read after recycle would touch a
        // released array.
        TypedArray attributes = context.obtainStyledAttributes(materialCalendarThemeOverlay, Styleables.materialCalendar);
        this.year = CalendarItemStyle.create(context, attributes.getResourceId(3, 0));
        this.dayStyle = CalendarItemStyle.create(context, attributes.getResourceId(1, 0));
        this.selectedDay = CalendarItemStyle.create(context, attributes.getResourceId(2, 0));
        this.todayStyle = CalendarItemStyle.create(context, attributes.getResourceId(4, 0));
        ColorStateList colorStateList = LibraryHelpers.getColorStateList(context, attributes, 6);
        this.navigation = CalendarItemStyle.create(context, attributes.getResourceId(8, 0));
        this.headerStyle = CalendarItemStyle.create(context, attributes.getResourceId(7, 0));
        this.dividerStyle = CalendarItemStyle.create(context, attributes.getResourceId(9, 0));
        // Only today is built here: a Paint using the default color of the state list, not a
        // per-state color.
        Paint paint = new Paint();
        this.today = paint;
        paint.setColor(colorStateList.getDefaultColor());
        attributes.recycle();
    }

    /**
     * Stores each view as given; the field does not follow the view's type, e.g. the ProgressBar
     * goes into headerStyle.
     */
    public DatePickerStyles(ScrollView scrollView, ScrollView innerScrollView, RelativeLayout relativeLayout, LinearLayout linearLayout, ProgressBar progressBar, Button button, TextInputLayout textInputLayout, TextInputEditText textInputEditText) {
        this.year = scrollView;
        this.selectedDay = innerScrollView;
        this.todayStyle = relativeLayout;
        this.navigation = linearLayout;
        this.headerStyle = progressBar;
        this.dividerStyle = button;
        this.dayStyle = textInputLayout;
        this.today = textInputEditText;
    }
}
