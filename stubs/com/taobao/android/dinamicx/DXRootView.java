// Stand-in for DinamicX (template renderer): the view that holds a rendered template and its widget trees.
package com.taobao.android.dinamicx;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;

import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

public class DXRootView extends FrameLayout {
    public DXWidgetNode expandWidgetNode;
    public DXWidgetNode flattenWidgetNode;
    public DXTemplateItem dxTemplateItem;
    private JSONObject data;

    public DXRootView(Context context) {
        super(context);
    }

    public DXRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DXWidgetNode getExpandWidgetNode() {
        return expandWidgetNode;
    }

    public DXWidgetNode getFlattenWidgetNode() {
        return flattenWidgetNode;
    }

    public DXTemplateItem getDxTemplateItem() {
        return dxTemplateItem;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
