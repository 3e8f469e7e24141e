/*
 * Supplies a waterfall container layout that builds a staggered-grid helper, then configures its
 * gaps, shared style and lane count from a JSON style object.
 */
package com.milavan.wireless.cubex.layout.impl;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cubex.layout.CubeXContainerLayoutConstant;
import com.milavan.wireless.cubex.layout.CubeXContainerLayoutStyleUtils;
import com.milavan.wireless.cubex.layout.IContainerLayout;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;

public class CubeXContainerWaterfallLayout extends IContainerLayout {
    @Override
    public LayoutHelper newLayoutHelper() {
        return new StaggeredGridLayoutHelper();
    }

    @Override
    public void applyStyle(Context context, LayoutHelper layoutHelper, JSONObject styleJson) {
        // Any other helper kind is left untouched, so the call does nothing.
        if (!(layoutHelper instanceof StaggeredGridLayoutHelper)) {
            return;
        }

        StaggeredGridLayoutHelper staggeredGridLayoutHelper = (StaggeredGridLayoutHelper) layoutHelper;
        int column = 0;
        if (styleJson != null) {
            // fastjson's getIntValue yields 0 for an absent key, which falls through to the
            // default below.
            column = styleJson.getIntValue("column");
            String vGap = styleJson.getString("vGap");
            String hGap = styleJson.getString("hGap");
            // Gap strings are converted to pixels, with 0 passed as the fallback.
            staggeredGridLayoutHelper.setVGap(DXScreenTool.getPx(context, vGap, 0));
            staggeredGridLayoutHelper.setHGap(DXScreenTool.getPx(context, hGap, 0));
            CubeXContainerLayoutStyleUtils.applyLayoutStyle(context, staggeredGridLayoutHelper, styleJson);
        }
        // A missing, zero or negative column gives two lanes; for example, a null styleJson leaves
        // column at 0, so two lanes.
        staggeredGridLayoutHelper.setLane(column > 0 ? column : 2);
    }

    @Override
    public String getLayoutType() {
        return CubeXContainerLayoutConstant.TYPE_WATERFALL;
    }
}
