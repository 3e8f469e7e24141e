/*
 * Event handler that turns its first argument, a JSON object, into a report record. It sends the
 * record's key and extension both to the ad reporter and to a click statistic on page Page_HomeV9
 * named stationExpo. Argument binding is left to the base class. ipc$super and
 * super$prepareBindEventWithArgs give the replacement hook a route back to that base
 * implementation.
 */
package com.milavan.wireless.cubex.utils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.ads.report.AdReporter;
import com.taobao.android.dinamicx.DXRuntimeContext;

import java.util.HashMap;

import unnamed.StatisticsTracker;

public class StationExpoReportEvent extends com.taobao.android.dinamicx.a_2 {
    public static transient volatile IpChange $ipChange;
    public static final long serialVersionUID = 1478015423197658755L;

    @Override // com.taobao.android.dinamicx.a_2
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.prepareBindEventWithArgs(args, runtimeContext);
        } else {
            ipChange.ipc$dispatch("6a67c4e2", new Object[]{this, args, runtimeContext});
        }
    }

    @Override // com.taobao.android.dinamicx.a_2
    public void handleEvent(com.taobao.android.dinamicx.expression.event.a_2 event, Object[] args, DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // An empty or null array, or anything other than a JSONObject in the first position,
            // is ignored without any report.
            if (args != null && args.length > 0 && (args[0] instanceof JSONObject)) {
                // The object is written out and parsed back as the close-announcement handler's
                // UserTalkReportDto, so only fields that map onto that type survive. A missing key
                // or extension stays null and is passed to both reporters as null; HashMap accepts
                // null values.
                DXCloseStationannouncementEventHandler.UserTalkReportDto userTalkReportDto = JSONObject.parseObject(JSONObject.toJSONString((JSONObject) args[0]), DXCloseStationannouncementEventHandler.UserTalkReportDto.class);
                if (userTalkReportDto != null) {
                    AdReporter.INSTANCE.report(userTalkReportDto.key, userTalkReportDto.extension);
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("key", userTalkReportDto.key);
                    hashMap.put("extension", userTalkReportDto.extension);
                    StatisticsTracker.ctrlClickEventWithMap("Page_HomeV9", "stationExpo", hashMap);
                }
            }
        } else {
            ipChange.ipc$dispatch("9b547122", new Object[]{this, event, args, runtimeContext});
        }
    }

    public static Object ipc$super(StationExpoReportEvent stationExpoReportEvent, String str, Object... args) throws InstantReloadException {
        // Only a name with this hash code is accepted, and it is forwarded to the base
        // prepareBindEventWithArgs with args[0] as the argument array and args[1] as the runtime
        // context. Any other name throws InstantReloadException.
        if (str.hashCode() != 1785185506) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/cubex/utils/aj"));
        }
        stationExpoReportEvent.super$prepareBindEventWithArgs((Object[]) args[0], (DXRuntimeContext) args[1]);
        return null;
    }

    /**
     * Gives the static ipc$super a way to reach the base implementation, since super can only be
     * used inside an instance method.
     */
    private void super$prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        super.prepareBindEventWithArgs(args, runtimeContext);
    }
}
