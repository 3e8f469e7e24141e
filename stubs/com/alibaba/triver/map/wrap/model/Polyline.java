/* Stand-in for the mini-app map's polyline: a line through points, as a page gives it (parsed from its JSON). */
package com.alibaba.triver.map.wrap.model;

public class Polyline {
    private java.util.List<Point> points;
    private String color;
    private int width;
    private boolean dottedLine;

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

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public boolean isDottedLine() {
        return dottedLine;
    }

    public void setDottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
    }
}
