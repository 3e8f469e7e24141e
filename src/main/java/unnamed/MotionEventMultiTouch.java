/*
 * Wrapper variant that passes pointer indices straight to MotionEvent, so getX and getY can read
 * any pointer.
 */
package unnamed;

import android.view.MotionEvent;

public class MotionEventMultiTouch extends MotionEventWrapper {

    protected MotionEventMultiTouch(MotionEvent e) {
        super(e);
    }
    
    @Override
    public float getX(int pointerIndex) {
        return e.getX(pointerIndex);
    }

    @Override
    public float getY(int pointerIndex) {
        return e.getY(pointerIndex);
    }
    
}
