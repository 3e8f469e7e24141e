/*
 * Gathers the tracking event names, the parameter-map keys that go with them, and a few numeric
 * levels and error codes as shared constants, so every tracking call spells them the same way.
 * UserTracker in this package reads DEFAULT_TRACE_CODE from here. Most event names carry the
 * "xad_" prefix, and boolean parameter values are written as the strings "0" and "1".
 */
package com.alimm.xadsdk.base.ut;

public class AdUtConstants {
    /**
     * AD TRACK EVENT
     */
    public static final String EXCEPTION_EVENT = "xad_exception";
    /**
     * Event names for the three broad groups: exceptions, actions and performance.
     */
    public static final String ACTION_EVENT = "xad_action";
    public static final String PERFORMANCE_EVENT = "xad_performance";

    /**
     * Keys from here through ITEM_ID are parameter-map keys, not event names; changing a value
     * changes the key written into every tracked map.
     */
    public static final String REQUEST_ID = "reqid"; //广告接口每次唯一id
    public static final String IMPRESSION_ID = "impid"; //广告唯一id
    public static final String CAMPAIGN_ID = "ca"; //广告活动id
    public static final String SESSION_ID = "session_id";
    public static final String VIDEO_ID = "vid"; //视频id
    public static final String PLAY_STATE = "pst";
    public static final String AD_INDEX = "ad_index"; //多广告时第几个
    public static final String RESULT_CODE = "rs";
    public static final String RESULT_STATE = "rst";
    public static final String AD_TYPE = "ad_type";
    public static final String EXTRA_INFO = "ie"; //额外信息
    public static final String AD_LOCATION = "al";
    public static final String MEDIA_DURATION = "md"; //标识媒体的时长
    public static final String EXPOSURE_TYPE = "exposure_type"; //广告曝光类型 type
    public static final String EXPOSURE_SDK = "exposure_sdk";  //广告曝光sdk
    public static final String EXPOSURE_URL = "exposure_url";
    public static final String IS_OFFLINE = "is_offline"; //是否离线广告信息
    public static final String SPM = "spm";
    public static final String IS_COLD = "is_cold"; //是否冷启动
    public static final String MEDIA_TYPE = "media_type"; //媒体类型
    public static final String CURRENT_TIME = "cur_time"; //当前时间点
    public static final String SU_TIMES = "su_times";
    public static final String ITEM_ID = "item_id";

    //LEVEL
    public static final int DEFAULT_TRACE_LEVEL = 16; //默认等级
    //CODE
    public static final int DEFAULT_TRACE_CODE = 19999; //默认异常码

    //异常错误码
    public static final int REQUEST_ERROR_CODE = 2101; //接口请求异常错误码
    /**
     * The two error codes differ only in their hundreds digit, 21xx for request and 22xx for
     * render.
     */
    public static final int RENDER_ERROR_CODE = 2201; //渲染 渲染展示失败异常统计错误码
    //boolean
    public static final String VALUE_FALSE = "0";
    public static final String VALUE_TRUE = "1";



    /**
     * action信息
     */
    public static final String REQUEST_EVENT = "xad_req";
    public static final String REQUEST_TIME_EVENT = "xad_req_time";
    public static final String NODE_EVENT = "xad_node";
    public static final String SHOW_EVENT = "xad_show";
    public static final String CLICK_EVENT = "xad_click";
    public static final String FINISH_EVENT = "xad_finish";
    public static final String CLOSE_EVENT = "xad_close";
    public static final String VALUE_EVENT = "xad_val";
    /**
     * The only action event name here without the "xad_" prefix.
     */
    public static final String ADV_VALUE_EVENT = "adv_val";
    public static final String EXPOSE_RETRY_EVENT = "xad_expose_retry";
    public static final String ERROR_EVENT = "xad_error";
    public static final String LOSS_EVENT = "xad_loss";
    public static final String FAIL_EVENT = "xad_fail";
    public static final String CACHE_EVENT = "xad_cache";

    //KEY
    public static final String INTERACTION = "interaction";
    //TYPE
    public static final String TYPE = "type";
    public static final String REQ_TYPE= "req_type"; //请求类型
    public static final String REQ_TIME = "req_time";
    //CODE
    public static final String CODE = "code";
    /**
     * Keys for an error code and its text, matching the code and reason arguments of
     * UserTracker.track.
     */
    public static final String REASON = "reason";
    //ITEM
    public static final String SDK_NAME = "xadsdk";
    /**
     * Unlike the keys around it, SDK_NAME just above is a value, the SDK's name string.
     */
    public static final String TIME = "time";
    //REQ_TYPE
    public static final String NAME = "name";
    public static final String COUNT = "count";
    public static final String RETRY = "retry";
    //TEMPLATE_ID
    public static final String TEMPLATE_ID = "template_id"; //模板id
}
