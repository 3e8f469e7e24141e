/* Stand-in for the mini-app map's route search request on the map SDK: the route's kind, ends, the
 * points it must pass, and how it is drawn. */
package com.alibaba.triver.map.model;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class AmapRoute {

    /** The kind of route searched; a name it does not know searches a walking route. */
    public enum Type {
        WALK, BUS, DRIVE, RIDE;

        public static Type fromString(String name) {
            if (name != null) {
                for (Type type : values()) {
                    if (type.name().equalsIgnoreCase(name)) {
                        return type;
                    }
                }
            }
            return WALK;
        }
    }

    private String city;
    private String destinationCity;
    private LatLng start;
    private LatLng end;
    private float width;
    private int color;
    private Type type = Type.WALK;
    private int mode;
    private List<LatLonPoint> throughPoints = new ArrayList<LatLonPoint>();

    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDestinationCity() { return destinationCity; }
    public void setDestinationCity(String destinationCity) { this.destinationCity = destinationCity; }
    public LatLng getStart() { return start; }
    public void setStartPoint(LatLng start) { this.start = start; }
    public LatLng getEnd() { return end; }
    public void setEndPoint(LatLng end) { this.end = end; }
    public float getWidth() { return width; }
    public void setWidth(float width) { this.width = width; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public Type getRouteType() { return type; }
    public void setType(Type type) { this.type = type; }
    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
    public List<LatLonPoint> getThroughPoints() { return throughPoints; }
    public void setThroughPoints(List<LatLonPoint> throughPoints) { this.throughPoints = throughPoints; }
}
