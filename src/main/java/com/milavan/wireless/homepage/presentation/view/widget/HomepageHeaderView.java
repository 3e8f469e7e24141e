/*
 * Inflates the home page header layout into this LinearLayout from every constructor. If inflation
 * fails, the error is rethrown when debug mode is on; otherwise it is only logged, and the header
 * is left without its inflated children.
 */
package com.milavan.wireless.homepage.presentation.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.milavan.wireless.utils.AppUtils;

import unnamed.AppLog;
import unnamed.QueryResources;

/**
 * 首页头部
 */
public class HomepageHeaderView extends LinearLayout {
    public HomepageHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public HomepageHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomepageHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        try {
            LayoutInflater.from(context).inflate(QueryResources.LayoutRes.homepage_header, this, true);
        } catch (InflateException e) {
            // Rethrowing only in debug mode keeps the failure visible during development, while
            // other builds still construct the view.
            if (AppUtils.isDebugMode()) {
                throw e;
            }
            AppLog.e("HomepageHeaderView", "拒绝服务漏洞", e);
        }
    }
}
