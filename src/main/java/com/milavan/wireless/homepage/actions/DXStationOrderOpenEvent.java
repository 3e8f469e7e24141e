/*
 * Shows or hides the station-order pop-up of a DinamicX template on each tap. The
 * "station_order_pop" layout node flips between visible and gone, the "staion_order_icon" image
 * changes to match, and both nodes are flagged for layout and render. An exposure is then recorded
 * under the page and button names passed as the first two arguments. Exceptions anywhere in that
 * path are logged as warnings.
 */
package com.milavan.wireless.homepage.actions;

import android.content.Context;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.widget.DXImageWidgetNode;
import com.taobao.android.dinamicx.widget.DXLinearLayoutWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class DXStationOrderOpenEvent implements CNDxManager.DXEventListener {

    public static transient volatile IpChange $ipChange;
    private WeakReference<Context> contextRef;
    private String TAG = "DXStationOrderOpenEvent";

    public DXStationOrderOpenEvent(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public void handleEvent(DXEvent dxEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        // When the static $ipChange hook is set, the call is handed to it with a method key and
        // all arguments, and nothing below runs.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f9db7b67", new Object[]{this, dxEvent, objects, dxRuntimeContext});
            return;
        }
        MilavanLog.w(TAG, "CNDxManager.DXEventListener#ggStationOraderOpen");
        // With no arguments there are no names to record, so the handler returns without toggling.
        if (objects == null || objects.length == 0) {
            return;
        }
        MilavanLog.d(TAG, "#ggStationOraderOpen data=" + Arrays.toString(objects));
        try {
            // Expected arguments are page name and button name. With a single argument, the
            // indexing throws and the catch logs it.
            Object pageName = objects[0];
            Object btnName = objects[1];
            DXWidgetNode stationPopView = dxRuntimeContext.getWidgetNode().queryWidgetNodeByUserId("station_order_pop");
            DXWidgetNode stationIcon = dxRuntimeContext.getWidgetNode().queryWidgetNodeByUserId("staion_order_icon");
            // A pop-up node that is missing or is not a linear layout leaves the view untouched
            // and records no exposure.
            if (stationPopView instanceof DXLinearLayoutWidgetNode) {
                DXLinearLayoutWidgetNode view = (DXLinearLayoutWidgetNode) stationPopView;
                // Only VISIBLE counts as open; INVISIBLE and GONE both lead to showing the pop-up.
                if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                    if (stationIcon instanceof DXImageWidgetNode) {
                        DXImageWidgetNode icon = (DXImageWidgetNode) stationIcon;
                        icon.setImageUrl("https://gw.alicdn.com/imgextra/i2/O1CN013yyF2F1DdVLssMpJU_!!6000000000239-2-tps-54-63.png");
                    }
                } else {
                    view.setVisibility(View.VISIBLE);
                    if (stationIcon instanceof DXImageWidgetNode) {
                        DXImageWidgetNode icon = (DXImageWidgetNode) stationIcon;
                        icon.setImageUrl("https://gw.alicdn.com/imgextra/i4/O1CN01gshfvm1GVD1crHuah_!!6000000000627-2-tps-54-63.png");
                    }
                }
                stationPopView.setNeedLayout();
                stationPopView.setNeedRender(dxRuntimeContext.getContext());
                stationIcon.setNeedLayout();
                stationIcon.setNeedRender(dxRuntimeContext.getContext());
                // This is reached only after the toggle and render calls finish, so an exception
                // in them skips the exposure.
                MilavanStatistics.ctrlShow(pageName.toString(), btnName.toString());
            }
        } catch (Exception ex) {
            MilavanLog.w(TAG, "#ggStationOraderOpen failed: " + ex);
        }

    }
}
