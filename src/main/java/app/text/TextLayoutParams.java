/*
 * Bundles a TextPaint, a text direction heuristic, a break strategy and a hyphenation frequency
 * into one value for text layout. equals and hashCode compare the paint by its separate text
 * attributes, not by reference, so two distinct paints with the same size, scale, skew, spacing,
 * flags, locales, typeface and elegant-height setting count as equal. Locales come from
 * getTextLocales on API 24 (N) and later, and from getTextLocale before that. One constructor
 * takes the four parts directly, and the other reads them out of a PrecomputedText.Params.
 */
package app.text;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class TextLayoutParams {
    public final int breakStrategy;
    public final int hyphenationFrequency;
    public final TextPaint paint;
    public final TextDirectionHeuristic textDirection;

    public TextLayoutParams(TextPaint textPaint, TextDirectionHeuristic textDirectionHeuristic, int breakStrategy, int hyphenationFrequency) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.Q) {
            // On API 29 and later, a PrecomputedText.Params is built from the same arguments but
            // not stored. The class works only from the fields assigned below.
            new PrecomputedText.Params.Builder(textPaint).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).setTextDirection(textDirectionHeuristic).build();
        }
        this.paint = textPaint;
        this.textDirection = textDirectionHeuristic;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }

    @Override
    public final boolean equals(Object other) {
        boolean localesEqual;
        if (other == this) {
            return true;
        }
        if (!(other instanceof TextLayoutParams)) {
            return false;
        }
        TextLayoutParams textLayoutParams = (TextLayoutParams) other;
        int sdkInt = Build.VERSION.SDK_INT;
        // The two int fields are compared first, so a mismatch there skips the paint getters.
        // Float attributes are compared with ==, and font feature strings are compared with
        // TextUtils.equals, which also accepts two nulls.
        if (this.breakStrategy == textLayoutParams.breakStrategy && this.hyphenationFrequency == textLayoutParams.hyphenationFrequency && this.paint.getTextSize() == textLayoutParams.paint.getTextSize() && this.paint.getTextScaleX() == textLayoutParams.paint.getTextScaleX() && this.paint.getTextSkewX() == textLayoutParams.paint.getTextSkewX() && this.paint.getLetterSpacing() == textLayoutParams.paint.getLetterSpacing() && TextUtils.equals(this.paint.getFontFeatureSettings(), textLayoutParams.paint.getFontFeatureSettings()) && this.paint.getFlags() == textLayoutParams.paint.getFlags() && this.paint.isElegantTextHeight() == textLayoutParams.paint.isElegantTextHeight()) {
            // The locale list (API 24, N) and the single locale are exclusive choices by API
            // level, and hashCode and toString make the same choice.
            if (sdkInt >= Build.VERSION_CODES.N) {
                localesEqual = textLayoutParams.paint.getTextLocales().equals(this.paint.getTextLocales());
            } else {
                localesEqual = this.paint.getTextLocale().equals(textLayoutParams.paint.getTextLocale());
            }
            // Typeface equality treats two null typefaces as equal. textDirection is compared by
            // reference.
            return localesEqual && (this.paint.getTypeface() == null ? textLayoutParams.paint.getTypeface() == null : this.paint.getTypeface().equals(textLayoutParams.paint.getTypeface())) && this.textDirection == textLayoutParams.textDirection;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int sdkInt = Build.VERSION.SDK_INT;
        int hyphenationFrequency = this.hyphenationFrequency;
        int breakStrategy = this.breakStrategy;
        // Hashes the attributes that equals compares, leaving out font feature settings. It
        // chooses getTextLocales or getTextLocale by API level, in the same way as equals.
        return sdkInt >= Build.VERSION_CODES.N ? Objects.hash(Float.valueOf(this.paint.getTextSize()), Float.valueOf(this.paint.getTextScaleX()), Float.valueOf(this.paint.getTextSkewX()), Float.valueOf(this.paint.getLetterSpacing()), Integer.valueOf(this.paint.getFlags()), this.paint.getTextLocales(), this.paint.getTypeface(), Boolean.valueOf(this.paint.isElegantTextHeight()), this.textDirection, Integer.valueOf(breakStrategy), Integer.valueOf(hyphenationFrequency)) : Objects.hash(Float.valueOf(this.paint.getTextSize()), Float.valueOf(this.paint.getTextScaleX()), Float.valueOf(this.paint.getTextSkewX()), Float.valueOf(this.paint.getLetterSpacing()), Integer.valueOf(this.paint.getFlags()), this.paint.getTextLocale(), this.paint.getTypeface(), Boolean.valueOf(this.paint.isElegantTextHeight()), this.textDirection, Integer.valueOf(breakStrategy), Integer.valueOf(hyphenationFrequency));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("{");
        sb.append("textSize=" + this.paint.getTextSize());
        sb.append(", textScaleX=" + this.paint.getTextScaleX());
        sb.append(", textSkewX=" + this.paint.getTextSkewX());
        int sdkInt = Build.VERSION.SDK_INT;
        sb.append(", letterSpacing=" + this.paint.getLetterSpacing());
        sb.append(", elegantTextHeight=" + this.paint.isElegantTextHeight());
        if (sdkInt >= Build.VERSION_CODES.N) {
            sb.append(", textLocale=" + this.paint.getTextLocales());
        } else {
            sb.append(", textLocale=" + this.paint.getTextLocale());
        }
        sb.append(", typeface=" + this.paint.getTypeface());
        // Font variation settings are printed only on API 26 (O) and later. They take no part in
        // equals or hashCode.
        if (sdkInt >= Build.VERSION_CODES.O) {
            sb.append(", variationSettings=" + this.paint.getFontVariationSettings());
        }
        sb.append(", textDir=" + this.textDirection);
        sb.append(", breakStrategy=" + this.breakStrategy);
        sb.append(", hyphenationFrequency=" + this.hyphenationFrequency);
        sb.append("}");
        return sb.toString();
    }

    /**
     * Copies all four values from an existing PrecomputedText.Params and keeps whatever paint
     * object that Params returns.
     */
    public TextLayoutParams(PrecomputedText.Params params) {
        this.paint = params.getTextPaint();
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }
}
