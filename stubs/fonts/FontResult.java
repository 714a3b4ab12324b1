// Stand-in for AndroidX FontsContractCompat's typeface result.
package fonts;

import android.graphics.Typeface;

/**
 * Status 0 means the typeface was found.
 */
public final class FontResult {
    public final int status;
    public final Typeface typeface;

    public FontResult(int status, Typeface typeface) {
        this.status = status;
        this.typeface = typeface;
    }
}
