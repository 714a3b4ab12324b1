// Stand-in for Play Services' error-dialog owner (obfuscated): c holds its api.ResolutionCallback.
package androidx.appcompat.widget;

public final class j_2 {
    public final Object c;

    public j_2(Object c) {
        this.c = c;
    }
}
