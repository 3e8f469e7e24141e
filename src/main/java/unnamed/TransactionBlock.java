/*
 * A raw TransactionAction, so perform receives the erased DbHandle type.
 */
package unnamed;

public interface TransactionBlock extends TransactionAction {
}
