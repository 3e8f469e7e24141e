/*
 * Extends IAMap with the calls the map core needs: camera moves and animation, touch and gesture
 * dispatch, conversions between latitude/longitude, screen and engine point types, style and layer
 * switches, textures, and render-loop tuning. Conversion methods return void and fill a point
 * object the caller passes in, so the caller allocates that object and can reuse it. Many getters
 * take an int index instead of reading one implicit state. Some calls declare RemoteException,
 * which every caller must catch or pass on.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.location.Location;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.autonavi.ae.gmap.GLMapEngine;
import com.autonavi.ae.gmap.GLMapState;
import com.autonavi.ae.gmap.gesture.EAMapPlatformGestureInfo;
import com.autonavi.ae.gmap.listener.MapWidgetListener;
import com.autonavi.amap.mapcore.CameraUpdateMessage;
import com.autonavi.amap.mapcore.DPoint;
import com.autonavi.amap.mapcore.FPoint;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.interfaces.IAMap;
import com.autonavi.amap.mapcore.interfaces.IMarkerAction;
import com.autonavi.amap.mapcore.message.GestureMapMessage;

public interface MapCoreApi extends IAMap {

    void setTiltEnabled(boolean enabled);

    void setRotateEnabled(boolean enabled);

    void setTrafficStyle(int style);

    void setSatelliteStyle(int style);

    void setRenderStyle(int style);

    /**
     * Returns an int rather than a boolean, so the caller gets a code back from gesture handling,
     * not only handled or not.
     */
    int handlePlatformGesture(EAMapPlatformGestureInfo gestureInfo);

    int hitTestMarker(IMarkerAction markerAction, Rect rect);

    MapUiSettingsWrapper getUiSettings();

    Point getGlPoint(int index);

    /**
     * Center, zoom, rotation and tilt are passed in rather than read from the current map state.
     */
    LatLngBounds computeBounds(LatLng latLng, float zoom, float rotate, float tilt);

    GLMapEngine getEngine();

    GLMapState getMapState();

    MapTexture obtainTexture(BitmapDescriptor descriptor);

    /**
     * The result is written into the given point; the point class passed in decides the type of
     * the result, as with the other convert and screen-to methods.
     */
    void convertLatLngToFPoint(double latitude, double longitude, FPoint point);

    void convertLatLngToIPoint(double latitude, double longitude, IPoint point);

    void convertScreenToIPoint(float x, float y, IPoint point);

    void setLevelValue(int index, float value);

    void setMapCenterOffset(int x, int y);

    void screenToDPoint(int x, int y, DPoint point);

    void screenToFPoint(int x, int y, FPoint point);

    void screenToIPoint(int x, int y, IPoint point);

    /**
     * dispatchTouchEvent returns nothing, while onTouchEvent and onGenericMotionEvent return a
     * boolean as Android view handlers do. All three take an index along with the event.
     */
    void dispatchTouchEvent(int index, MotionEvent event);

    void handleGestureMessage(int index, GestureMapMessage message);

    /**
     * Listener, location, camera and style setters declare RemoteException, so calling code must
     * handle it even for a local implementation.
     */
    void setMapLoadListener(MapLoadListener listener) throws RemoteException;

    void setLocation(Location location) throws RemoteException;

    void setWidgetListener(MapWidgetListener listener);

    void animateCamera(CameraUpdateMessage update) throws RemoteException;

    void removeTexture(MapTexture texture);

    void setIndoorEnabled(boolean enabled);


    void setCustomStyleData(boolean enabled, byte[] styleData);

    boolean onTouchEvent(int index, MotionEvent event);

    boolean setCustomStyle(String style) throws RemoteException;

    MapOverlay getOverlay(int index);

    MapCameraState getMapListener();

    Point getScreenCenter();

    View getMapView();

    void onMapResume();

    void convertLatLngToOffset(double latitude, double longitude, IPoint point);

    void screenToPointF(int x, int y, PointF point);

    void screenToDPoint2(int x, int y, DPoint point);

    void setCustomMapStyleId(String styleId);

    void setMyLocationEnabled(boolean enabled);

    boolean onGenericMotionEvent(int index, MotionEvent event);

    void setAnimationDuration(int duration);

    void moveCamera(CameraUpdateMessage update) throws RemoteException;

    void setCompassEnabled(boolean enabled);

    void setViewSize(int width, int height);

    void setMapOpaque(boolean opaque);

    float[] getMatrix();

    int getMapMode();

    void setBuildingsEnabled(boolean enabled);

    boolean isIndexVisible(int index);

    float getRotateAt(int index);

    Context getContext();

    void onDestroy();

    float getTiltAt(int index);

    int getTextureId(int index);

    float getAlphaAt(int index);

    boolean isLayerVisible(int mapTypeId);

    void pauseMap();

    void refreshMap();

    float getMaxZoomLevel();

    boolean isSatelliteEnabled();

    float getMinZoomLevel();

    float getScaleAt(int index);

    float getZoomAt(int index);

    String getVersionInfo(String key);

    int getRenderCount();

    void resetRenderTimeLongLong();

    void setRenderFps(int fps);

    int getGlThreadCount();

}
