/*
 * Background intent handler that stores the application context, then reads each incoming intent's
 * action and stops early when the action is null or empty.
 */
package com.taobao.agoo;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class AgooStartActivityService extends IntentService {
	private Context appContext;
	
	public AgooStartActivityService() {
		// IntentService uses this name for its worker thread.
		super("AgooStartActivityService");
		appContext = null;
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
        // Fetched here because the service context is not attached yet when the constructor runs.
        appContext = this.getApplicationContext();
        
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        
	}
}
