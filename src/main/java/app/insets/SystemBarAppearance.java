/*
 * Sets or clears the light appearance of the status bar or the navigation bar on a
 * WindowInsetsController. Each call passes one bar's flag as the mask, so only that bar's bit
 * changes and the other appearance bits stay as they are. A value of 0 clears the bit, and passing
 * the flag itself as the value sets it.
 */
package app.insets;

import android.view.WindowInsetsController;

public abstract class SystemBarAppearance {
    public static void clearNavigationBarLight(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void clearStatusBarLight(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void setNavigationBarLight(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void setStatusBarLight(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
