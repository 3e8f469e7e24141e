/*
 * Forwards a debounced click on the select-all button to the popup's onSelectedAllButtonClick. No
 * view is passed, because that handler always reports the ALL status.
 */
package com.milavan.wireless.custom.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LogisticsStatusPopupWindow$$ViewBinder$3 extends DebouncingOnClickListener {
    final LogisticsStatusPopupWindow$$ViewBinder binder;
    final LogisticsStatusPopupWindow target;

    LogisticsStatusPopupWindow$$ViewBinder$3(LogisticsStatusPopupWindow$$ViewBinder binder, LogisticsStatusPopupWindow target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onSelectedAllButtonClick();
    }
}
