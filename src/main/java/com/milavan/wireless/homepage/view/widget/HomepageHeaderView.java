/*
 * Inflates the homepage_header layout into this LinearLayout from every constructor.
 */
package com.milavan.wireless.homepage.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.utils.AppUtils;

import unnamed.AppLogger;

public class HomepageHeaderView extends LinearLayout{


    public HomepageHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public HomepageHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomepageHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // An InflateException is rethrown when AppUtils reports debug mode. Otherwise it is only
        // logged and construction carries on, so the header is created without the exception
        // reaching the caller.
        try{
            LayoutInflater.from(context).inflate(R.layout.homepage_header, this, true);
        }catch(InflateException e){
            if(AppUtils.isDebugMode()){
                throw e;
            }else{
                AppLogger.error("HomepageHeaderView", "拒绝服务漏洞", e);
            }
        }

    }
}
