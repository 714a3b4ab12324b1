// Stand-in for an R8-merged holder: Material's bottom-sheet insets callback state, and a Play Services Gservices flag reader (Gservices is not on this host, so read() reports the flag unset).
package common;

/**
 * Either a bottom-sheet behaviour with its gesture-inset flag, or a Gservices flag key.
 */
public final class ValueHolder {
    public final Object target;
    public final boolean flag;

    public ValueHolder(Object target, boolean flag) {
        this.target = target;
        this.flag = flag;
    }

    public ValueHolder(String key) {
        this(key, false);
    }

    public Object read() {
        return Boolean.FALSE;
    }
}
