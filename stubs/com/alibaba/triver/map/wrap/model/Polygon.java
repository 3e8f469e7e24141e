/* Stand-in for the mini-app map's polygon: a filled shape through points, as a page gives it (parsed from its JSON). */
package com.alibaba.triver.map.wrap.model;

public class Polygon {
    private java.util.List<Point> points;
    private String color;
    private String fillColor;
    private int width;

    public java.util.List<Point> getPoints() {
        return points;
    }

    public void setPoints(java.util.List<Point> points) {
        this.points = points;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getFillColor() {
        return fillColor;
    }

    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
