/*
 * Shows the device id from DeviceInfoUtils in a single text view.
 */
package com.milavan.wireless.mock;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.milavan.commonlibrary.utils.DeviceInfoUtils;
import unnamed.DevToolsResources;

public class DeviceInfoActivity extends Activity {
    private TextView mDeviceId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DevToolsResources.layout.device_info_layout);
        mDeviceId = (TextView) findViewById(DevToolsResources.id.device_id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the id in onResume rather than onCreate refreshes it every time the screen
        // returns to the foreground.
        setDeviceId();
    }

    private void setDeviceId() {
        mDeviceId.setText(DeviceInfoUtils.getDeviceId(this));
    }
}
