/*
 * Handles a tap on a DinamicX station-announcement item. When objects[0] is a JSONObject it is
 * serialized and reparsed into a UserTalkReportDto, whose key and extension go both to a click
 * event on Page_HomeV9 and to AdReporter. A non-null jumpUrl is then opened through Router.
 */
package com.milavan.wireless.cubex.utils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.ads.report.AdReporter;
import com.taobao.android.dinamicx.DXRuntimeContext;

import java.util.HashMap;

import unnamed.ClickTracker;

/**
 * 处理站点公告点击事件，包括埋点上报和跳转
 */
public class UserTalkReportEventHandler extends com.taobao.android.dinamicx.a_2 {

    public static final long EVENT_ID = -4204478809834821706L;

    @Override
    public void prepareBindEventWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        super.prepareBindEventWithArgs(objects, dxRuntimeContext);
    }

    @Override
    public void handleEvent(com.taobao.android.dinamicx.expression.event.a_2 dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        if (objects != null && objects.length > 0) {
            // A first argument of any other type is ignored without logging.
            if (objects[0] instanceof JSONObject) {
                // The round trip through a JSON string maps the fields onto the DTO declared in
                // DXCloseStationannouncementEventHandler, so both handlers share one field layout.
                String param = JSONObject.toJSONString((JSONObject) objects[0]);
                DXCloseStationannouncementEventHandler.UserTalkReportDto userTalkReportDto = JSONObject.parseObject(param, DXCloseStationannouncementEventHandler.UserTalkReportDto.class);
                if (userTalkReportDto != null) {

                    //传递业务方参数
                    HashMap<String, String> args = new HashMap<String, String>();
                    args.put("key", userTalkReportDto.key);
                    args.put("extension", userTalkReportDto.extension);
                    ClickTracker.ctrlClick("Page_HomeV9", "stationClick", args);
                    AdReporter.INSTANCE.report(userTalkReportDto.key, userTalkReportDto.extension);

                    // Both reports are sent before this check, so they happen even when there is
                    // no jump URL.
                    if (userTalkReportDto.jumpUrl != null) {
                        Router.from(dxRuntimeContext.getContext()).toUri(userTalkReportDto.jumpUrl);
                    }
                }
            }
        }
    }
}
