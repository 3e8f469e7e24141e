/*
 * Wires the popup's three clickable views to their handlers, each through its own debouncing
 * listener. Both status text views go to onStatusRootViewClick, and the select-all button goes to
 * onSelectedAllButtonClick.
 */
package com.milavan.wireless.custom.view;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;

/**
 * 视图绑定类
 */
public class LogisticsStatusPopupWindow$$ViewBinder<T extends LogisticsStatusPopupWindow> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        //控件点击事件绑定
        View view;
        // Each view is looked up by id in the source view, and the text names the handler that
        // view is bound to.
        view = (View) finder.findRequiredView(source, R.id.logistics_status_sign_textview, "method 'onStatusRootViewClick'");
        view.setOnClickListener(new LogisticsStatusPopupWindow$$ViewBinder$1(this, target));
        view = (View) finder.findRequiredView(source, R.id.logistics_status_unsign_textview, "method 'onStatusRootViewClick'");
        view.setOnClickListener(new LogisticsStatusPopupWindow$$ViewBinder$2(this, target));
        view = (View) finder.findRequiredView(source, R.id.select_all_button, "method 'onSelectedAllButtonClick'");
        view.setOnClickListener(new LogisticsStatusPopupWindow$$ViewBinder$3(this, target));
    }

    /**
     * Nothing is cleared here, so the click listeners stay on the views after unbind.
     */
    @Override
    public void unbind(T target) {
    }
}
