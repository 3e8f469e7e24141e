package com.milavan.minisdk;

import android.content.Intent;

/**
 * The part of the app that wants the activity results of mini-app pages.
 */
public interface LifeCyclePoint {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
