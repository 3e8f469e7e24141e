package com.taobao.weapp.component.defaults;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.component.WeAppLazyLoadContainer;
import com.taobao.weapp.data.dataobject.WeAppComponentDO;

import java.util.Map;

/**
 * The "lazylinearLayout" component: a column whose children are made a screenful at a time.
 */
public class WeAppLazyLinearLayout extends WeAppLazyLoadContainer {

    public WeAppLazyLinearLayout(Activity context, WeAppComponentDO configurableViewDO, View parent, WeAppEngine engine, Map<String, Object> data) {
        super(context, configurableViewDO, parent, engine, data);
    }

    @Override
    protected void initView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(mStyleManager != null ? mStyleManager.getRealOrientation() : LinearLayout.VERTICAL);
        view = layout;
    }
}
