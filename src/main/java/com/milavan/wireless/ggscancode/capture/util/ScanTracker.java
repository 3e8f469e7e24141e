/*
 * Records scan-flow monitoring events under the "CN_scan" module through MonitorManager.
 * trackOpenDoorResult records an "open_door_result" event with location use, success flag, error
 * code and URL. trackScanStep records a "scan_result" event for a step with a station id and
 * description. When $ipChange is set, both calls are forwarded through ipc$dispatch instead.
 */
package com.milavan.wireless.ggscancode.capture.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MonitorManager;

import java.util.HashMap;

public class ScanTracker {

    public static transient volatile IpChange $ipChange;

    public static final String QUERY_SIGN = "query_sign";
    public static final String QUERY_HAVE_SIGN = "query_have_sign";
    public static final String QUERY_NOT_SIGN = "query_not_sign";
    public static final String QUERY_SIGN_FAIL = "query_sign_fail";
    public static final String START_SIGN_AGREEMENT = "start_sign_agreement";
    public static final String REFUSE_SIGN_AGREEMENT = "refuse_sign_agreement";
    public static final String SIGN_SUCCESS = "sign_success";
    public static final String SIGN_FAIL = "sign_fail";
    public static final String LOCATION_PERMISSION_ENABLE = "location_permission_enable";
    public static final String LOCATION_SERVICE_ENABLE = "location_service_enable";
    public static final String STATION_ID_EMPTY = "station_id_empty";
    public static final String START_OPEN_DOOR = "start_open_door";
    public static final String REFUSE_LOCATION_REQUEST = "refuse_location_request";
    public static final String USER_OR_SYSTEM_REFUSE_LOCATION = "user_or_system_refuse_location";
    public static final String RECOGNIZE = "recognize";

    public static void trackOpenDoorResult(String url, String errorCode, boolean isUseLocation, boolean isSuccess) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            HashMap<String, String> params = new HashMap<>();
            // The booleans are stored as the strings "true" or "false". errorCode and url go in as
            // given, and HashMap accepts null for them.
            params.put("useLocation", String.valueOf(isUseLocation));
            params.put("success", String.valueOf(isSuccess));
            params.put("errorCode", errorCode);
            params.put("url", url);
            // The three trailing arguments are null here, so the whole payload travels in the
            // params map.
            MonitorManager.getInstance().recordNormalWithArgs("CN_scan", "open_door_result", params, null, null, null);
            return;
        }
        // The booleans are boxed so they fit the Object[] argument array.
        ipChange.ipc$dispatch("fea63400", new Object[]{url, errorCode, new Boolean(isUseLocation), new Boolean(isSuccess)});
    }

    public static void trackScanStep(String step, String stationId, String desc) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("desc", desc);
            params.put("step", step);
            params.put("stationId", stationId);
            // Unlike trackOpenDoorResult, this passes step, desc and stationId both inside the map
            // and as the three trailing arguments.
            MonitorManager.getInstance().recordNormalWithArgs("CN_scan", "scan_result", params, step, desc, stationId);
            return;
        }
        ipChange.ipc$dispatch("76883775", new Object[]{step, stationId, desc});
    }
}
