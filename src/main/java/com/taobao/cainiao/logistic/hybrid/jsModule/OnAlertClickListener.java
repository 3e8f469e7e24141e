package com.taobao.cainiao.logistic.hybrid.jsModule;

import android.view.View;

/**
 * Told which button of an alert was tapped.
 */
public interface OnAlertClickListener {
    void onConfirmClick(View view);

    void onCancelClick(View view);
}
