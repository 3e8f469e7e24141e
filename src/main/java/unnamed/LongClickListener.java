/*
 * Two hooks without arguments, for before and after performing a long click.
 */
package unnamed;

public interface LongClickListener {

	public void beforePerformLongClick();

	public void afterperformLongClick();
}
