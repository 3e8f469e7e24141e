/*
 * Handles a close action from a DinamicX template. It reports every entry of the "items" array in
 * the first argument to AdReporter and to click tracking, then removes the template's root view
 * from its parent and posts a PegasusEvent on the default EventBus. Only the reporting step
 * depends on the argument shape. The removal and the bus event still run when args is null, empty
 * or not a JSONObject. Each method, including the inner Runnable's, first hands the call to
 * $ipChange through ipc$dispatch when that field is set, and then skips its own body.
 */
package com.milavan.wireless.cubex.utils;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.ads.report.AdReporter;
import com.milavan.wireless.widget.dx.event.PegasusEvent;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DXRuntimeContext;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import unnamed.ClickTracker;

public class DXCloseStationannouncementEventHandler extends com.taobao.android.dinamicx.a_2 {
    public static transient volatile IpChange $ipChange;

    /**
     *         {
     *             "items": [
     *                 {
     *                     "key": "key",
     *                     "extension": "extension",
     *                     "jumpUrl": "jumpUrl"
     *                 }
     *             ]
     *         }
     */
    public static final long DX_EVENT_CLOSE_STATION_ANNOUNCEMENT = -3686303176656252389L;

    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6a67c4e2", new Object[]{this, args, runtimeContext});
            return;
        }
        super.prepareBindEventWithArgs(args, runtimeContext);
    }

    @Override
    public void handleEvent(com.taobao.android.dinamicx.expression.event.a_2 event, Object[] args, DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9b547122", new Object[]{this, event, args, runtimeContext});
            return;
        }
        if (args != null && args.length > 0) {
            Object o = args[0];
            if (o instanceof JSONObject) {
                JSONObject data = (JSONObject) o;
                if (data.containsKey("items")) {
                    // Writing items back to a string and parsing it as a typed array turns the
                    // generic JSON value into a list of UserTalkReportDto, matched field by field
                    // by name. An entry without key or extension leaves that field null.
                    List<UserTalkReportDto> dtoList = JSONObject.parseArray(JSONObject.toJSONString(data.get("items")), UserTalkReportDto.class);
                    if (dtoList != null) {
                        for (UserTalkReportDto dto : dtoList) {
                            AdReporter.instance.report(dto.key, dto.extension);
                            // A fresh map per item carries the same key and extension to the click
                            // tracker; HashMap accepts the null values that a missing field
                            // produces.
                            HashMap<String, String> map = new HashMap<>();
                            map.put("key", dto.key);
                            map.put("extension", dto.extension);
                            ClickTracker.ctrlClick("Page_HomeV9", "stationClose", map);
                        }
                    }
                }
            }
        }

        DXRootView rootView = runtimeContext.boZ();
        if (rootView != null) {
            // The removal is posted to the view's message queue, so it runs after this handler
            // returns rather than while the view is still dispatching the event.
            rootView.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if ((ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    if (rootView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) rootView.getParent()).removeView(rootView);
                    }
                }
            });
        }
        EventBus.getDefault().post(new PegasusEvent("pegasus_3076963"));
    }

    public static class UserTalkReportDto implements Serializable {
        public transient static volatile IpChange $ipChange;

        public String key;
        public String extension;
        public String jumpUrl;
    }
}
