// Stand-in for the R8 API outline of PrecomputedText.Params.Builder (AndroidX PrecomputedTextCompat).
package androidx.activity;

import android.text.PrecomputedText;
import android.text.TextPaint;

public final class v_2 {
    public static PrecomputedText.Params.Builder k(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    public static PrecomputedText.Params r(PrecomputedText.Params.Builder builder) {
        return builder.build();
    }
}
