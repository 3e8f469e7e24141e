/*
 * Shows the given text as a short toast through the application context, so it does not need a
 * visible activity.
 */
package com.taobao.update.adapter.impl;

import android.taobao.atlas.runtime.RuntimeVariables;
import android.widget.Toast;

import com.pnf.dex2jar0;
import com.taobao.update.adapter.UIToast;

public class UIToastImpl implements UIToast {

    @Override
    public void show(String text) {
        dex2jar0.setFlag(dex2jar0.isEnabled() ? 1 : 0);
        Toast.makeText(RuntimeVariables.androidApplication, text, Toast.LENGTH_SHORT).show();
    }
}
