/*
 * Wraps a native library behind a lazily created singleton and forwards location, swipe, tap, page
 * and accelerometer/gyroscope events to it. init has to run first. It loads the library, records
 * the result in the shared static INIT_STATUS, and calls nativeInit only when loading worked.
 * Every event method then checks that status. Unless it is 1, the method logs an error through the
 * static logger instead of calling native code. The logger starts as DefaultLog, which writes to
 * Android's Log, and setLogger swaps it for all callers.
 */
package com.ali.edgecomputing;

import android.util.Log;

public class ProtoDB {

    private static final String TAG = "ProtoDBW";
    /**
     * 0 means init has not run, 1 means the library loaded, and 2 means loading failed. Both 0 and
     * 2 make the event methods log and skip. The field is volatile so that a status set by init on
     * one thread is seen by event calls on other threads.
     */
    private static volatile int INIT_STATUS = 0;
    /**
     * Static, so a logger set through setLogger on the singleton also receives messages from
     * loadSO and every other method.
     */
    private static ILog logger = new DefaultLog();

    private void loadSO() {
        try {
            // The library name is the TAG constant, so editing TAG also changes which library is
            // loaded. Catching Throwable keeps an UnsatisfiedLinkError from escaping init.
            System.loadLibrary(TAG);
            INIT_STATUS = 1;
        } catch (Throwable e) {
            e.printStackTrace();
            logger.e("EC", TAG, "loadLibrary failed! :" + Log.getStackTraceString(e));
            INIT_STATUS = 2;
        }
    }

    public static ProtoDB getInstance() {
        return ProtoDBHolder.instance;
    }

    private ProtoDB() {
    }

    public void init(String path, String appVersion) {
        logger.i("EC", TAG, "init called! path:" + path + ",appVersion:" + appVersion);
        // Each init call loads again and overwrites INIT_STATUS, so the latest attempt decides
        // whether later events reach native code.
        loadSO();
        if(INIT_STATUS == 1) {
            nativeInit(path, appVersion);
        } else {
            logger.e("EC", TAG, "init called but so is load failed");
        }
    }

    public void setLogger(ILog iLog) {
        logger = iLog;
    }

    public void location(final float x, final float y, final float z, final String municipality, final int spaceType) {
        if(INIT_STATUS == 1) {
            // The plain location call always sends locType 0, while locationWithType passes the
            // caller's value through the same native method.
            nativeLocation(x, y, z, municipality, spaceType, 0);
        } else {
            logger.e("EC", TAG, "location called but so is load failed");
        }
    }

    public void locationWithType(final float x, final float y, final float z, final String municipality, final int spaceType, int locType) {
        if(INIT_STATUS == 1) {
            nativeLocation(x, y, z, municipality, spaceType, locType);
        } else {
            logger.e("EC", TAG, "location called but so is load failed");
        }
    }

    public void swipeBegin(final float x, final float y) {
        if(INIT_STATUS == 1) {
            nativeSwipeBegin(x, y);
        } else {
            logger.e("EC", TAG, "swipebegin called but so is load failed");
        }
    }

    public void swipeEnd(final float x, final float y) {
        if(INIT_STATUS == 1) {
            nativeSwipeEnd(x, y);
        } else {
            logger.e("EC", TAG, "swipeend called but so is load failed");
        }
    }

    public void tapEvent(float x, float y) {
        if(INIT_STATUS == 1) {
            nativeTapEvent(x, y);
        } else {
            logger.e("EC", TAG, "tapEvent called but so is load failed");
        }
    }

    public void pageEvent(final String pageName, final String refPageName) {
        if(INIT_STATUS == 1) {
            nativePageEvent(pageName, refPageName);
        } else {
            logger.e("EC", TAG, "pageEvent called but so is load failed");
        }
    }

    public void pageAndClickEvent(final String nextPageName, final String curPageName, final String eventName, final String eventId, final String params) {
        if(INIT_STATUS == 1) {
            logger.i("EC", TAG, "pageAndClickEvent");
            nativePageAndClickEvent(nextPageName, curPageName, eventName, eventId, params );
        } else {
            logger.e("EC", TAG, "pageAndClickEvent called but so is load failed");
        }
    }

    public void acceEvent(final float aX, final float aY, final float aZ) {
        if(INIT_STATUS == 1) {
            nativeAcceEvent(aX, aY, aZ);
        } else {
            logger.e("EC", TAG, "acceEvent called but so is load failed");
        }
    }

    public void gyroEvent(final float aX, final float aY, final float aZ) {
        if(INIT_STATUS == 1) {
            nativeGyroEvent(aX, aY, aZ);
        } else {
            logger.e("EC", TAG, "gyroEvent called but so is load failed");
        }
    }

    /**
     * The JVM initializes this holder class only when getInstance first reads it, which gives one
     * lazily created instance without explicit locking.
     */
    private static final class ProtoDBHolder {
        static final ProtoDB instance = new ProtoDB();
    }

    private native void nativeInit(String path, String appVersion);
    private native void nativeLocation(final float x, final float y, final float z, final String municipality, final int spaceType, int locType);
    private native void nativeSwipeBegin(final float x, final float y);
    private native void nativeSwipeEnd(final float x, final float y);
    private native void nativeTapEvent(final float x, final float y);
    private native void nativePageEvent(final String pageName, final String curPageName);
    private native void nativePageAndClickEvent(final String nextPageName, final String curPageName, final String eventName, final String eventId, final String params);
    private native void nativeAcceEvent(final float aX, final float aY, final float aZ);
    private native void nativeGyroEvent(final float aX, final float aY, final float aZ);

    public interface ILog {
        void d(String tag, String subTag, String content);
        void e(String tag, String subTag, String content);
        void i(String tag, String subTag, String content);
        void v(String tag, String subTag, String content);
    }

    public static class DefaultLog implements ILog {

        @Override
        public void i(String tag, String subTag, String content) {
            // The tag joins both parts with a bar, for example "EC|ProtoDBW" for this class's own
            // messages.
            Log.i(tag + "|" + subTag, content);
        }

        @Override
        public void d(String tag, String subTag, String content) {
            Log.d(tag + "|" + subTag, content);
        }

        @Override
        public void v(String tag, String subTag, String content) {
            Log.v(tag + "|" + subTag, content);
        }

        @Override
        public void e(String tag, String subTag, String content) {
            Log.e(tag + "|" + subTag, content);
        }
    }
}
