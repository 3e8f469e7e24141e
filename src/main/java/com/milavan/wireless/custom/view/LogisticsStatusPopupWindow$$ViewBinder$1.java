/*
 * Forwards a debounced click on the signed-status text view to the popup's onStatusRootViewClick.
 * It passes the clicked view so the popup can tell which status was picked.
 */
package com.milavan.wireless.custom.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LogisticsStatusPopupWindow$$ViewBinder$1 extends DebouncingOnClickListener {
    final LogisticsStatusPopupWindow$$ViewBinder binder;
    final LogisticsStatusPopupWindow target;

    LogisticsStatusPopupWindow$$ViewBinder$1(LogisticsStatusPopupWindow$$ViewBinder binder, LogisticsStatusPopupWindow target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onStatusRootViewClick(view);
    }
}
