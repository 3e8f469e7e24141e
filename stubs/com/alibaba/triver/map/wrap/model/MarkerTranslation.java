/* Stand-in for the mini-app map's marker move: a marker moved to a place, turning on the way, as a page gives it (parsed from its JSON). */
package com.alibaba.triver.map.wrap.model;

public class MarkerTranslation {
    private String markerId;
    private Point destination;
    private boolean autoRotate;
    private float rotate;
    private long duration;

    public String getMarkerId() {
        return markerId;
    }

    public void setMarkerId(String markerId) {
        this.markerId = markerId;
    }

    public Point getDestination() {
        return destination;
    }

    public void setDestination(Point destination) {
        this.destination = destination;
    }

    public boolean isAutoRotate() {
        return autoRotate;
    }

    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
