/*
 * Holds three points, start, mid and end. Each setter changes its point in place, and each getter
 * returns the live PointF rather than a copy.
 */
package unnamed;

import android.graphics.PointF;

public class PointTriple {
    private final PointF startPoint;
    private final PointF midPoint;
    private final PointF endPoint;

    public PointTriple() {
        this.startPoint = new PointF();
        this.midPoint = new PointF();
        this.endPoint = new PointF();
    }

    /**
     * Keeps the given PointF references, so the setters below also change those caller-owned
     * objects, and null arguments make the setters throw.
     */
    public PointTriple(PointF startPoint, PointF midPoint, PointF endPoint) {
        this.startPoint = startPoint;
        this.midPoint = midPoint;
        this.endPoint = endPoint;
    }

    public void setStartPoint(float x, float y) {
        this.startPoint.set(x, y);
    }

    public PointF getStartPoint() {
        return startPoint;
    }

    public void setMidPoint(float x, float y) {
        this.midPoint.set(x, y);
    }

    public PointF getMidPoint() {
        return midPoint;
    }

    public void setEndPoint(float x, float y) {
        this.endPoint.set(x, y);
    }

    public PointF getEndPoint() {
        return endPoint;
    }
}
