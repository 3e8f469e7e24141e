package com.milavan.wireless.cubex.sections;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

/**
 * A native view that a CubeX layout places by its cell "type": it takes the cell's bizData and
 * hands back the view to add.
 */
public interface INativeView {
    void setData(JSONObject data);

    View getRealView();
}
