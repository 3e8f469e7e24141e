/*
 * Activity that only shows the guoguo_custom_fragment layout from the ggcompat resources when
 * created, and has no other logic.
 */
package com.milavan.wireless;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

public class WhiteActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.milavan.wireless.ggcompat.R.layout.guoguo_custom_fragment);
    }
}
