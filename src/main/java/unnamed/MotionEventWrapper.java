/*
 * Wraps a MotionEvent behind a factory that picks the multi-pointer subclass. If creating that
 * subclass fails verification, the factory falls back to this single-pointer form.
 */
package unnamed;

import android.view.MotionEvent;

public class MotionEventWrapper {
    protected MotionEvent e;

    protected MotionEventWrapper(MotionEvent e) {
        this.e = e;
    }

    public static MotionEventWrapper create(MotionEvent e) {
        MotionEventWrapper wrapper;
        try {
            wrapper = new MotionEventMultiTouch(e);
        } catch (VerifyError er) {
            wrapper = new MotionEventWrapper(e);
        }
        return wrapper;
    }

    public int getAction() {
        return e.getAction();
    }

    public float getX() {
        return e.getX();
    }

    public float getX(int pointerIndex) {
        checkPointerIndex(pointerIndex);
        return getX();
    }

    public float getY() {
        return e.getY();
    }

    public float getY(int pointerIndex) {
        checkPointerIndex(pointerIndex);
        return getY();
    }

    /**
     * Any index above 0 throws; an index of 0 or below reads the primary pointer.
     */
    private void checkPointerIndex(int pointerIndex) {
        if (pointerIndex > 0) {
            throw new IllegalArgumentException("Invalid pointer index for Donut/Cupcake");
        }
    }

}
