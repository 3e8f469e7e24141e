/*
 * Filters UT analytics events for the recommendation detail pages and sends custom hits of its
 * own. register() installs one UTPlugin whose onEventDispatch, when the Orange switch allows, runs
 * three handlers in order: question page views, detail page entry, then detail page actions
 * (favourite, cart, buy). Detail entry stores an active flag, a start time and an item id in
 * static fields. sendCustomUT reads that item id, and unRegister uses all three to send the back
 * and leave hits with the stay length. The other public methods wrap UTEventTracker duration
 * events keyed by feed position, and UT scroll tracking guarded by a shared scroll state.
 */
package com.milavan.wireless.recommend.rerank;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.recommend.entity.RecommendContent;
import com.taobao.orange.OrangeConfig;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTEvent;
import com.ut.mini.UTEventTracker;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.module.plugin.UTPlugin;
import com.ut.mini.module.plugin.UTPluginMgr;

import java.util.HashMap;
import java.util.Map;

/**
 * 猜你喜欢相关埋点过滤器
 * <p>
 * ut埋点过滤器: 根据埋点的内容和Orange下发的控制参数, 判断是否是猜你喜欢需要处理的埋点, 如果属于则发送相应的自定义埋点
 * <p>
 *
 */

public class UTFilter {
    /**
     * When this holds an IpChange, every method here passes a signature string and its arguments
     * to ipc$dispatch and skips its own body, returning the dispatch result where a value is
     * needed; while it is null the instanceof checks fail and the bodies run.
     */
    public static transient  volatile IpChange $ipChange;
    private static final String TAG = "UTFilter";
    // orange 配置表的namespace
    public static final String RECOMMEND_CONFIG_NAMESPACE = "milavan_recommend";

    // 配置表中的key
    public static final String SHOULD_TRANSFER_UT_DATA_KEY = "should_transfer_ut_data";
    /**
     * Defaults for the two detail page keys; an event counts as a detail page only when its page
     * name equals the configured value exactly, not by prefix.
     */
    public static final String TAOBAO_DETAIL_URL = "https://h5.m.taobao.com/awp/core/detail.htm";
    private static final String TAOBAO_DETAIL_PAGE_KEY = "taobao_recommend_detail_page";
    public static final String TMALL_DETAIL_URL = "https://detail.m.tmall.com/item.htm";
    private static final String TMALL_DETAIL_PAGE_KEY = "tmall_recommend_detail_page";
    private static final String TAOBAO_ADD_FAV_KEY = "taobao_recommend_add_fav";
    private static final String TMALL_ADD_FAV_KEY = "tmall_recommend_add_fav";
    private static final String TAOBAO_ADD_TO_CART_KEY = "taobao_recommend_add_to_cart";
    private static final String TMALL_ADD_TO_CART_KEY = "tmall_recommend_add_to_cart";
    private static final String TAOBAO_BUY_KEY = "taobao_recommend_buy";
    private static final String TMALL_BUY_KEY = "tmall_recommend_buy";
    private static final String QUESTIONS_KEY = "questions-and-answers";
    /**
     * Default event paths for the action keys above; dispatchRecommendAction compares the event's
     * arg1 against the configured values with equals.
     */
    private static final String TAOBAO_ADD_FAV_PATH = "/h5-tb.h5-tb-detail.AddCollect";
    private static final String TMALL_ADD_FAV_PATH = "/tmalldetail.lib.fav-add";
    private static final String TAOBAO_ADD_TO_CART_PATH = "/h5-tb.h5-tb-detail.AddToCart";
    private static final String TMALL_ADD_TO_CART_PATH = "/tmalldetail.lib.trade-index-cart";
    private static final String TAOBAO_BUY_PATH = "/h5-tb.h5-tb-detail.Buy";
    private static final String TMALL_BUY_PATH = "/tmalldetail.lib.trade-index-buy";
    /**
     * Used as the default for QUESTIONS_KEY and matched with contains, so any page name that
     * includes this text counts as the question page.
     */
    private static final String QUESTIONS_URL = "market.m.taobao.com/app/mtb/questions-and-answers/pages/list/index.html";

