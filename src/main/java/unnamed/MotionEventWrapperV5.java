package unnamed;

import android.view.MotionEvent;

/**
 * Util for produce different MotionEventWrapper
 * so we can check MotionEvent's data even on Donut platform by checking those wrapper
 */
public class MotionEventWrapperV5 extends MotionEventWrapper {
	
	/**
	 * Only built through MotionEventWrapper.wrap, which falls back to the base class if this class
	 * fails verification.
	 */
	protected MotionEventWrapperV5(MotionEvent event) {
		super(event);
	}
	
	public float getX(int pointerIndex) {
		return e.getX(pointerIndex);
	}

	public float getY(int pointerIndex) {
		return e.getY(pointerIndex);
	}
}
