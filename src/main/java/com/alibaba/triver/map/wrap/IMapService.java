package com.alibaba.triver.map.wrap;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alibaba.ariver.app.api.App;
import com.alibaba.triver.map.wrap.model.Circle;
import com.alibaba.triver.map.wrap.model.Control;
import com.alibaba.triver.map.wrap.model.GroundOverlay;
import com.alibaba.triver.map.wrap.model.IncludePadding;
import com.alibaba.triver.map.wrap.model.Marker;
import com.alibaba.triver.map.wrap.model.MarkerTranslation;
import com.alibaba.triver.map.wrap.model.Point;
import com.alibaba.triver.map.wrap.model.Polygon;
import com.alibaba.triver.map.wrap.model.Polyline;
import com.alibaba.triver.map.wrap.model.Route;
import com.alibaba.triver.map.wrap.model.TileOverlay;

import java.util.List;
import java.util.Map;

/**
 * The map view a mini app's map component drives (a map SDK behind it), registered through RVProxy.
 * MapServiceProxy forwards the page's map data and calls to it.
 */
public interface IMapService {

    void init(Context context, App app, Map<String, String> params);

    Map<String, String> getParams();

    View getView();

    void onAttachedToWebView();

    void moveTo(Point point);

    void zoomTo(float zoom);

    void clear();

    void animateBounds(List<Point> includePoints, IncludePadding padding);

    void showMapText(boolean show);

    void showLocation();

    void addMarkers(List<Marker> markers);

    void setGroundOverlays(List<GroundOverlay> groundOverlays);

    void addTileOverlay(TileOverlay tileOverlay);

    void addControls(List<Control> controls);

    void addPolygons(List<Polygon> polygons);

    void addPolylines(List<Polyline> polylines);

    void addCircles(List<Circle> circles);

    void drawRoute(Route route, IRouteResultListener listener);

    void setCompass(boolean isEnable);

    void setTrafficEnable(boolean isEnable);

    void setGestureEnable(boolean isEnable);

    void setScaleControl(boolean isEnable);

    Point getCenterLocation();

    boolean translateMarker(MarkerTranslation markerTranslation);

    void update(Map<String, String> params);

    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();
}
