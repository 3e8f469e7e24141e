package com.milavan.wireless;

/**
 * CurrentActivityTracker under the name some cards use: getInstance() is the tracker that
 * MilavanApplication keeps current.
 */
public class AppContext {

    public static CurrentActivityTracker getInstance() {
        return CurrentActivityTracker.getInstance();
    }
}
