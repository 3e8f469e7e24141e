// Stand-in for the map SDK (no registry serves it): a marker on the map that keeps what the code sets on it.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

import java.util.ArrayList;

public class Marker extends BaseOverlay {
    private final MarkerOptions options;
    private LatLng position;
    private String title;
    private String snippet;
    private ArrayList<BitmapDescriptor> icons = new ArrayList<BitmapDescriptor>();
    private float anchorX;
    private float anchorY;
    private float rotateAngle;
    private float alpha;
    private boolean draggable;
    private boolean infoWindowShown;
    private boolean infoWindowEnable;
    private boolean clickable = true;
    private boolean flat;
    private int period;
    private Animation animation;
    private int positionX;
    private int positionY;
    private boolean positionByPixels;

    public Marker(AMap map, MarkerOptions options) {
        super(map, "Marker");
        this.options = options;
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        icons.addAll(options.getIcons());
        anchorX = options.getAnchorU();
        anchorY = options.getAnchorV();
        rotateAngle = options.getRotateAngle();
        alpha = options.getAlpha();
        draggable = options.isDraggable();
        visible = options.isVisible();
        zIndex = options.getZIndex();
        infoWindowEnable = options.isInfoWindowEnable();
        flat = options.isFlat();
        period = options.getPeriod();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        positionByPixels = false;
    }

    public void setPositionByPixels(int x, int y) {
        positionX = x;
        positionY = y;
        positionByPixels = true;
    }

    public boolean isPositionByPixels() {
        return positionByPixels;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        icons.clear();
        if (icon != null) {
            icons.add(icon);
        }
    }

    public BitmapDescriptor getIcon() {
        return icons.isEmpty() ? null : icons.get(0);
    }

    public void setIcons(ArrayList<BitmapDescriptor> icons) {
        this.icons = icons == null ? new ArrayList<BitmapDescriptor>() : icons;
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return icons;
    }

    public void setPeriod(int period) {
        this.period = Math.max(1, period);
    }

    public int getPeriod() {
        return period;
    }

    public void setAnchor(float u, float v) {
        anchorX = u;
        anchorY = v;
    }

    public float getAnchorU() {
        return anchorX;
    }

    public float getAnchorV() {
        return anchorY;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setFlat(boolean flat) {
        this.flat = flat;
    }

    public boolean isFlat() {
        return flat;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setInfoWindowEnable(boolean enable) {
        infoWindowEnable = enable;
        if (!enable) {
            infoWindowShown = false;
        }
    }

    public boolean isInfoWindowEnable() {
        return infoWindowEnable;
    }

    public void showInfoWindow() {
        if (infoWindowEnable && visible) {
            infoWindowShown = true;
        }
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void setToTop() {
        if (map != null) {
            zIndex = map.topZIndex() + 1;
        }
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        if (animation != null) {
            animation.setAnimationListener(listener);
        }
    }

    public Animation getAnimation() {
        return animation;
    }

    /** Runs the animation set on the marker to its end after its duration, on the main thread. */
    public boolean startAnimation() {
        final Animation running = animation;
        if (running == null) {
            return false;
        }
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!removed) {
                    running.runOn(Marker.this);
                }
            }
        }, running.getDuration());
        return true;
    }

    public void setMarkerOptions(MarkerOptions options) {
        setPosition(options.getPosition());
        setTitle(options.getTitle());
        setSnippet(options.getSnippet());
        setIcons(options.getIcons());
        setAnchor(options.getAnchorU(), options.getAnchorV());
        setRotateAngle(options.getRotateAngle());
        setAlpha(options.getAlpha());
        setVisible(options.isVisible());
        setZIndex(options.getZIndex());
    }
}
