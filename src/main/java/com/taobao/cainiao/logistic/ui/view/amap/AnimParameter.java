package com.taobao.cainiao.logistic.ui.view.amap;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;
import com.taobao.cainiao.logistic.ui.view.amap.model.MapBubbleRectEntity;
import com.taobao.cainiao.logistic.ui.view.amap.ui.customer.GuoGuoAmapView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The extra room the map must leave at its edges so that the bubbles of its trace points stay
 * inside the visible area: the bubbles of the current page are kept by template id, and once the
 * map has drawn them, calculateOffsets measures how far each sticks out of the area between the
 * view's edges, its top and the map bottom.
 */
public class AnimParameter {

    private static final AnimParameter INSTANCE = new AnimParameter();

    private final Map<String, MapBubbleRectEntity> bubbleRects = new LinkedHashMap<>();
    private boolean hasInit;
    private int mapBottom;
    private int leftOffset;
    private int rightOffset;
    private int topOffset;
    private int bottomOffset;

    public static AnimParameter getInstance() {
        return INSTANCE;
    }

    /** Starts a new page: the offsets are measured again once. The bubbles are kept. */
    public synchronized void init() {
        hasInit = false;
        leftOffset = 0;
        rightOffset = 0;
        topOffset = 0;
        bottomOffset = 0;
    }

    /** Drops the bubbles of the previous page, before the points of a new page are drawn. */
    public synchronized void clearBubbleRects() {
        bubbleRects.clear();
    }

    public synchronized boolean hasInit() {
        return hasInit;
    }

    public synchronized void putBubbleRect(String id, MapBubbleRectEntity entity) {
        if (id != null && entity != null) {
            bubbleRects.put(id, entity);
        }
    }

    public synchronized void setMapBottom(int bottom) {
        mapBottom = bottom;
    }

    /**
     * Measures the offsets from where the map now draws each bubble; true when any changed. A map
     * with no size yet measures nothing and stays uninitialised.
     */
    public synchronized boolean calculateOffsets(GuoGuoAmapView mapView) {
        if (mapView == null || mapView.mAMap == null || mapView.getWidth() <= 0) {
            return false;
        }
        int width = mapView.getWidth();
        int bottom = mapBottom > 0 ? mapBottom : mapView.getHeight();
        int left = 0;
        int right = 0;
        int top = 0;
        int below = 0;
        for (MapBubbleRectEntity entity : bubbleRects.values()) {
            if (entity.templateEntity == null || entity.templateEntity.pointComponent == null) {
                continue;
            }
            Point point = mapView.mAMap.getProjection().toScreenLocation(
                    new LatLng(entity.templateEntity.pointComponent.traceLat, entity.templateEntity.pointComponent.traceLng));
            if (point == null) {
                continue;
            }
            int halfWidth = Math.max(entity.pointWidth, entity.bubbleWidth) / 2;
            // The bubble stands above the point, which is anchored at its middle.
            left = Math.max(left, halfWidth - point.x);
            right = Math.max(right, point.x + halfWidth - width);
            top = Math.max(top, entity.bubbleHeight + entity.pointHeight / 2 - point.y);
            below = Math.max(below, point.y + entity.pointHeight / 2 - bottom);
        }
        boolean changed = left != leftOffset || right != rightOffset || top != topOffset || below != bottomOffset;
        leftOffset = left;
        rightOffset = right;
        topOffset = top;
        bottomOffset = below;
        hasInit = true;
        return changed;
    }

    public synchronized int getLeftOffset() {
        return leftOffset;
    }

    public synchronized int getRightOffset() {
        return rightOffset;
    }

    public synchronized int getTopOffset() {
        return topOffset;
    }

    public synchronized int getBottomOffset() {
        return bottomOffset;
    }
}
