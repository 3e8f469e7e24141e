package com.milavan.wireless.cubex.entity.dxpopmenu;

import java.io.Serializable;
import java.util.List;

/**
 * What a card sends to open its pop menu: the view it opens beside (by user id, else view tag),
 * its title and lines, where it may open, the card events fired when it opens, and the event
 * posted with the chosen line.
 */
public class DxPopMenuEventData implements Serializable {
    private String userId;
    private String viewTag;
    private String title;
    private List<DxPopMenuItem> items;
    private List<String> positions;
    private Object tapEvent;
    private Object userTracking;
    private Notification notification;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getViewTag() {
        return viewTag;
    }

    public void setViewTag(String viewTag) {
        this.viewTag = viewTag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DxPopMenuItem> getItems() {
        return items;
    }

    public void setItems(List<DxPopMenuItem> items) {
        this.items = items;
    }

    public List<String> getPositions() {
        return positions;
    }

    public void setPositions(List<String> positions) {
        this.positions = positions;
    }

    public Object getTapEvent() {
        return tapEvent;
    }

    public void setTapEvent(Object tapEvent) {
        this.tapEvent = tapEvent;
    }

    public Object getUserTracking() {
        return userTracking;
    }

    public void setUserTracking(Object userTracking) {
        this.userTracking = userTracking;
    }

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    /** The event posted when a line is chosen: its name, and the key the line goes under. */
    public static class Notification implements Serializable {
        private String name;
        private String selectionKey;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSelectionKey() {
            return selectionKey;
        }

        public void setSelectionKey(String selectionKey) {
            this.selectionKey = selectionKey;
        }
    }
}
