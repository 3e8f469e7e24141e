/* Stand-in for vlayout's Range: a closed range of item positions, under the short member names the
 * app's code calls (ps the lower end, pt the upper end). */
package com.alibaba.android.vlayout;

public final class Range<T extends Comparable<? super T>> {
    private final T lower;
    private final T upper;

    public Range(T lower, T upper) {
        this.lower = lower;
        this.upper = upper;
    }

    public static <T extends Comparable<? super T>> Range<T> create(T lower, T upper) {
        return new Range<T>(lower, upper);
    }

    public T ps() {
        return lower;
    }

    public T pt() {
        return upper;
    }
}
