/*
 * Opens the React Native container only in debug mode: after the parent's onCreate it finishes
 * unless AppUtils reports debug mode, and any Throwable during creation also finishes it.
 */
package com.milavan.wireless.mock;

import android.os.Bundle;

import com.milavan.wireless.components.hybrid.rn.CNRNContainerActivity;
import com.milavan.wireless.utils.AppUtils;

public class CNRNContainerForTestActivity extends CNRNContainerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            if (!AppUtils.isDebugMode()) {
                finish();
            }
        } catch (Throwable e) {
            finish();
        }
    }
}
