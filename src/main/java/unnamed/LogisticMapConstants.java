/*
 * Declares string constants used as keys and identifiers for logistic map data: four group names,
 * notice and single-segment timeline keys, a group map info key, a change switch key, a scroll
 * event name and two map kinds.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class LogisticMapConstants {
    public static transient volatile IpChange $ipChange;
    public static final String LD_GROUP_FEED = "GUOGUO_LD_GROUP_FEED";
    public static final String LD_GROUP_HEAD = "GUOGUO_LD_GROUP_HEAD";
    public static final String LD_GROUP_MAP = "GUOGUO_LD_GROUP_MAP";
    public static final String LD_GROUP_SHELF_MAP = "GUOGUO_LD_GROUP_SHELF_MAP";
    public static final String LD_NOTICE_INFO = "guoguo_ld_notice_info";
    public static final String LD_SINGLE_SEG_TIME_LINE_INFO = "guoguo_ld_single_seg_time_line_info";
    public static final String LOGISTIC_GROUP_MAP_INFO = "GUOGUO_LOGISTIC_GROUP_MAP_INFO";
    public static final String LOGISTIC_MAP_CHANGE_SWITCH = "guoguo_logistic_map_change_switch";
    public static final String LOGISTIC_MAP_SCROLL_EVENT = "wvCNLogisticMapScrollEvent";
    /**
     * These two values are identical to their own constant names.
     */
    public static final String MAP_GAODE = "MAP_GAODE";
    public static final String MAP_STATION = "MAP_STATION";
}
