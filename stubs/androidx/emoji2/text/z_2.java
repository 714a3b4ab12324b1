// Stand-in for the R8 API outline of LocaleList.equals (AndroidX).
package androidx.emoji2.text;

import android.os.LocaleList;

public final class z_2 {
    public static boolean t(LocaleList first, LocaleList second) {
        return first.equals(second);
    }
}
