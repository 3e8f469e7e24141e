/* Stand-in for the mini-app map's view data: its centre and what it shows, as a page gives it
 * (parsed from its JSON). */
package com.alibaba.triver.map.wrap.model;

import java.util.List;

public class MapData {
    public double latitude;
    public double longitude;
    public boolean showLocation;
    public List<Marker> markers;
    public List<Control> controls;
    public List<Polygon> polygon;
    public List<Polyline> polyline;
    public List<Circle> circles;
    public List<Point> includePoints;
    public TileOverlay tileOverlay;
    public IncludePadding includePadding;
    public MapSetting setting;
    public List<GroundOverlay> groundOverlays;

    /** The map data a page's JSON gives. */
    public static MapData toMapData(String json) {
        return com.alibaba.fastjson.JSON.parseObject(json, MapData.class);
    }
}
