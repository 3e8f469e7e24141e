/*
 * Collects string keys and default values for configurable cabinet settings: tab names, an
 * open-box retry count, two quick-open distances, a service phone, map icon JSON and a distance
 * tip. Every value, numeric ones included, is a String, so callers must parse the numbers
 * themselves.
 */
package com.milavan.wireless.ggcabinet.constants;

public interface CabinetOrangeConstants {
    public static final String HOME_TAB = "home";
    public static final String POSTMAN_TAB = "postman";

    public static final String POSTMAN_GRAB_CUSTOM_SERVICE_PHONE_KEY = "postman_grab_custom_service_phone";

    public static final String OPEN_BOX_RETRY_TIMES_KEY = "open_box_retry_times";
    /**
     * Default retry count as text; for example, Integer.parseInt("3") gives 3.
     */
    public static final String DEFAULT_OPEN_BOX_RETRY_TIMES = "3";

    public static final String HOME_QUICK_OPEN_BOX_DISTANCE_KEY = "home_quick_open_box_distance";
    /**
     * Each default sits beside its key: "2000" for the quick-open distance and "10" for the
     * confirm distance; no unit is stated here.
     */
    public static final String DEFAULT_QUICK_OPEN_BOX_DISTANCE = "2000";
    public static final String HOME_QUICK_OPEN_BOX_CONFIRM_DISTANCE_KEY = "home_quick_open_box_confirm_distance";
    public static final String DEFAULT_QUICK_OPEN_BOX_CONFIRM_DISTANCE = "10";

    public static final String CUSTOMER_SERVICE_PHONE = "4001234567";

    public static final String LOCATION_MAP_KEY = "location_map";
    /**
     * A JSON object keyed "1" and "5", each entry holding a title and an iconUrl; both entries
     * point to the same icon.
     */
    public static final String LOCATION_MAP_ICONS_JSON = "{\"1\":{\"title\":\"快递站点地图\",\"iconUrl\":\"https://cdn.example/icons/map-marker-87-105.png\"},\"5\":{\"title\":\"自提柜地图\",\"iconUrl\":\"https://cdn.example/icons/map-marker-87-105.png\"}}";

    public static final String HOME_QUICK_OPEN_BOX_DISTANCE_TIP_KEY = "home_quick_open_box_distance_tip";
    public static final String DISTANCE_TIP_TEXT = "离自提柜较远，不能开柜";
}
