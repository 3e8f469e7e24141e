/* Stand-in for the mini-app map's route request: a route to search and draw between two places, as a page gives it (parsed from its JSON). */
package com.alibaba.triver.map.wrap.model;

public class Route {
    private Point routeStart;
    private Point routeEnd;
    private java.util.List<Point> throughPoints;
    private String searchType;
    private String city;
    private String destinationCity;
    private String routeColor;
    private float routeWidth;
    private int mode;

    public Point getRouteStart() {
        return routeStart;
    }

    public void setRouteStart(Point routeStart) {
        this.routeStart = routeStart;
    }

    public Point getRouteEnd() {
        return routeEnd;
    }

    public void setRouteEnd(Point routeEnd) {
        this.routeEnd = routeEnd;
    }

    public java.util.List<Point> getThroughPoints() {
        return throughPoints;
    }

    public void setThroughPoints(java.util.List<Point> throughPoints) {
        this.throughPoints = throughPoints;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDestinationCity() {
        return destinationCity;
    }

    public void setDestinationCity(String destinationCity) {
        this.destinationCity = destinationCity;
    }

    public String getRouteColor() {
        return routeColor;
    }

    public void setRouteColor(String routeColor) {
        this.routeColor = routeColor;
    }

    public float getRouteWidth() {
        return routeWidth;
    }

    public void setRouteWidth(float routeWidth) {
        this.routeWidth = routeWidth;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
