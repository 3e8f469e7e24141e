/*
 * Hooks for before and after onMeasure, taking both measure specs.
 */
package unnamed;

public interface MeasureListener {

	public void beforeOnMeasure(int widthMeasureSpec, int heightMeasureSpec);

	public void afterOnMeasure(int widthMeasureSpec, int heightMeasureSpec);
}
