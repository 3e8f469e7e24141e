/*
 * Keeps one process-wide cached location with its time stamp, plus a short-lived fallback entry
 * that is recorded when locating fails. getGeoLocation loads the copy saved through
 * LocateAssistant when memory is empty. It returns the cached fix while it is younger than the
 * cache duration (10 min by default). Otherwise it returns the error fallback if that is younger
 * than the error duration (2 min by default), and failing that, null. updateGeoLocation stamps and
 * saves a fresh fix and drops the fallback; onLocateError records a fallback at coordinates (0,
 * 0); clearCachedLocation drops both entries and the saved copy.
 */
package com.milavan.wireless.location;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;

import org.jetbrains.annotations.Nullable;

public class CNLocationCacheMgr {
    /**
     * When this is non-null, each method hands its call and arguments to it under a string key and
     * returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Created eagerly at class load, so getInstance never returns null on the normal path.
     */
    private static CNLocationCacheMgr sInstance = new CNLocationCacheMgr();
    private CNGeoLocation2D mCachedLocation2D;
    private CNGeoLocation2D mErrorCachedLocation2D;

    /**
     * Default of 600000 ms; replaced through setCacheDurationInMillis.
     */
    private long mCacheDurationInMillis = 10 * 60 * 1000;
    /**
     * Default of 120000 ms; this bounds how long the (0, 0) error fallback is handed out.
     */
    private long mErrorCacheDurationInMillis = 2 * 60 * 1000;

    private CNLocationCacheMgr() {

    }

    public static CNLocationCacheMgr getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CNLocationCacheMgr) ipChange.ipc$dispatch("c3ded16b", new Object[0]);
        }
        return sInstance;
    }

    public void setCacheDurationInMillis(long cachedDuration) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("4982e09e", new Object[]{this, new Long(cachedDuration)});
        } else {
            mCacheDurationInMillis = cachedDuration;
        }
    }

    public void setErrorCacheDurationInMillis(long millis) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d69cc202", new Object[]{this, new Long(millis)});
        } else {
            mErrorCacheDurationInMillis = millis;
        }
    }

    @Nullable
    public CNGeoLocation2D getGeoLocation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CNGeoLocation2D) ipChange.ipc$dispatch("3d41dbed", new Object[]{this});
        }
        if (mCachedLocation2D == null) {
            // The saved copy is reloaded only when memory is empty. If nothing was saved, the
            // field stays null and the store is queried again on every call.
            mCachedLocation2D = LocateAssistant.getInstance(MilavanApplication.getInstance()).geCachedLocation();
        }
        long sysCurTime = System.currentTimeMillis();
        // Expiry needs a strictly greater age. For a fix stamped at t with a 600000 ms duration, a
        // call at t+600000 still hits and a call at t+600001 misses.
        if (mCachedLocation2D == null || sysCurTime - mCachedLocation2D.timeStampInMillis > mCacheDurationInMillis) {
            StringBuilder cacheMsgBuilder = new StringBuilder();
            if (mCachedLocation2D == null) {
                cacheMsgBuilder.append("mCachedLocation is null，");
            } else {
                cacheMsgBuilder.append("sysCurTime=" + sysCurTime + " mCachedLocation2d=" + mCachedLocation2D + " mCacheDurationInMills=" + mCacheDurationInMillis);
            }
            MilavanLog.i("CNLocationManager", "位置缓存未命中，缓存过期" + cacheMsgBuilder.toString());

            if (mErrorCachedLocation2D != null) {
                long errorCacheTime = System.currentTimeMillis() - mErrorCachedLocation2D.timeStampInMillis;
                // The age must be positive, so a fallback stamped in the same millisecond, or a
                // clock set backwards, is not used. Example: an error at t with a 120000 ms window
                // returns the (0, 0) fallback at t+60000 and null at t+120000.
                if (errorCacheTime > 0 && errorCacheTime < mErrorCacheDurationInMillis) {
                    MilavanLog.i("CNLocationManager", "位置缓存使用了出错时的兜底缓存内容，" + mErrorCachedLocation2D);
                    return mErrorCachedLocation2D;
                }
            }

            return null;
        }

        return mCachedLocation2D;
    }

    public void updateGeoLocation(CNGeoLocation2D location) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("2e5c9ba2", new Object[]{this, location});
            return;
        }
        if (location == null) {
            return;
        }

        // Clearing the fallback here means that once this fix expires, callers get null rather
        // than an older error entry, unless a later error records a new one.
        mErrorCachedLocation2D = null;
        mCachedLocation2D = location;
        // The caller's object is stored by reference and its time stamp is overwritten with the
        // arrival time, so age counts from when this cache received it.
        mCachedLocation2D.timeStampInMillis = System.currentTimeMillis();
        LocateAssistant.getInstance(MilavanApplication.getInstance()).saveLocation(mCachedLocation2D);
    }

    public void onLocateError() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d3c8f7e", new Object[]{this});
            return;
        }
        // Each error replaces the previous fallback, so the error window restarts from the latest
        // failure.
        mErrorCachedLocation2D = new CNGeoLocation2D(0d, 0d);
        mErrorCachedLocation2D.timeStampInMillis = System.currentTimeMillis();
    }

    public void clearCachedLocation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d1298d2b", new Object[]{this});
            return;
        }
        mCachedLocation2D = null;
        mErrorCachedLocation2D = null;
        // The saved copy must also go, or the next getGeoLocation would reload it into memory.
        LocateAssistant.getInstance(MilavanApplication.getInstance()).clearCachedLocation();
    }
}
