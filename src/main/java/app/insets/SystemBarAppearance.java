package app.insets;

import android.view.WindowInsetsController;

public abstract class SystemBarAppearance {
    /**
     * The second argument is the mask of bits to change. 8 is APPEARANCE_LIGHT_STATUS_BARS and 16
     * is APPEARANCE_LIGHT_NAVIGATION_BARS, so passing 0 clears only that bit.
     */
    public static void clearNavigationBarLight(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 16);
    }

    public static void clearStatusBarLight(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }

    public static void setNavigationBarLight(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(16, 16);
    }

    public static void setStatusBarLight(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(8, 8);
    }
}
