/* Stand-in for the mini-app map's marker: a picture pinned at a place, or at fixed pixels of the view, as a page gives it (parsed from its JSON). */
package com.alibaba.triver.map.wrap.model;

public class Marker {
    private String id;
    private double latitude;
    private double longitude;
    private String title;
    private String iconPath;
    private double rotate;
    private float alpha;
    private int width;
    private int height;
    private float anchorX;
    private float anchorY;
    private Callout callout;
    private FixedPoint fixedPoint;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public double getRotate() {
        return rotate;
    }

    public void setRotate(double rotate) {
        this.rotate = rotate;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getAnchorX() {
        return anchorX;
    }

    public void setAnchorX(float anchorX) {
        this.anchorX = anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }

    public void setAnchorY(float anchorY) {
        this.anchorY = anchorY;
    }

    public Callout getCallout() {
        return callout;
    }

    public void setCallout(Callout callout) {
        this.callout = callout;
    }

    public FixedPoint getFixedPoint() {
        return fixedPoint;
    }

    public void setFixedPoint(FixedPoint fixedPoint) {
        this.fixedPoint = fixedPoint;
    }

    /** A marker pinned to pixels of the map view instead of a place. */
    public static class FixedPoint {
        private int pixelX;
        private int pixelY;

        public int getPixelX() {
            return pixelX;
        }

        public void setPixelX(int pixelX) {
            this.pixelX = pixelX;
        }

        public int getPixelY() {
            return pixelY;
        }

        public void setPixelY(int pixelY) {
            this.pixelY = pixelY;
        }
    }
}
