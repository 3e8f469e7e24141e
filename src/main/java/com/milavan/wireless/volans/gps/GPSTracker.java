package com.milavan.wireless.volans.gps;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.location.CNSimpleLocationListener;
import com.milavan.wireless.mvp.model.impl.mtop.UploadLngLatOfNowGeoAPI;

/**
 * Reports where the user is: once started it locates the device every uploadFrequency seconds and
 * uploads the place when it differs from the one uploaded last (GPSUtils.areLocationsDifferent).
 */
public class GPSTracker implements Service {

    private final Context mContext;
    /** Seconds between two locates; an hour unless set. */
    private int mUploadFrequency = 3600;
    private Handler mHandler;
    private ServiceStatus mStatus = ServiceStatus.STOPPED;
    private CNGeoLocation2D mLastUploaded;

    private final Runnable mTrackTask = new Runnable() {
        @Override
        public void run() {
            locate();
            mHandler.postDelayed(this, mUploadFrequency * 1000L);
        }
    };

    public GPSTracker(Context context) {
        mContext = context;
    }

    public void setUploadFrequency(int seconds) {
        mUploadFrequency = seconds;
    }

    public void init() {
        mHandler = new Handler(Looper.getMainLooper());
        mStatus = ServiceStatus.INITIALIZED;
    }

    @Override
    public void start() {
        if (mHandler == null) {
            init();
        }
        if (mStatus != ServiceStatus.STARTED) {
            mStatus = ServiceStatus.STARTED;
            mHandler.post(mTrackTask);
        }
    }

    @Override
    public void stop() {
        mStatus = ServiceStatus.STOPPED;
        if (mHandler != null) {
            mHandler.removeCallbacks(mTrackTask);
        }
    }

    private void locate() {
        CNLocationManager.getInstance((Application) mContext.getApplicationContext())
                .startLocating(new CNSimpleLocationListener() {
                    @Override
                    public void onLocateSuccess(CNGeoLocation2D location) {
                        if (location == null) {
                            return;
                        }
                        if (mLastUploaded == null || GPSUtils.areLocationsDifferent(mLastUploaded, location)) {
                            mLastUploaded = location;
                            UploadLngLatOfNowGeoAPI.getInstance().uploadLngLat(location.latitude, location.longitude);
                        }
                    }
                });
    }
}
