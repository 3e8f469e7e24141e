package com.milavan.wireless.components.update;

/**
 * The app's update check (com.milavan.wireless.update.AppUpdater) as this package's updater
 * implements it.
 */
public interface AppUpdater extends com.milavan.wireless.update.AppUpdater {
}
