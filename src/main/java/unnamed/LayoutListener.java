/*
 * Hooks for before and after onLayout, taking its changed flag and bounds.
 */
package unnamed;

public interface LayoutListener {

	public void beforeOnLayout(boolean changed, int l, int t, int r, int b);

	public void afterOnLayout(boolean changed, int l, int t, int r, int b);
}
