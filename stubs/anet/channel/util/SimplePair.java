// Stand-in for the maker's network SDK (anet): an immutable pair of two values.
package anet.channel.util;

public class SimplePair<F, S> {
    public final F first;
    public final S second;

    public SimplePair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public static <F, S> SimplePair<F, S> makePair(F first, S second) {
        return new SimplePair<F, S>(first, second);
    }

    @Override
    public String toString() {
        return "SimplePair{" + first + ", " + second + '}';
    }
}
