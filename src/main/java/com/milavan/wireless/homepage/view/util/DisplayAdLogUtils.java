/*
 * Defines the event-name strings for splash-ad logging and one gated method that writes a message
 * as a warning under a fixed tag. Each uploadLog call first asks the remote config helper whether
 * ad logging is switched on, then drops empty messages, so logging follows whatever the helper
 * returns at the moment of the call. None of the constants is read inside this class; callers
 * supply them within the message text.
 */
package com.milavan.wireless.homepage.view.util;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigCacheHelper;
import com.milavan.wireless.utils.StringUtil;

/**
 * 开屏广告埋点
 */

public class DisplayAdLogUtils {

    /**
     * Every message written by uploadLog carries this single tag, so all splash-ad events can be
     * filtered together.
     */
    private static final String TAG = "SplashPage";

    /**
     * Event names from here down are only public keys for callers; uploadLog does not check a
     * message against them.
     */
    public static final String RTB_TRY_SHOW = "splash_rtb_try_show";//开屏广告尝试显示
    public static final String RTB_WAIT_RESOURCE = "splash_rtb_wait_resource";//开屏广告等待资源
    public static final String RTB_WAIT_TIMEOUT = "splash_rtb_wait_timeout";//开屏广告等待资源超时
    public static final String RTB_EXPOSURE = "splash_rtb_exposure";//开屏广告曝光
    public static final String RTB_SKIP = "splash_rtb_skip";//跳过开屏广告
    public static final String RTB_CLICK = "splash_rtb_click";//开屏广告点击
    public static final String RTB_FINISH = "splash_rtb_finish";//开屏广告完成
    public static final String RTB_IS_EMPTY = "splash_rtb_is_empty";//空态
    public static final String RTB_EXPOSURE_URL = "splash_rtb_exposure_url";//开屏广告曝光链接
    public static final String RTB_FEEDBACK_SKIP_URL = "splash_rtb_feedback_skip_url";//开屏广告反馈跳过链接
    public static final String RTB_FEEDBACK_CLICK_URL = "splash_rtb_feedback_click_url";//开屏广告反馈点击链接
    public static final String RTB_FINISH_URL = "splash_rtb_finish_url";//开屏广告完成链接

    public static final String MAMA_REQUEST = "splash_mama_request";//mama广告请求
    public static final String MAMA_REQUEST_ERROR = "splash_mama_request_error";//mama广告请求异常
    public static final String MAMA_REQUEST_SUCCESS = "splash_mama_request_success";//mama广告请求成功
    public static final String MAMA_REQUEST_EMPTY = "splash_mama_request_empty";//mama广告请求结果为空
    public static final String MAMA_EXPOSURE = "splash_mama_exposure";//mama广告曝光
    public static final String MAMA_SKIP = "splash_mama_skip";//mama广告跳过
    public static final String MAMA_CLICK = "splash_mama_click";//mama广告点击
    public static final String MAMA_FINISH = "splash_mama_finish";//mama广告完成
    public static final String MAMA_ERROR = "splash_mama_error";//mama广告异常
    public static final String MAMA_INTERACTION_EXPOSURE = "splash_mama_interaction_exposure";//mama广告互动曝光
    public static final String MAMA_INTERACTION_CLICK = "splash_mama_interaction_click";//mama广告互动点击
    public static final String MAMA_INTERACTION_FINISH = "splash_mama_interaction_finish";//mama广告互动完成
    public static final String MAMA_UPLOAD_EXCEPTION = "splash_mama_upload_exception";//mama广告上传异常
    public static final String MAMA_GET_CACHE = "splash_mama_get_cache";//mama广告获取缓存

    /**
     * FATIGUE_TIME_FIRST and FATIGUE_TIME_SECOND hold the same string, so a log line built from
     * either looks identical.
     */
    public static final String FATIGUE_TIME_FIRST = "splash_fatigue_time";//疲劳度时长
    public static final String FATIGUE_TIME_SECOND = "splash_fatigue_time";//疲劳度时长

    public static final String SKIP_TO_MAIN_PAGE_HOT = "splash_skip_to_main_page_hot";//热启动时跳回主页面
    public static final String SKIP_TO_MAIN_PAGE_CODE = "splash_skip_to_main_page_code";//跳回主页面

    public static final String SKIP_TO_AD_PAGE = "splash_skip_to_ad_page";//跳转到广告页面

    public static final String RTB_PRELOAD  = "splash_rtb_preload";//开屏广告加载资源是否进行预加载
    public static final String RTB_REQUEST_COMPLETE  = "splash_rtb_request_complete";//开屏广告请求回调
    public static final String RTB_CALLBACK_DIRECT  = "splash_rtb_callback_direct";//开屏广告请求回调之后直接执行回调
    public static final String RTB_WAIT_CALLBACK  = "splash_rtb_wait_callback";//开屏广告请求等待回调进行回调
    public static final String IS_SKIP_AD  = "splash_is_skip_ad";//开屏广告在开屏广告过程中是否需要跳过广告

    public static final String FILTER_TOP_VIEW  = "splash_filter_top_view";//过滤TopView广告
    public static final String INFO_EMPTY = "splash_info_empty";//广告信息为空
    public static final String  SKIP_TO_WELCOME = "splash_skip_to_welcome";//跳转到欢迎页

    public static final String HOT_OPEN_TIMEOUT = "splash_hot_open_timeout";//热启动开屏超时

    public static final String HOT_OPEN_SKIP_ERROR = "splash_hot_open_skip_error";//热启动开屏跳转异常

    /**
     * Writes at warning level only when both checks pass. The switch is tested first and &&
     * short-circuits, so with logging off the message is never inspected; with logging on, a
     * message StringUtil counts as empty is silently skipped.
     */
    public static void uploadLog(String msg) {
        if (isLogEnabled() && !StringUtil.isEmpty(msg)) {
            MilavanLog.w(TAG, msg);
        }
    }

    private static boolean isLogEnabled() {
        // Looks up "ad_log_switch" in the "home" namespace, passing "true" as the fallback.
        String noTransfer = OrangeConfigCacheHelper.getInstance().getConfig("home", "ad_log_switch", "true");
        // Calling equals on the literal means a null result counts as disabled instead of
        // throwing. The match is exact and case-sensitive, so "TRUE" or " true" also turns logging
        // off.
        return "true".equals(noTransfer);
    }

}
