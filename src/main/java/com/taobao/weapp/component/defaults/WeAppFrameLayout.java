package com.taobao.weapp.component.defaults;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.component.WeAppContainer;
import com.taobao.weapp.data.dataobject.WeAppComponentDO;

import java.util.Map;

/**
 * The "frameLayout" component: its children stacked in a frame.
 */
public class WeAppFrameLayout extends WeAppContainer {

    public WeAppFrameLayout(Activity context, WeAppComponentDO configurableViewDO, View parent, WeAppEngine engine, Map<String, Object> data) {
        super(context, configurableViewDO, parent, engine, data);
    }

    @Override
    protected void initView() {
        view = new FrameLayout(context);
    }
}
