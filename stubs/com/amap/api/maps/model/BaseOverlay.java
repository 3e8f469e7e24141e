// Stand-in for the map SDK (no registry serves it): what every shape on the map shares (id, visibility, z-order, removal).
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public abstract class BaseOverlay {
    private static int nextId;

    protected final String id;
    protected AMap map;
    protected boolean visible = true;
    protected float zIndex;
    protected boolean removed;
    protected Object object;

    protected BaseOverlay(AMap map, String prefix) {
        this.map = map;
        synchronized (BaseOverlay.class) {
            this.id = prefix + (nextId++);
        }
    }

    public String getId() {
        return id;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            if (map != null) {
                map.removeOverlay(this);
            }
        }
    }

    public void destroy() {
        remove();
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
