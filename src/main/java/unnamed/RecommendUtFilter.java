/*
 * Reports recommendation-related user actions through UT (User Tracking) plugins and relays
 * add-to-cart successes from UT events. The recommend plugin handles question-list page views,
 * entries to configured item detail pages and fav, cart and buy clicks there. It keeps the current
 * item's id and entry time in static fields, so those hits and the later back and leave hits carry
 * that item and its stay duration. Two more plugins match add-cart events against JSON rules from
 * Orange config and notify a webview or post an EventBus event. Scroll tracking is also wrapped
 * here with a guard against repeated start or end calls.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.mvp.activities.base.IBaseWebviewInterface;
import com.taobao.orange.OrangeConfig;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.module.plugin.UTPlugin;
import com.ut.mini.module.plugin.UTPluginMgr;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class RecommendUtFilter {
    /**
     * Orange group from which every recommend key below is read; each lookup passes the paired
     * constant as its default value.
     */
    public static final String ORANGE_GROUP = "milavan_recommend";
    private static final String questionsAndAnswersKey = "questions-and-answers";
    private static final String questionsAndAnswersDefaultUrl = "market.m.taobao.com/app/mtb/questions-and-answers/pages/list/index.html";
    public static final String questionsAndAnswersPageUrl = "market.m.taobao.com/app/mtb/questions-and-answers/pages/list/index.html";
    public static final String recommendUrlKey = "recommend_url";
    public static final String viewQuestionUrlKey = "recommend_view_question_url";
    public static final String simbaHost = "click.mz.simba.taobao.com";
    public static final String shouldTransferUtDataKey = "should_transfer_ut_data";
    private static final String TAG = "UTFilter";
    private static final String tmallDetailPageKey = "tmall_recommend_detail_page";
    private static final String taobaoDetailPageKey = "taobao_recommend_detail_page";
    public static final String tmallDetailUrl = "https://detail.m.tmall.com/item.htm";
    public static final String taobaoDetailUrl = "https://h5.m.taobao.com/awp/core/detail.htm";
    private static final String itemDetailPageName = "Page_RecommendItemDetail";
    private static final String itemDetailBackEvent = "recommend_item_detail_back";
    private static final String itemDetailLeaveEvent = "recommend_item_detail_leave";
    private static final String itemDetailDisplayEvent = "recommend_item_real_with_duration_display";
    private static final String addFavAction = "addFav";
    private static final String addToCartAction = "addToCart";
    private static final String buyAction = "buy";
    private static final String viewQuestionAction = "viewQuestion";
    /**
     * Plugins are created lazily and kept in these fields. The two add-cart plugins are set back
     * to null when unregistered, but the recommend plugin stays and is reused by the next register
     * call.
     */
    private static UTPlugin recommendPlugin;
    private static UTPlugin feedDetailAddCartPlugin;
    private static UTPlugin mediaAddCartPlugin;
    private static final String tmallAddFavKey = "tmall_recommend_add_fav";
    private static final String tmallAddToCartKey = "tmall_recommend_add_to_cart";
    private static final String tmallBuyKey = "tmall_recommend_buy";
    private static final String taobaoAddFavKey = "taobao_recommend_add_fav";
    private static final String taobaoAddToCartKey = "taobao_recommend_add_to_cart";
    private static final String taobaoBuyKey = "taobao_recommend_buy";
    private static final String tmallAddFavPath = "/tmalldetail.lib.fav-add";
    private static final String tmallAddToCartPath = "/tmalldetail.lib.trade-index-cart";
    private static final String tmallBuyPath = "/tmalldetail.lib.trade-index-buy";
    private static final String taobaoAddFavPath = "/h5-tb.h5-tb-detail.AddCollect";
    private static final String taobaoAddToCartPath = "/h5-tb.h5-tb-detail.AddToCart";
    private static final String taobaoBuyPath = "/h5-tb.h5-tb-detail.Buy";
    /**
     * State shared between recordItemDetailId, sendCustomUt and unRegister. itemId is never
     * cleared, so it keeps the last id parsed until a new detail entry replaces it.
     */
    private static boolean itemDetailTracking;
    private static long itemDetailStartTime;
    private static String itemId;

    /**
     * Read once at class initialization, so a config change is not seen while the process lives.
     * The value is a JSON array of objects, each pairing an event id with a UT arg1 path.
     */
    private static String feedDetailAddCartConfig = OrangeConfigManager.getInstance().getConfig("advertise",
            "feed_detail_add_shopping_cart_ut", "[{\"event\":\"2101\",\"utArg\":\"/h5-tb.h5-tb-detail2.addCartSuccess\"},{\"event\":\"2101\",\"utArg\":\"/h5-tb.h5-detail-fastest.addCartSuccess\"},{\"event\":\"2201\",\"utArg\":\"/h5-tb.h5-tb-detail.addCartSuccess\"}]");
    private static String mediaSkuAddCartConfig = OrangeConfigManager.getInstance().getConfig("advertise",
            "media_sku_add_shopping_cart_ut",
            "[{\"event\":\"2101\",\"utArg\":\"/detail.sku3.addCartSuccess_V3\"}]");
    /**
     * 加购插件关注的 UT 事件 ID
     */
    private static int[] addCartEventIds = {2101, 2201};

    public RecommendUtFilter() {
    }

    /**
     * 注销推荐插件，若正在跟踪商品详情页则补发返回和离开埋点
     */
    public static void unRegister() {
        if (recommendPlugin != null) {
            UTPluginMgr.getInstance().unregisterPlugin(recommendPlugin);
        }
        // Only when a detail page was entered and not yet closed out: a back hit, then a leave hit
        // with the stay duration, both sent with event id 2201.
        if (itemDetailTracking) {
            HashMap<String, String> properties = new HashMap<>();
            properties.put("itemId", itemId);
            sendExpose(itemDetailPageName, itemDetailBackEvent, null, "2201", properties);

            itemDetailTracking = false;
            // The duration goes in seconds into sendExpose's third argument, which becomes
            // _field_arg3. For example, a start of 10000 ms and a current 73500 ms give 63500 /
            // 1000 = "63". Integer division makes a stay under one second "0", and a zero start
            // time also leaves "0".
            String auto = "0";
            if (itemDetailStartTime != 0) {
                if (SystemClock.elapsedRealtime() - itemDetailStartTime != 0) {
                    auto = "" + (SystemClock.elapsedRealtime() - itemDetailStartTime) / 1000;
                }
                itemDetailStartTime = 0;
            }
            sendExpose(itemDetailPageName, itemDetailLeaveEvent, auto, "2201", properties);
        }
    }

    /**
     * 注册推荐插件，监听问答页与商品详情页的 UT 事件
     */
    public static void register() {
        MilavanLog.i(TAG, "register");
        // Created only once. Registering again reuses the same instance.
        if (recommendPlugin == null) {
            recommendPlugin =  new UTPlugin() {
                // Only 2001 is checked by the question and detail-entry handlers. The action-URL
                // check ignores the event id, so any of these four events with a matching page and
                // arg1 sends an action hit.
                public final int[] attentionEventIds = new int[]{
                        2001, 2006, 2101, 2201
                };

                @Override
                public int[] getAttentionEventIds() {
                    return attentionEventIds;
                }

                @Override
                public String getPluginName() {
                    return "UT_RECOMMEND";
                }

                @Override
                public Map<String, String> onEventDispatch(String page, int eventId, String arg1, String arg2, String arg3,
                    Map<String, String> args) {
                    try {
                        // Only the exact string "true" enables forwarding, and an unset key
                        // defaults to "true". Entry recording runs before the action check, so an
                        // itemId set by this event is already used by any action hit it triggers.
                        // Any exception skips the remaining handlers, and null is always returned.
                        if ("true".equals(OrangeConfig.getInstance().getConfig(ORANGE_GROUP, shouldTransferUtDataKey, "true"))) {
                            RecommendUtFilter.onQuestionEvent(page, eventId);
                            RecommendUtFilter.onItemDetailEvent(page, eventId, args);
                            RecommendUtFilter.onDetailUrlEvent(page, arg1);
                        }
                    } catch (Exception e) {
                    }
                    return null;
                }
            };
        }
        // Runs on every call, including when the plugin already existed.
        UTPluginMgr.getInstance().registerPlugin(recommendPlugin);
    }

    public static void onQuestionEvent(String page, int eventId) {
        checkQuestionView(page, eventId);
    }

    /**
     * Needs an exact match of the page against either configured detail URL, whereas the question
     * check accepts any page containing its URL.
     */
    private static void checkDetailUrl(String page, String arg1) {

        if (OrangeConfig.getInstance().getConfig(ORANGE_GROUP, taobaoDetailPageKey, taobaoDetailUrl).equals(page)
            || OrangeConfig.getInstance().getConfig(ORANGE_GROUP, tmallDetailPageKey, tmallDetailUrl).equals(page)) {
            handleActionUrl(arg1);
        }
    }

    public static void onItemDetailEvent(String page, int eventId, Map<String, String> args) {
        recordItemDetailId(page, eventId, args);
    }

    public static void onDetailUrlEvent(String page, String arg1) {
        checkDetailUrl(page, arg1);
    }

    /**
     * Checks in the order fav, cart, buy and sends at most one hit, for the first match. A null or
     * unmatched arg1 sends nothing.
     */
    private static void handleActionUrl(String arg1) {
        if (OrangeConfig.getInstance().getConfig(ORANGE_GROUP, taobaoAddFavKey, taobaoAddFavPath).equals(arg1)
            || OrangeConfig.getInstance().getConfig(ORANGE_GROUP, tmallAddFavKey, tmallAddFavPath).equals(arg1)) {
            sendCustomUt(addFavAction);
        } else if (OrangeConfig.getInstance().getConfig(ORANGE_GROUP, taobaoAddToCartKey, taobaoAddToCartPath).equals(arg1)
            || OrangeConfig.getInstance().getConfig(ORANGE_GROUP, tmallAddToCartKey, tmallAddToCartPath).equals(arg1)) {
            sendCustomUt(addToCartAction);
        } else if (OrangeConfig.getInstance().getConfig(ORANGE_GROUP, taobaoBuyKey, taobaoBuyPath).equals(arg1)
            || OrangeConfig.getInstance().getConfig(ORANGE_GROUP, tmallBuyKey, tmallBuyPath).equals(arg1)) {
            sendCustomUt(buyAction);
        }
    }

    /**
     * Substring match: any page URL containing the configured list path, seen on a 2001 event,
     * counts as a question view.
     */
    private static void checkQuestionView(String page, int eventId) {
        if (page.contains(OrangeConfig.getInstance().getConfig(ORANGE_GROUP, questionsAndAnswersKey, questionsAndAnswersDefaultUrl))
            && eventId == 2001) {
            sendCustomUt(viewQuestionAction);
        }
    }

    /**
     * Acts only on an exact detail-page match with event 2001. It starts the stay timer used by
     * unRegister and takes the item id from the page URL.
     */
    private static void recordItemDetailId(String page, int eventId, Map<String, String> args) {
        if (!(OrangeConfig.getInstance().getConfig(ORANGE_GROUP, taobaoDetailPageKey,
            taobaoDetailUrl).equals(page) || OrangeConfig.getInstance().getConfig(ORANGE_GROUP, tmallDetailPageKey,
            tmallDetailUrl).equals(page))) {
            return;
        }
        if (eventId == 2001) {
            itemDetailTracking = true;
            itemDetailStartTime = SystemClock.elapsedRealtime();

            try {
                // For example, an _h5url of "…/item.htm?id=123&x=1" sets itemId to "123". A URL
                // without an id sets it to null, and a missing _h5url keeps the previous id. A
                // null args map throws here and is logged.
                if (args.containsKey("_h5url")) {
                    itemId = Uri.parse(args.get("_h5url")).getQueryParameter("id")
                            ;
                }
            } catch (Throwable e) {
                MilavanLog.e(TAG, "getItemId error=" + e.getMessage());
            }
        }
    }

    /**
     * The action name becomes the custom hit's event name, under the fixed detail page name, with
     * the shared itemId as its only property. Failures are only logged.
     */
    private static void sendCustomUt(String eventId) {
        try {
            HashMap<String, String> properties = new HashMap<>();
            properties.put("itemId", itemId);

            UTHitBuilders.UTCustomHitBuilder customHitBuilder = new UTHitBuilders.UTCustomHitBuilder(eventId);
            customHitBuilder.setEventPage(itemDetailPageName);
            customHitBuilder.setProperties(properties);
            MilavanLog.i(TAG, "sendCustomUT");
            UTAnalytics.getInstance().getDefaultTracker().send(customHitBuilder.build());
        } catch (Throwable e) {
            MilavanLog.e(TAG, "sendCustomUT error=" + e.getMessage());
        }
    }

    /**
     * 打点接口
     *
     * @param page       页面
     * @param eventName  事件名
     * @param itemId     arg3 字段，为空时不设置
     * @param eventId    事件ID
     * @param properties 属性字段
     */
    public static void sendExpose(String page, String eventName, String itemId, String eventId, HashMap<String, String> properties) {
        try {
            // The event name names the hit, and page and event id travel as _field_ properties. A
            // null or empty third argument leaves _field_arg3 unset.
            UTHitBuilders.UTCustomHitBuilder customHitBuilder = new UTHitBuilders.UTCustomHitBuilder(eventName);
            customHitBuilder.setProperty("_field_page", page);
            customHitBuilder.setProperty("_field_event_id", eventId);
            if (!TextUtils.isEmpty(itemId)) {
                customHitBuilder.setProperty("_field_arg3", itemId);
            }

            customHitBuilder.setProperties(properties);
            MilavanLog.i(TAG, "sendExpose");
            UTAnalytics.getInstance().getDefaultTracker().send(customHitBuilder.build());
        } catch (Throwable e) {
            MilavanLog.e(TAG, "sendExpose error=" + e.getMessage());
        }

    }

    /**
     * 0 before any call, 1 after a start, 2 after an end. Because one value serves every page, two
     * starts in a row drop the second even for different pages. An end before any start still
     * reaches endScroll.
     */
    private static int  scrollState = 0;

    /**
     * 开始滚动埋点，重复调用时忽略
     */
    public static void onScrollStart(String page, int x, int y) {
        MilavanLog.i(TAG, "scroll start");
        // 判断是否重复调用
        if (scrollState == 1) {
            return;
        } else {
            scrollState = 1;
        }
        // Each start passes a fresh empty property map.
        UTAnalytics.getInstance().getUTScrollTracker().beginScroll(page, x, y, new HashMap<String, String>());
    }

    public static void onScrollEnd(String page, int x, int y) {
        MilavanLog.i(TAG, "scroll end");
        // 判断是否重复调用
        if (scrollState == 2) {
            return;
        } else {
            scrollState = 2;
        }
        UTAnalytics.getInstance().getUTScrollTracker().endScroll(page, x, y);
    }

    /**
     * Returns the array itself, so both add-cart plugins share this one instance.
     */
    public static int[] getAddCartEventIds() {
        return addCartEventIds;
    }

    public static void registerFeedDetailPlugin(final IBaseWebviewInterface webview) {
        MilavanLog.i(TAG, "register register feed detail ut plugin");
        if (feedDetailAddCartPlugin == null) {
            feedDetailAddCartPlugin = new UTPlugin() {
                // The webview is captured when the plugin is first built. It stays in use until
                // unregisterFeedDetailPlugin clears the field, even if register is called again
                // with another webview.
                public final int[] attentionEventIds = getAddCartEventIds();

                @Override
                public int[] getAttentionEventIds() {
                    return attentionEventIds;
                }

                @Override
                public String getPluginName() {
                    return "UT_FEED_DETAIL";
                }

                @Override
                public Map<String, String> onEventDispatch(String page, int eventId, String arg1, String arg2, String arg3,
                                                           Map<String, String> args) {
                    try {
                        // The config is parsed on every dispatch. The loop stops at the first
                        // entry missing either key, leaving later entries unchecked, or at the
                        // first match. The event id is compared as a decimal string and arg1
                        // exactly. For example, event 2101 with arg1
                        // "/h5-tb.h5-tb-detail2.addCartSuccess" matches the first default entry
                        // and notifies the webview once.
                        JSONArray jsonArray = JSONArray.parseArray(feedDetailAddCartConfig);
                        if (jsonArray != null && !jsonArray.isEmpty()) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                if (!object.containsKey("event") || !object.containsKey("utArg")) {
                                    // config error
                                    break;
                                }
                                if (TextUtils.equals(object.getString("event"), String.valueOf(eventId))
                                        && TextUtils.equals(object.getString("utArg"), arg1)) {
                                    MilavanLog.i(TAG, "feeds detail dispatch ut, dispatch addCartSuccess");
                                    webview.addShoppingCartSuccess();
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        MilavanLog.e(TAG, "registerFeedDetailUTPlugin onEventDispatch error, error message =" + e.getMessage());
                    }
                    return null;
                }
            };
        }
        // Registers on every call, whether the plugin is new or reused.
        UTPluginMgr.getInstance().registerPlugin(feedDetailAddCartPlugin);
    }

    public static void unregisterFeedDetailPlugin() {
        if (feedDetailAddCartPlugin != null) {
            UTPluginMgr.getInstance().unregisterPlugin(feedDetailAddCartPlugin);
            // Clearing the field lets the next register build a plugin around the new webview.
            feedDetailAddCartPlugin = null;
        }
    }

    public static void registerMediaAddCartPlugin() {
        MilavanLog.i(TAG, "register media add cart ut plugin");
        // An existing plugin is registered again rather than rebuilt.
        if (mediaAddCartPlugin != null) {
            UTPluginMgr.getInstance().registerPlugin(mediaAddCartPlugin);
            return;
        }
        mediaAddCartPlugin = new UTPlugin() {
            public final int[] attentionEventIds = getAddCartEventIds();

            @Override
            public int[] getAttentionEventIds() {
                return attentionEventIds;
            }

            @Override
            public String getPluginName() {
                return "UT_MEDIA_ADD_CART_UT";
            }

            @Override
            public Map<String, String> onEventDispatch(String page, int eventId, String arg1, String arg2, String arg3,
                                                       Map<String, String> args) {
                try {
                    // Uses the same matching rules as the feed-detail plugin, but reads the media
                    // config. On a match it posts a new PatchStubOne to the default EventBus
                    // instead of calling a webview.
                    JSONArray jsonArray = JSONArray.parseArray(mediaSkuAddCartConfig);
                    if (jsonArray != null && !jsonArray.isEmpty()) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            if (!object.containsKey("event") || !object.containsKey("utArg")) {
                                // config error
                                break;
                            }
                            if (TextUtils.equals(object.getString("event"), String.valueOf(eventId))
                                    && TextUtils.equals(object.getString("utArg"), arg1)) {
                                MilavanLog.i(TAG, "media add cart dispatch ut, dispatch addCartSuccess");
                                EventBus.getDefault().post(new PatchStubOne());
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    MilavanLog.e(TAG, "registerMediaAddCartUTPlugin onEventDispatch error, error message =" + e.getMessage());
                }
                return null;
            }
        };
        UTPluginMgr.getInstance().registerPlugin(mediaAddCartPlugin);
    }

    public static void unregisterMediaAddCartPlugin() {
        if (mediaAddCartPlugin == null) {
            return;
        }
        UTPluginMgr.getInstance().unregisterPlugin(mediaAddCartPlugin);
        // A later registerMediaAddCartPlugin builds a fresh instance.
        mediaAddCartPlugin = null;
    }

}
