/*
 * Two hooks without arguments, for before and after computeScroll.
 */
package unnamed;

public interface ScrollListener {

	public void beforeComputeScroll();

	public void afterComputeScroll();
}