    /**
     * Event names of the custom hits built by sendCustomUT, each sent on ITEM_DETAIL_PAGE_NAME
     * with the current itemId.
     */
    private static final String ACTION_VIEW_QUESTION = "viewQuestion";
    private static final String ACTION_ADD_FAV = "addFav";
    private static final String ACTION_ADD_TO_CART = "addToCart";
    private static final String ACTION_BUY = "buy";

    // 猜你喜欢详情页相关的页面名和事件名
    private static final String ITEM_DETAIL_PAGE_NAME = "Page_RecommendItemDetail";
    /**
     * Hit names that unRegister sends through sendExpose when a detail page is still marked
     * active.
     */
    private static final String ITEM_DETAIL_BACK_EVENT = "recommend_item_detail_back";
    private static final String ITEM_DETAIL_LEAVE_EVENT = "recommend_item_detail_leave";
    // 带真实时长曝光事件前缀
    private static final String DURATION_DISPLAY_EVENT = "recommend_item_real_with_duration_display";

    public static final String RECOMMEND_URL_KEY = "recommend_url";
    public static final String RECOMMEND_VIEW_QUESTION_URL_KEY = "recommend_view_question_url";

    public static final String SIMBA_CLICK_HOST = "click.mz.simba.taobao.com";
    public static final String QUESTIONS_PAGE_URL = "market.m.taobao.com/app/mtb/questions-and-answers/pages/list/index.html";

    /**
     * Holds 0 before any scroll, 1 after a forwarded beginScroll and 2 after a forwarded
     * endScroll; a call is forwarded only when it changes the state, so begin, begin, end forwards
     * the first begin and the end.
     */
    private static int scrollState = 0;

    // 是否存在猜你喜欢的详情页
    private static boolean detailPageActive = false;
    /**
     * Built once by register and kept after unRegister, so every later register call hands the
     * same instance to UTPluginMgr.
     */
    private static UTPlugin utPlugin;

    // 进入详情页的时间，用于计算停留时长
    private static long detailPageStartTime = 0;

    // 详情页的商品id
    private static String itemId;

