/*
 * Settings screen that closes itself whenever an EditionChangeEvent is posted on the default
 * EventBus. Registration in onCreate and removal in onDestroy are each guarded by isRegistered, so
 * it never registers twice or unregisters while absent.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;

import com.milavan.wireless.components.event.EditionChangeEvent;
import com.milavan.wireless.cubex.mvvm.view.CubeXActivity;

import de.greenrobot.event.EventBus;

public class MySettingsActivity extends CubeXActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    /**
     * EventBus calls this on the main thread, so finish runs safely from UI code.
     */
    public void onEventMainThread(EditionChangeEvent event) {
        finish();
    }
}
