/*
 * Handles a tap on a station-order item in a DinamicX template. It records click statistics from
 * the event arguments, shows or hides the "station_order_pop" layout while swapping the
 * "staion_order_icon" image to match, and flags both nodes for layout and render. Finally it
 * routes to the URL given as the first argument. Counting and toggling share one try block, so a
 * failure there is logged and routing still happens.
 */
package com.milavan.wireless.homepage.actions;

import android.content.Context;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.cubex.utils.CubeXUTHelper;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.widget.DXImageWidgetNode;
import com.taobao.android.dinamicx.widget.DXLinearLayoutWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;

public class DXStationOrderItemOpenEvent implements CNDxManager.DXEventListener {

    public static transient volatile IpChange $ipChange;
    private WeakReference<Context> contextRef;
    private String TAG = "DXStationOrderItemOpenEvent";

    public DXStationOrderItemOpenEvent(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public void handleEvent(DXEvent dxEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        // When the static $ipChange hook is set, the call goes to it with a method key and all
        // arguments, and the body below is skipped.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f9db7b67", new Object[]{this, dxEvent, objects, dxRuntimeContext});
            return;
        }
        MilavanLog.w(TAG, "CNDxManager.DXEventListener#ggStationOraderItemOpen");
        if (objects == null || objects.length == 0) {
            return;
        }
        MilavanLog.d(TAG, "#ggStationOraderItemOpen data=" + Arrays.toString(objects));
        try {
            // Arguments are positional: URL, page name, button name, then an optional extra value.
            // With fewer than three, the indexing throws into the catch.
            Object url = objects[0];
            Object pageName = objects[1];
            Object btnName = objects[2];
            // With a fourth argument, its text goes under the key "data" for both the click and
            // the SPM event. With exactly three, a plain click is counted and the SPM URL is
            // updated for the page instead.
            if (objects.length >= 4) {
                Object data = objects[3];
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("data", data.toString());
                MilavanStatistics.ctrlClick(pageName.toString(), btnName.toString(), params);
                CubeXUTHelper.sendSpmEvent(pageName.toString(), btnName.toString(), params);
            } else {
                MilavanStatistics.ctrlClick(pageName.toString(), btnName.toString());
                CubeXUTHelper.updateSpmUrlByPage(pageName.toString(), btnName.toString());
            }
            DXWidgetNode stationPopView = dxRuntimeContext.getWidgetNode().queryWidgetNodeByUserId("station_order_pop");
            DXWidgetNode stationIcon = dxRuntimeContext.getWidgetNode().queryWidgetNodeByUserId("staion_order_icon");
            // Nothing toggles unless the pop-up node is a linear layout. A visible pop-up becomes
            // gone and any other visibility becomes visible, each paired with its own icon image.
            if (stationPopView instanceof DXLinearLayoutWidgetNode) {
                DXLinearLayoutWidgetNode view = (DXLinearLayoutWidgetNode) stationPopView;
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
                // Marking both nodes for layout and render makes the template pick up the new
                // visibility and image.
                stationPopView.setNeedLayout();
                stationPopView.setNeedRender(dxRuntimeContext.getContext());
                stationIcon.setNeedLayout();
                stationIcon.setNeedRender(dxRuntimeContext.getContext());
            }
        } catch (Exception e) {
            MilavanLog.e(TAG, "DXStationOrderItemOpenEvent error:" + e.getMessage());
        }
        // This sits outside the try, so the page opens even if counting or toggling threw.
        Router.from(dxRuntimeContext.getContext()).toUri(objects[0].toString());
    }

}
