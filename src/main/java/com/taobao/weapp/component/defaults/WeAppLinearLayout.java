package com.taobao.weapp.component.defaults;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.component.WeAppContainer;
import com.taobao.weapp.data.dataobject.WeAppComponentDO;

import java.util.Map;

/**
 * The "linearLayout" component: its children in a row or a column (style "orientation").
 */
public class WeAppLinearLayout extends WeAppContainer {

    public WeAppLinearLayout(Activity context, WeAppComponentDO configurableViewDO, View parent, WeAppEngine engine, Map<String, Object> data) {
        super(context, configurableViewDO, parent, engine, data);
    }

    @Override
    protected void initView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(mStyleManager != null ? mStyleManager.getRealOrientation() : LinearLayout.VERTICAL);
        view = layout;
    }

    @Override
    public void bindingCSS() {
        super.bindingCSS();
        if (view instanceof LinearLayout && mStyleManager != null) {
            ((LinearLayout) view).setOrientation(mStyleManager.getRealOrientation());
            ((LinearLayout) view).setGravity(mStyleManager.getRealGravity());
        }
    }
}
