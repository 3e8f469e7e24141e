package unnamed;

/**
 * A database handle that DbLifecycle hooks and TransactionAction units are given; DbConnection is
 * the one the stores use.
 */
public interface DbHandle {
}
