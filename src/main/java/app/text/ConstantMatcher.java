/*
 * Gives CharSequenceMatcher a fixed fallback answer, which defaultMatch returns whenever the
 * strategy is absent or undecided.
 */
package app.text;

public final class ConstantMatcher extends CharSequenceMatcher {
    public final boolean matchResult;

    public ConstantMatcher(FirstStrongStrategy strategy, boolean matchResult) {
        super(strategy);
        this.matchResult = matchResult;
    }

    @Override
    public final boolean defaultMatch() {
        return this.matchResult;
    }
}
