// Stand-in for AndroidX core's first-strong text-direction algorithm (TextDirectionHeuristicsCompat).
package app.text;

/**
 * Decides by the first strongly directional character: 0 for right-to-left, 1 for left-to-right,
 * 2 when no strong character follows start.
 */
public final class FirstStrongStrategy implements MatchStrategy {
    public static final FirstStrongStrategy INSTANCE = new FirstStrongStrategy();

    @Override
    public int check(CharSequence text, int start) {
        for (int i = start; i < text.length(); i++) {
            switch (Character.getDirectionality(text.charAt(i))) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    return 1;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    return 0;
                default:
                    break;
            }
        }
        return 2;
    }
}
