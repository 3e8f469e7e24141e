package com.milavan.wireless.update;

import android.content.Context;

/**
 * Implementations start an update check; the shown method returns nothing.
 */
public interface AppUpdater extends unnamed.AppUpdater {
	/**
	 * Check if app needs update
	 * 
	 */
	public void checkUpdate(Context context);
}
