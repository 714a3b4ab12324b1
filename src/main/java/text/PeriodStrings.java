/*
 * String helpers fixed on the period character. indexOfPeriod finds the first '.' at or after a
 * start index. It uses String.indexOf when case is not ignored and the input is a String, and
 * otherwise steps through an IndexRange, comparing at each position. substringAfterLastPeriod
 * returns the text after the last '.', or the whole input when there is none.
 */
package text;

import app.range.IndexRange;
import app.range.Progression;

import print.LibraryHelpers;

public abstract class PeriodStrings extends StringsBase {
    public static final int indexOfPeriod(CharSequence charSequence, int startIndex, boolean ignoreCase) {
        if (!ignoreCase && (charSequence instanceof String)) {
            return ((String) charSequence).indexOf(".", startIndex);
        }
        int length = charSequence.length();
        // A negative start is raised to 0, and the range end is capped at the sequence length.
        int index = startIndex < 0 ? 0 : startIndex;
        int sequenceLength = charSequence.length();
        Progression range = new IndexRange(index, length > sequenceLength ? sequenceLength : length);
        int step = range.step;
        int last = range.last;
        if (charSequence instanceof String) {
            // An empty range, such as a start past the end, skips the loop and falls through to
            // return -1.
            if ((step > 0 && index <= last) || (step < 0 && last <= index)) {
                // regionMatches returns false for a position where the period would not fit
                // instead of throwing, so the end of the range needs no extra check.
                while (!".".regionMatches(ignoreCase, 0, (String) charSequence, index, ".".length())) {
                    if (index == last) {
                        return -1;
                    }
                    index += step;
                }
                return index;
            }
        } else {
            if ((step > 0 && index <= last) || (step < 0 && last <= index)) {
                while (true) {
                    int periodLength = ".".length();
                    boolean matches = false;
                    // Compares character by character, folding case when ignoreCase is set.
                    if (index >= 0 && index <= charSequence.length() - periodLength) {
                        matches = true;
                        for (int offset = 0; offset < periodLength; offset++) {
                            char expected = ".".charAt(offset);
                            char actual = charSequence.charAt(index + offset);
                            if (expected != actual) {
                                if (ignoreCase) {
                                    char expectedUpper = Character.toUpperCase(expected);
                                    char actualUpper = Character.toUpperCase(actual);
                                    // Case folding compares upper-case forms and then their
                                    // lower-case forms, which catches characters whose upper-case
                                    // forms differ but whose lower-case forms agree.
                                    if (expectedUpper != actualUpper && Character.toLowerCase(expectedUpper) != Character.toLowerCase(actualUpper)) {
                                        matches = false;
                                    }
                                } else {
                                    matches = false;
                                }
                            }
                            if (!matches) {
                                break;
                            }
                        }
                    }
                    if (matches) {
                        return index;
                    }
                    // last is checked before stepping, so the end of the range is tried too; with
                    // step 1 from index 3 to last 5, positions 3, 4 and 5 are tested.
                    if (index == last) {
                        break;
                    }
                    index += step;
                }
            }
        }
        return -1;
    }

    public static String substringAfterLastPeriod(String missingDelimiterValue) {
        LibraryHelpers.checkNotNullParameter(missingDelimiterValue, "<this>");
        LibraryHelpers.checkNotNullParameter(missingDelimiterValue, "missingDelimiterValue");
        // lastIndexOf from length - 1 searches the whole string; e.g. a.b.c gives index 3 and the
        // result c.
        int lastIndex = missingDelimiterValue.lastIndexOf('.', missingDelimiterValue.length() - 1);
        // Input with no period is returned unchanged, and a trailing period, as in a.b., yields an
        // empty string.
        if (lastIndex == -1) {
            return missingDelimiterValue;
        }
        String substring = missingDelimiterValue.substring(lastIndex + 1, missingDelimiterValue.length());
        LibraryHelpers.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
        return substring;
    }
}
