/* Stand-in for the mini-app map's callout: the bubble shown over a marker, as a page gives it (parsed from its JSON). */
package com.alibaba.triver.map.wrap.model;

public class Callout {
    private String title;
    private String desc;
    private int offsetX;
    private int offsetY;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }
}
