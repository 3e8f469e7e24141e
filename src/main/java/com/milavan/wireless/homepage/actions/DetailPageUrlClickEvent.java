/*
 * Opens an item's detail page from a DinamicX click. It reads detailPageUrl from the runtime
 * context's data, appends tracking parameters, routes to the result and then records the click. A
 * missing runtime context, empty data or empty URL ends the handler before either navigation or
 * tracking.
 */
package com.milavan.wireless.homepage.actions;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.utils.AdsFeedsReportUtils;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.a_2;

import unnamed.ClickTracker;

public class DetailPageUrlClickEvent implements CNDxManager.DXEventListener {

    public DetailPageUrlClickEvent() {
    }

    public DetailPageUrlClickEvent(Context context) {
    }

    @Override
    public void handleEvent(a_2 dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        if(dxRuntimeContext == null){
            return;
        }
        JSONObject data = dxRuntimeContext.getData();
        if(data == null || data.isEmpty()) {
            return;
        }

        String detailPageUrl = "detailPageUrl";
        if(!data.containsKey("detailPageUrl")){
            return;
        }

        String detailUrl = data.getString(detailPageUrl);
        if(TextUtils.isEmpty(detailUrl)){
            return;
        }

        // Index, traceId and pid are appended as the query parameters sequenceId, traceId and pid.
        // For example, detail?id=7 with index 3, traceId t1 and pid p becomes
        // detail?id=7&sequenceId=3&traceId=t1&pid=p.
        Uri uri = Uri.parse(detailUrl);
        Uri.Builder builder = uri.buildUpon()
                .appendQueryParameter("sequenceId",data.getString("index"))
                .appendQueryParameter("traceId",data.getString("traceId"));

        String spmTail = data.getString("pid");
        builder.appendQueryParameter("pid",spmTail);

        String url = builder.build().toString();

        // 进入详情页
        if(dxRuntimeContext.getContext() != null) {
            Router.from(dxRuntimeContext.getContext()).toUri(url);
        } else {
            // Without a Context in the runtime context, routing uses the application from
            // ServiceLocator.
            Router.from(ServiceLocator.instance.getEnv2().getApplication()).toUri(url);
        }

        // Tracking runs after routing has started, using an item map built from the same data.
        ClickTracker.ctrlClick("Page_CNHome","post_list_item_click", AdsFeedsReportUtils.Companion.buildItemTrackMap(data,null));
    }
}
