// Stand-in for the location SDK (no registry serves it): keeps round fences and, each time the device's place changes
// (AMapLocationClient.setDeviceLocation), broadcasts the fences entered, left or stayed in, as the actions set ask.
package com.amap.api.fence;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class GeoFenceClient {
    public static final int GEOFENCE_IN = 1;
    public static final int GEOFENCE_OUT = 2;
    public static final int GEOFENCE_STAYED = 4;

    private static final List<GeoFenceClient> CLIENTS = new ArrayList<GeoFenceClient>();
    private static int nextId;

    private final Context context;
    private final List<GeoFence> fences = new ArrayList<GeoFence>();
    private int activateAction = GEOFENCE_IN;
    private String action;
    private GeoFenceListener listener;

    public GeoFenceClient(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
        synchronized (CLIENTS) {
            CLIENTS.add(this);
        }
    }

    public void setActivateAction(int action) {
        this.activateAction = action;
    }

    public void createPendingIntent(String action) {
        this.action = action;
    }

    public void setGeoFenceListener(GeoFenceListener listener) {
        this.listener = listener;
    }

    public void addGeoFence(DPoint point, float radius, String customId) {
        GeoFence fence = new GeoFence();
        synchronized (GeoFenceClient.class) {
            fence.setFenceId(String.valueOf(nextId++));
        }
        fence.setCustomId(customId);
        fence.setCenter(point);
        fence.setRadius(radius);
        fences.add(fence);
        if (listener != null) {
            List<GeoFence> added = new ArrayList<GeoFence>();
            added.add(fence);
            listener.onGeoFenceCreateFinished(added, GeoFence.ADDGEOFENCE_SUCCESS, customId);
        }
        AMapLocation here = com.amap.api.location.AMapLocationClient.getDeviceLocation();
        if (here != null) {
            check(here);
        }
    }

    public List<GeoFence> getAllGeoFence() {
        return new ArrayList<GeoFence>(fences);
    }

    public void removeGeoFence() {
        fences.clear();
        synchronized (CLIENTS) {
            CLIENTS.remove(this);
        }
    }

    public boolean removeGeoFence(GeoFence fence) {
        return fences.remove(fence);
    }

    /** Called when the device's place changes. */
    public static void onDeviceLocation(AMapLocation location) {
        List<GeoFenceClient> clients;
        synchronized (CLIENTS) {
            clients = new ArrayList<GeoFenceClient>(CLIENTS);
        }
        for (GeoFenceClient client : clients) {
            client.check(location);
        }
    }

    private void check(AMapLocation location) {
        LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
        for (GeoFence fence : fences) {
            DPoint c = fence.getCenter();
            boolean inside = c != null
                    && AMapUtils.calculateLineDistance(here, new LatLng(c.getLatitude(), c.getLongitude())) <= fence.getRadius();
            int old = fence.getStatus();
            int status;
            int flag;
            if (inside) {
                status = old == GeoFence.STATUS_IN || old == GeoFence.STATUS_STAYED ? GeoFence.STATUS_STAYED : GeoFence.STATUS_IN;
                flag = status == GeoFence.STATUS_STAYED ? GEOFENCE_STAYED : GEOFENCE_IN;
            } else {
                if (old == GeoFence.STATUS_UNKNOWN || old == GeoFence.STATUS_OUT) {
                    fence.setStatus(GeoFence.STATUS_OUT);
                    continue;
                }
                status = GeoFence.STATUS_OUT;
                flag = GEOFENCE_OUT;
            }
            fence.setStatus(status);
            if ((activateAction & flag) != 0 && action != null && context != null) {
                Bundle bundle = new Bundle();
                bundle.putInt(GeoFence.BUNDLE_KEY_FENCESTATUS, status);
                bundle.putString(GeoFence.BUNDLE_KEY_CUSTOMID, fence.getCustomId());
                bundle.putString(GeoFence.BUNDLE_KEY_FENCEID, fence.getFenceId());
                bundle.putParcelable(GeoFence.BUNDLE_KEY_FENCE, fence);
                Intent intent = new Intent(action);
                intent.setPackage(context.getPackageName());
                intent.putExtras(bundle);
                context.sendBroadcast(intent);
            }
        }
    }
}
