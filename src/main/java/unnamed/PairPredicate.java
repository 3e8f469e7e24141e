/*
 * Tests a pair of int values and reports whether to accept it.
 */
package unnamed;

public interface PairPredicate {
    public boolean accept(int a, int b);
}
