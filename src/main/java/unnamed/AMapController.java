/*
 * Declares the control surface a map implementation must provide on top of IAMap. This covers
 * frame drawing and CPU toggles, placement of the logo, zoom, scale and compass widgets, gesture
 * and touch dispatch, and conversions between latitude/longitude, screen and engine point types.
 * It also covers camera moves, markers, overlays, custom styles and state queries. It holds no
 * state or code: every member shown is abstract, so behaviour and any call order come from the
 * implementing class. Many methods take a leading int index next to the event or value they act
 * on.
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

/**
 * Marking an interface abstract changes nothing in Java; an implementer must supply every method
 * here as well as those inherited from IAMap.
 */
public abstract interface AMapController  extends IAMap
{
    public abstract void setDrawFrameEnable(boolean enable);

    public abstract void setCpuAffinity(boolean enable);

    public abstract void setLogoPosition(int position);

    public abstract void setZoomControlPosition(int position);

    public abstract void setScaleControlPosition(int position);

    public abstract void setCompassPosition(int position);

    public abstract int dispatchGesture(EAMapPlatformGestureInfo gestureInfo);

    public abstract int indexOfMarkerInRect(IMarkerAction markerAction, Rect rect);

    public abstract MapUiSettings getUiSettings();

    public abstract Point getPointAt(int index);

    public abstract LatLngBounds calculateBounds(LatLng center, float zoom, float screenWidth, float screenHeight);

    public abstract GLMapEngine getGLMapEngine();

    public abstract GLMapState getGLMapState();

    public abstract MapMarker addMarker(BitmapDescriptor descriptor);

    /**
     * Returns void, so the converted coordinates can only come back through the caller-supplied
     * point, which must be created before the call; the other latLngTo, screenTo and mapPixelTo
     * methods follow the same out-parameter pattern with IPoint, DPoint, FPoint or PointF.
     */
    public abstract void latLngToFPoint(double latitude, double longitude, FPoint point);

    public abstract void latLngToScreenPoint(double latitude, double longitude, IPoint point);

    /**
     * Takes float screen coordinates but fills an integer IPoint, whereas screenToIPoint takes int
     * coordinates.
     */
    public abstract void screenFloatToIPoint(float x, float y, IPoint point);

    public abstract void setCameraAngle(int index, float angle);

    public abstract void setScreenCenter(int x, int y);

    public abstract void screenToDPoint(int x, int y, DPoint point);

    public abstract void screenToFPoint(int x, int y, FPoint point);

    public abstract void screenToIPoint(int x, int y, IPoint point);

    public abstract void dispatchTouchAction(int index, MotionEvent event);

    public abstract void handleGestureMessage(int index, GestureMapMessage message);

    /**
     * RemoteException is checked, and moveCamera, addOverlay, loadCustomStyle and
     * applyCameraMessage declare it too, so every caller of these must catch or rethrow it.
     */
    public abstract void updateMyLocation(Location location) throws RemoteException;

    public abstract void setWidgetListener(MapWidgetListener listener);

    /**
     * moveCamera and applyCameraMessage accept the same CameraUpdateMessage type, and both may
     * throw RemoteException.
     */
    public abstract void moveCamera(CameraUpdateMessage message) throws RemoteException;

    public abstract void removeMarker(MapMarker marker);

    public abstract void addOverlay(MapOverlay overlay) throws RemoteException;

    public abstract void setRunLowFrame(boolean enable);

    /**
     * Takes the enable flag together with the raw style bytes, while loadCustomStyle takes a
     * String path and returns a boolean.
     */
    public abstract void setCustomMapStyle(boolean enable, byte[] styleData);

    public abstract boolean handleTouchEvent(int index, MotionEvent event);

    public abstract boolean loadCustomStyle(String path) throws RemoteException;

    public abstract OverlayLayer getOverlayAt(int index);

    public abstract GestureController getGestureController();

    public abstract Point getWindowCenter();

    public abstract View getMapView();

    public abstract void reloadMap();

    public abstract void latLngToIPoint(double latitude, double longitude, IPoint point);

    public abstract void screenToPointF(int x, int y, PointF point);

    public abstract void mapPixelToDPoint(int x, int y, DPoint point);

    public abstract void changeMapLanguage(String language);

    public abstract void setAutoChangeEnabled(boolean enable);

    /**
     * Unlike dispatchTouchAction, which returns nothing, handleTouchEvent and handleMultiTouch
     * give a boolean back to the caller for each event.
     */
    public abstract boolean handleMultiTouch(int index, MotionEvent event);

    public abstract float getPixelScale(int index);

    public abstract String getStringValue(String key);

    public abstract void setClipWidth(int width);

    public abstract void setPointToCenter(int x, int y);

    public abstract void applyCameraMessage(CameraUpdateMessage message) throws RemoteException;

    public abstract void setScaleControlsEnabled(boolean enable);

    public abstract float[] getMatrixValues();

    public abstract int getRotationMode();

    public abstract void setCompassEnabled(boolean enable);

    public abstract float getScaleAt(int index);

    public abstract int getVisibleMarkerCount();

    public abstract void setFullSatelliteImgOverlayActive(boolean active);

    public abstract boolean isIndoorLayerActive(int index);

    public abstract float getBearingAt(int index);

    public abstract Context getContext();

    public abstract void animateParaChange();

    public abstract float getZoomLevel();

    public abstract float getTiltAt(int index);

    public abstract int getStyleIndex(int index);

    public abstract float getSpanAt(int index);

    public abstract boolean isMapReady(int index);

    public abstract void completeCallbackFinish();

    public abstract float getMaxZoom();

    public abstract void refreshMap();

    public abstract boolean isMapLoaded();

    public abstract int getCurrentIndex();

    public abstract void resetRenderTimeLongLong();

}
