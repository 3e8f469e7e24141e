/*
 * Pairs of hooks for before and after draw, onDraw and dispatchDraw, each receiving the canvas.
 */
package unnamed;

import android.graphics.Canvas;

public interface DrawListener {

	public void beforeDraw(Canvas canvas);

	public void beforeOnDraw(Canvas canvas);

	public void beforeDispatchDraw(Canvas canvas);

	public void afterDraw(Canvas canvas);

	public void afterOnDraw(Canvas canvas);

	public void afterDispatchDraw(Canvas canvas);
}
