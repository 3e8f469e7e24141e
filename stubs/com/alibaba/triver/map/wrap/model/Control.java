/* Stand-in for the mini-app map's control: a button drawn over the map view, as a page gives it (parsed from its JSON). */
package com.alibaba.triver.map.wrap.model;

public class Control {
    private String id;
    private String iconPath;
    private Position position;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }
}