    // 注销插件，若仍在详情页则补发返回和离开埋点
    public static void unRegister() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("unRegister.()V", new Object[0]);
        } else {
            if (UTFilter.utPlugin != null) {
                UTPluginMgr.getInstance().unregisterPlugin(UTFilter.utPlugin);
            }

            // The flag is set only by a 2001 event on a detail page and cleared only here, so the
            // back and leave hits go out once for each entry that is still open at unregister
            // time.
            if (detailPageActive) {
                HashMap<String, String> properties = new HashMap<String, String>();
                properties.put("itemId", itemId);
                // Both hits share this map, so they carry the same itemId, which is null if no
                // _h5url with an id has been seen.
                sendExpose(ITEM_DETAIL_PAGE_NAME, ITEM_DETAIL_BACK_EVENT, null, "2201", properties);
                detailPageActive = false;
                ResortEngine.Companion.getInstance().triggerAll();

                // The duration is in whole seconds by integer division: 12,500 ms since entry
                // gives 12500 / 1000 = 12, sent as "12"; a start time of 0, a zero difference or a
                // stay under one second gives "0".
                String durationStr = "0";
                if (detailPageStartTime != 0) {
                    if (SystemClock.elapsedRealtime() - detailPageStartTime != 0) {
                        durationStr = "" + (SystemClock.elapsedRealtime() - detailPageStartTime) / 1000;
                    }
                    // Cleared so the next entry in handleDetailPageEvent starts timing afresh.
                    detailPageStartTime = 0;
                }
                sendExpose(ITEM_DETAIL_PAGE_NAME, ITEM_DETAIL_LEAVE_EVENT, durationStr, "2201", properties);
            }
        }
    }

    /**
     * 注册
     */
    public static void register() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("register.()V", new Object[0]);
        } else {
            MilavanLog.i(TAG, "register");
            // Only the creation is guarded; registerPlugin below runs on every call.
            if (utPlugin == null) {
                utPlugin = new UTPlugin() {

                    // The plugin gives UTPluginMgr these four event ids; the question and detail
                    // entry handlers act only on 2001, while dispatchDetailAction checks page and
                    // arg1 for any of the four.
                    public final int[] attentionEventIds = new int[]{2001, 2006, 2101, 2201};

                    @Override
                    public int[] getAttentionEventIds() {
                        IpChange ipChange = UTFilter.$ipChange;
                        return ipChange instanceof IpChange ? (int[]) ipChange.ipc$dispatch("getAttentionEventIds.()[I", new Object[]{this}) : this.attentionEventIds;
                    }

                    @Override
                    public Map<String, String> onEventDispatch(String pageName, int eventId, String arg1, String arg2, String arg3, Map<String, String> properties) {
                        IpChange ipChange = UTFilter.$ipChange;
                        if (ipChange instanceof IpChange) {
                            return (Map<String, String>) ipChange.ipc$dispatch("onEventDispatch.(Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)Ljava/util/Map;", new Object[]{this, pageName, new Integer(eventId), arg1, arg2, arg3, properties});
                        } else {
                            // An exception in any handler, such as a null pageName reaching
                            // handleQuestionPageEvent, is swallowed here and skips the handlers
                            // after it for that event.
                            try {
                                // A missing key yields the default "true", so processing stays on
                                // unless the config holds another value; the match is
                                // case-sensitive, so "TRUE" turns it off.
                                String shouldTransferConfig = OrangeConfig.getInstance().
                                        getConfig(RECOMMEND_CONFIG_NAMESPACE, SHOULD_TRANSFER_UT_DATA_KEY, "true");

                                if ("true".equals(shouldTransferConfig)) {
                                    // 处理问答页的出现事件
                                    handleQuestionPageEvent(pageName, eventId);
                                    // 处理详情页的出现事件
                                    handleDetailPageEvent(pageName, eventId, properties);
                                    // 派发与详情页的一些相关的事件
                                    dispatchDetailAction(pageName, arg1);
                                }

                            } catch (Exception e) {
                                // 忽略处理过程中的异常
                            }
                            return null;
                        }
                    }

                    @Override
                    public String getPluginName() {
                        IpChange ipChange = UTFilter.$ipChange;
                        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getPluginName.()Ljava/lang/String;", new Object[]{this}) : "UT_RECOMMEND";
                    }
                };
            }

            UTPluginMgr.getInstance().registerPlugin(utPlugin);
        }
    }

    /**
     * 派发与详情页的一些相关的事件
     *
     * @param pageName 页面名称
     * @param arg1     事件名称
     */
    private static void dispatchDetailAction(String pageName, String arg1) {
        // 判断是否是淘宝或者天猫的详情页
        IpChange ipChange = $ipChange;
        // The configured value is the receiver of equals, so a null pageName fails to match; only
        // on a match is arg1 handed to dispatchRecommendAction.
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bf.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{pageName, arg1});
        } else if (OrangeConfig.getInstance().getConfig(RECOMMEND_CONFIG_NAMESPACE, TAOBAO_DETAIL_PAGE_KEY, TAOBAO_DETAIL_URL).equals(pageName) ||
                OrangeConfig.getInstance().getConfig(RECOMMEND_CONFIG_NAMESPACE, TMALL_DETAIL_PAGE_KEY, TMALL_DETAIL_URL).equals(pageName)) {
            // For example, an arg1 equal to the configured cart path on either detail page leads
            // to one addToCart hit.
            dispatchRecommendAction(arg1);
        }
    }

    /**
     * 主要用于过滤出天猫、淘宝点击加收藏、加购、购买后的事情：发送自定义埋点
     *
     * @param path 【必需】事件名称, 如： /h5-tb.h5-tb-detail.Buy
     */
    private static void dispatchRecommendAction(String path) {
        // Checks run favourite, then cart, then buy, and the first match sends exactly one custom
        // hit; a null or unmatched path sends nothing.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hN.(Ljava/lang/String;)V", new Object[]{path});
        } else if (OrangeConfig.getInstance().getConfig(RECOMMEND_CONFIG_NAMESPACE, TAOBAO_ADD_FAV_KEY, TAOBAO_ADD_FAV_PATH).equals(path) ||
                OrangeConfig.getInstance().getConfig(RECOMMEND_CONFIG_NAMESPACE, TMALL_ADD_FAV_KEY, TMALL_ADD_FAV_PATH).equals(path)) {
            sendCustomUT(ACTION_ADD_FAV);
        } else if (OrangeConfig.getInstance().getConfig(RECOMMEND_CONFIG_NAMESPACE, TAOBAO_ADD_TO_CART_KEY, TAOBAO_ADD_TO_CART_PATH).equals(path) ||
                OrangeConfig.getInstance().getConfig(RECOMMEND_CONFIG_NAMESPACE, TMALL_ADD_TO_CART_KEY, TMALL_ADD_TO_CART_PATH).equals(path)) {
            sendCustomUT(ACTION_ADD_TO_CART);
        } else if (OrangeConfig.getInstance().getConfig(RECOMMEND_CONFIG_NAMESPACE, TAOBAO_BUY_KEY, TAOBAO_BUY_PATH).equals(path) ||
                OrangeConfig.getInstance().getConfig(RECOMMEND_CONFIG_NAMESPACE, TMALL_BUY_KEY, TMALL_BUY_PATH).equals(path)) {
            sendCustomUT(ACTION_BUY);
        }
    }

    /**
     * 处理事件,生成自定义埋点
     *
     * @param pageName 页面名称
     * @param eventId  事件id
     */
    private static void handleQuestionPageEvent(String pageName, int eventId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("o.(Ljava/lang/String;I)V", new Object[]{pageName, new Integer(eventId)});
        } else {
            // Unlike the detail checks this is a substring test, and it throws on a null pageName,
            // which the plugin's catch absorbs.
            if (pageName.contains(OrangeConfig.getInstance().
                    getConfig(RECOMMEND_CONFIG_NAMESPACE, QUESTIONS_KEY, QUESTIONS_URL))
                    && eventId == 2001) {
                sendCustomUT(ACTION_VIEW_QUESTION);
            }
        }
    }

    /**
     * 处理详情页出现
     * 记录进入详情页的状态、时间和商品id
     *
     * @param pageName   页面名称
     * @param eventId    事件id
     * @param properties 事件properties
     */
    private static void handleDetailPageEvent(String pageName, int eventId, Map<String, String> properties) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;ILjava/util/Map;)V", new Object[]{pageName, new Integer(eventId), properties});
        } else if (OrangeConfig.getInstance().getConfig(RECOMMEND_CONFIG_NAMESPACE, TAOBAO_DETAIL_PAGE_KEY, TAOBAO_DETAIL_URL).equals(pageName) ||
                OrangeConfig.getInstance().getConfig(RECOMMEND_CONFIG_NAMESPACE, TMALL_DETAIL_PAGE_KEY, TMALL_DETAIL_URL).equals(pageName)) {
            // Only event 2001 on a detail page marks entry; a repeated 2001 overwrites the start
            // time, so the stay is measured from the latest entry.
            if (eventId == 2001) {
                detailPageActive = true;
                // 记录进入猜你喜欢详情页的时间
                detailPageStartTime = SystemClock.elapsedRealtime();
                // 每次进入都需要获取一下详情页id，如果没有获取到，就用上一个
                try {
                    // If the _h5url query has id=123, itemId becomes "123"; an _h5url without id
                    // sets itemId to null; a null properties map throws inside this try and is
                    // only logged.
                    if (properties.containsKey("_h5url")) {
                        Uri uri = Uri.parse(properties.get("_h5url"));
                        itemId = uri.getQueryParameter("id");
                    }
                } catch (Throwable e) {
                    MilavanLog.e(TAG, "getItemId error=" + e.getMessage());
                }
            }
        }
    }

    /**
     * 用于提交一次自定义埋点
     *
     * @param action 操作
     */
    private static void sendCustomUT(String action) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hO.(Ljava/lang/String;)V", new Object[]{action});
        } else {
            try {
                HashMap<String, String> properties = new HashMap<String, String>();
                // Uses whatever itemId the last detail entry left, possibly null, which HashMap
                // accepts as a value.
                properties.put("itemId", itemId);

                UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(action);
                builder.setEventPage(ITEM_DETAIL_PAGE_NAME);
                builder.setProperties(properties);
                MilavanLog.i(TAG, "sendCustomUT");
                // Any failure while building or sending is caught and logged, so the plugin's
                // dispatch never sees it.
                UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
            } catch (Throwable e) {
                MilavanLog.e(TAG, "sendCustomUT error=" + e.getMessage());
            }
        }
    }

    /**
     * 页面曝光
     */
    public static void sendExpose(String pageName, String eventId, String duration, String strEventId, HashMap<String, String> mProperties) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;)V", new Object[]{pageName, eventId, duration, strEventId, mProperties});
        }else {
            try {
                // 构建自定义埋点
                UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(eventId);
                // The action name is the hit's event name, while the page and the numeric event id
                // go into _field_ properties; unRegister passes 2201 with the back or leave name.
                builder.setProperty("_field_page", pageName);
                builder.setProperty("_field_event_id", strEventId);
                // A null or empty duration omits _field_arg3, as for the back hit; the leave hit
                // always passes at least "0".
                if (!TextUtils.isEmpty(duration)) {
                    builder.setProperty("_field_arg3", duration);
                }
                // The caller's map is added after the _field_ values; unRegister passes the shared
                // map holding itemId.
                builder.setProperties(mProperties);
                MilavanLog.i(TAG, "sendExpose");
                UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
            } catch (Throwable e) {
                MilavanLog.e(TAG, "sendExpose error=" + e.getMessage());
            }
        }
    }

    /**
     * 卡片带时长的曝光事件, 开始事件
     *
     * @param position 卡片在流中的位置
     * @param recommendContent 卡片内容，用于上报商品id
     */
    public static void beginDurationEvent(int position, RecommendContent recommendContent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(ILcom/milavan/wireless/recommend/entity/RecommendContent;)V", new Object[]{new Integer(position), recommendContent});
        } else {
            String pageName = "Page_CNHome";
            int eventId = 2201;
            // Each feed position has its own event keyed by the position string: position 3 uses
            // key "3" and arg1 "recommend_item_real_with_duration_display3".
            String eventName = DURATION_DISPLAY_EVENT + position;

            UTEvent event = UTEventTracker.getInstance().getEventByKey(position + "");
            event.setPageName(pageName);
            event.setEventId(eventId);
            event.setArg1(eventName);
            // With null content no itemId property is set here.
            if (recommendContent != null) {
                event.updateProperty("itemId", recommendContent.nid);
            }

            UTEventTracker.getInstance().beginEvent(event);
        }
    }

    public static void endDurationEvent(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("eu.(I)V", new Object[]{new Integer(position)});
        }else {
            // Looks up the event under the same position key as beginDurationEvent, so the end
            // call reaches the event begun for a position only when both calls pass that position.
            UTEvent event = UTEventTracker.getInstance().getEventByKey(position + "");
            UTEventTracker.getInstance().endEvent(event);
        }
    }

    /**
     * 用于处理页面滚动：开始/结束卡片滚动时长
     *
     * @param pageName 页面名称
     * @param scrollX  滚动开始时的横向位置
     * @param scrollY  滚动开始时的纵向位置
     */
    public static void beginScroll(String pageName, int scrollX, int scrollY) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.(Ljava/lang/String;II)V", new Object[]{pageName, new Integer(scrollX), new Integer(scrollY)});
        }else {
            // The log runs before the guard, so repeated calls still log though only the first one
            // is forwarded.
            MilavanLog.i(TAG, "scroll start");
            // 防止连续发送滚动开始的事件
            if (scrollState == 1) {
                return;
            }
            scrollState = 1;
            // A new empty property map is passed on each forwarded begin.
            UTAnalytics.getInstance().getUTScrollTracker().beginScroll(pageName, scrollX, scrollY, new HashMap<String, String>());
        }
    }

    public static void endScroll(String pageName, int left, int top) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("h.(Ljava/lang/String;II)V", new Object[]{pageName, new Integer(left), new Integer(top)});
        } else {
            MilavanLog.i(TAG, "scroll end");
            // 防止连续发送滚动结束的事件
            if (scrollState == 2) {
                return;
            }

            scrollState = 2;
            UTAnalytics.getInstance().getUTScrollTracker().endScroll(pageName, left, top);
        }
    }
}
