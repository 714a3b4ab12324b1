package app.text;

import androidx.lifecycle.k0_2;

public abstract class MatcherConstants {
    public static final ConstantMatcher ALWAYS_FALSE;
    public static final ConstantMatcher ALWAYS_TRUE;
    public static final ConstantMatcher LOCALE_FALSE;
    public static final ConstantMatcher LOCALE_TRUE;

    static {
        // The first two have no strategy, so they always return their fixed value. The locale pair
        // consult k0_2.e first and fall back to their value.
        ConstantMatcher falseMatcher = new ConstantMatcher(null, false);
        ALWAYS_FALSE = falseMatcher;
        ConstantMatcher trueMatcher = new ConstantMatcher(null, true);
        ALWAYS_TRUE = trueMatcher;
        k0_2 strategy = k0_2.e;
        LOCALE_FALSE = new ConstantMatcher(strategy, false);
        LOCALE_TRUE = new ConstantMatcher(strategy, true);
    }
}
