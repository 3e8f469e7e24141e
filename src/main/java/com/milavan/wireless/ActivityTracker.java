package com.milavan.wireless;

/**
 * CurrentActivityTracker under the name some screens use: getInstance() is the tracker that
 * MilavanApplication keeps current.
 */
public class ActivityTracker {

    public static CurrentActivityTracker getInstance() {
        return CurrentActivityTracker.getInstance();
    }
}
