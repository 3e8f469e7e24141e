// Stand-in for the maker's user-track SDK (com.ut.mini): the entry point. It keeps the application,
// its IUTApplication and the user account it is given, and hands out one default tracker that keeps
// what it is given and sends nothing.
package com.ut.mini;

import android.app.Application;

public class UTAnalytics {

    private static final UTAnalytics INSTANCE = new UTAnalytics();

    private final UTTracker defaultTracker = new UTTracker();
    private final UTScrollTracker scrollTracker = new UTScrollTracker();
    private Application application;
    private IUTApplication utApplication;
    private String userNick;
    private String userId;

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public static UTAnalytics a() {
        return INSTANCE;
    }

    public UTTracker b() {
        return defaultTracker;
    }

    public synchronized void setAppApplicationInstance(Application application, IUTApplication utApplication) {
        this.application = application;
        this.utApplication = utApplication;
    }

    /** The application the app handed over in setAppApplicationInstance, or null before that. */
    public synchronized Application getApplication() {
        return application;
    }

    public UTTracker getDefaultTracker() {
        return defaultTracker;
    }

    public UTScrollTracker getUTScrollTracker() {
        return scrollTracker;
    }

    /** Starts a new user-track session; nothing is sent, so there is nothing to close here. */
    public void startNewSession() {
    }

    public synchronized void updateUserAccount(String userNick, String userId) {
        this.userNick = userNick;
        this.userId = userId;
    }
}
