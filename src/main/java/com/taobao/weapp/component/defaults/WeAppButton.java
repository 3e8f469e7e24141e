package com.taobao.weapp.component.defaults;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.data.dataobject.WeAppComponentDO;

import java.util.Map;

/**
 * The "button" component: a button with the label's text and style; its click event runs its actions.
 */
public class WeAppButton extends WeAppTextView {

    public WeAppButton(Activity context, WeAppComponentDO configurableViewDO, View parent, WeAppEngine engine, Map<String, Object> data) {
        super(context, configurableViewDO, parent, engine, data);
    }

    @Override
    protected void initView() {
        view = new Button(context);
    }
}
