// Stand-in for Material Components' ViewUtils.RelativePadding.
package support;

/**
 * A view's padding taken before insets are applied.
 */
public final class PaddingSnapshot {
    public final int start;
    public final int end;
    public final int bottom;

    public PaddingSnapshot(int start, int end, int bottom) {
        this.start = start;
        this.end = end;
        this.bottom = bottom;
    }
}
