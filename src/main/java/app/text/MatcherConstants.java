package app.text;

public abstract class MatcherConstants {
    public static final ConstantMatcher ALWAYS_FALSE;
    public static final ConstantMatcher ALWAYS_TRUE;
    public static final ConstantMatcher LOCALE_FALSE;
    public static final ConstantMatcher LOCALE_TRUE;

    static {
        // The first two have no strategy, so they always return their fixed value. The locale pair
        // consult FirstStrongStrategy.INSTANCE first and fall back to their value.
        ConstantMatcher falseMatcher = new ConstantMatcher(null, false);
        ALWAYS_FALSE = falseMatcher;
        ConstantMatcher trueMatcher = new ConstantMatcher(null, true);
        ALWAYS_TRUE = trueMatcher;
        FirstStrongStrategy strategy = FirstStrongStrategy.INSTANCE;
        LOCALE_FALSE = new ConstantMatcher(strategy, false);
        LOCALE_TRUE = new ConstantMatcher(strategy, true);
    }
}
