/*
 * Decides whether text starting at a given index matches by asking the MatchStrategy held in
 * delegate first. When there is no delegate, or the delegate gives no decision, it falls back to
 * the subclass's defaultMatch.
 */
package app.text;

public abstract class CharSequenceMatcher {
    public final Object delegate;

    public CharSequenceMatcher(FirstStrongStrategy delegate) {
        this.delegate = delegate;
    }

    public abstract boolean defaultMatch();

    public final boolean matches(CharSequence charSequence, int start) {
        // A null sequence, a negative start or a start past the length throws
        // IllegalArgumentException. A check result of 0 means true, 1 means false, and any other
        // value falls back to defaultMatch.
        if (charSequence != null && start >= 0 && charSequence.length() - start >= 0) {
            MatchStrategy matchStrategy = (MatchStrategy) this.delegate;
            if (matchStrategy == null) {
                return defaultMatch();
            }
            int check = matchStrategy.check(charSequence, start);
            if (check == 0) {
                return true;
            }
            if (check != 1) {
                return defaultMatch();
            }
            return false;
        }
        throw new IllegalArgumentException();
    }
}
