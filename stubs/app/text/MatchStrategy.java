// Stand-in for AndroidX core's TextDirectionAlgorithm interface.
package app.text;

/**
 * Decides text direction from start on: 0 = true (RTL), 1 = false, any other value = undecided.
 */
public interface MatchStrategy {
    int check(CharSequence text, int start);
}
