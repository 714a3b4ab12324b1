// Stand-in for Material Components' styleable arrays.
package res;

import com.bit.erp4billingpos.angular.R;

/**
 * The arrays aapt builds from the declare-styleables MaterialRadioButton (0 buttonTint,
 * 1 useMaterialThemeColors) and MaterialCalendar (1-4 and 7-9 style references, 6 a colour).
 */
public final class Styleables {
    public static final int[] materialRadioButton = R.styleable.MaterialRadioButton;
    public static final int[] materialCalendar = R.styleable.MaterialCalendar;
}
