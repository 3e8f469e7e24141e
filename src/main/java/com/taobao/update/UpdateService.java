/*
 * Runs an update request on the IntentService worker thread, passing true and the intent's
 * testBundleUpdateUrl extra to UpdateManager.update.
 */
package com.taobao.update;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

public class UpdateService extends IntentService {

    /**
     * No-argument constructor used when the system instantiates the service.
     */
    public UpdateService(){
        super("UpdateService");
    }

    public UpdateService(String name){
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d("update-sdk", "on handle init , update service is started ..");
        UpdateManager.update(true,intent.getStringExtra("testBundleUpdateUrl"));
    }
}
