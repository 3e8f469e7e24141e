/*
 * Web view activity that adds nothing of its own: onCreate only calls the superclass.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;

public class DiscoveryActivity extends WVWebviewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
