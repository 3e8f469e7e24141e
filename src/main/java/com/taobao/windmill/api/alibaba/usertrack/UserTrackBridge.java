/*
 * Maps JavaScript tracking calls onto the tracker from UserTrackFacade. commitut is the main
 * entry: it requires an eventId, takes the page name from "name" or "pageName", and dispatches on
 * "type" to click, expose, enter, custom, next-page property or the legacy TBS click. commit feeds
 * into commitut and commitEvent into custom, while the remaining bridge methods pass page
 * lifecycle and utparam updates on, using the callback's context as the page key. The callback is
 * told only of failures (missing eventId, unknown type, missing utparam); no method here calls
 * success.
 */
package com.taobao.windmill.api.alibaba.usertrack;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;

import java.util.HashMap;
import java.util.Map;

import unnamed.BridgeCallback;
import unnamed.EventBuilders;
import unnamed.ExposeEventBuilder;
import unnamed.PageNameHolder;
import unnamed.UserTrackFacade;

public class UserTrackBridge extends JSBridge {
    /**
     * 页面上的事件类型：点击、曝光、页面进入、自定义事件
     */
    public static final String CLICK = "click";
    public static final String EXPOSE = "expose";
    public static final String ENTER = "enter";
    /**
     * The custom type is sent as "other", not "custom".
     */
    public static final String CUSTOM = "other";

    /**
     * Extra type values that only commitut accepts.
     */
    public static final String UPDATE_NEXT_PROP = "updateNextProp";
    public static final String CLICK_WITH_PAGENAME = "clickWithPageName";

    /**
     * customAdvance also accepts the lowercase key "eventid".
     */
    private static final String EVENT_ID = "eventId";

    /**
     * 填入默认的 eventId 和参数后交给 commitut 处理
     */
    @JSBridgeMethod
    public void commit(Map<java.lang.String, java.lang.Object> map, BridgeCallback bridgeCallback) {

        // Overwrites any caller eventId with -1 so commitut's null check passes; for type
        // "expose", expose then replaces -1 with 2201.
        map.put(EVENT_ID, -1);
        map.put("args1", "");
        map.put("args1", "");
        map.put("args1", "");

        commitut(map, bridgeCallback);

    }

    /**
     * 以 pageName、arg1 和 param 上报自定义事件
     */
    @JSBridgeMethod
    public void commitEvent(Map<String, Object> map, BridgeCallback bridgeCallback) {

        java.lang.String pagename = (java.lang.String) map.get("pageName");
        java.lang.String spm = (java.lang.String) map.get("comName");
        java.lang.String arg1 = (java.lang.String) map.get("arg1");
        java.lang.String arg2 = (java.lang.String) map.get("arg2");
        java.lang.String arg3 = (java.lang.String) map.get("arg3");

        // Unchecked cast: a non-map "param" value throws ClassCastException, and the map's values
        // may not really be Strings.
        Map<String, String> properties = (Map<String, String>) map.get("param");

        // arg1 is passed as custom's button argument.
        custom(pagename, arg1, properties);
    }

    /**
     * commitut：
     * 1.	type： 动作类型，自定义埋点请使用other
     * 2.	eventId：事件id
     * 3.	name 或 pageName：页面名称
     * 4.	arg1、arg2、arg3：事件传参
     * 5.	param:自定义埋点参数，类型为字典
     */
    @JSBridgeMethod
    public void commitut(Map<String, Object> map, BridgeCallback bridgeCallback) {

        if (map.get(EVENT_ID) == null) {
            bridgeCallback.failed("eventId参数为空");
            return;
        }

        java.lang.String type = (java.lang.String) map.get("type");
        // toString then parseInt accepts 2101 or "2101", but a value such as 2101.0 throws
        // NumberFormatException.
        int eventId = Integer.parseInt(map.get(EVENT_ID).toString());

        java.lang.String pagename;
        // A "name" key wins even when its value is null, giving a null page name rather than
        // falling back to pageName.
        if (map.containsKey("name")) {
            pagename = (java.lang.String) map.get("name");
        } else {
            pagename = (java.lang.String) map.get("pageName");
        }

        java.lang.String spm = (java.lang.String) map.get("comName");
        java.lang.String arg1 = (java.lang.String) map.get("arg1");
        java.lang.String arg2 = (java.lang.String) map.get("arg2");
        java.lang.String arg3 = (java.lang.String) map.get("arg3");
        Map<String, String> prop = (Map<String, String>) map.get("param");

        // comName is passed to click and enter as their second argument; only the expose branch
        // uses eventId and the arg fields.
        if (CLICK.equals(type)) {
            click(pagename, spm, prop, bridgeCallback);
        } else if (EXPOSE.equals(type)) {
            expose(pagename, eventId, arg1, arg2, arg3, prop);
        } else if (ENTER.equals(type)) {
            enter(pagename, spm, prop, bridgeCallback);
        } else if (CUSTOM.equals(type)) {
            custom(pagename, arg1, prop);
        } else if (UPDATE_NEXT_PROP.equals(type)) {
            updateNextProp(prop);
        } else if (CLICK_WITH_PAGENAME.equals(type)) {
            // Sends a TBS button click with comName as the button name.
            clickWithPageName(pagename, CLICK, spm, prop);
        } else {
            // A missing type and an unrecognised type both end here.
            bridgeCallback.failed("type参数为空");
            return;
        }

    }

    /**
     * 自定义事件上报
     * customAdvance：
     * 1.	eventId 或 eventid：事件id
     * 2.	pageName：页面名称
     * 3.	arg1、arg2、arg3：事件传参
     * 4.	param:自定义埋点参数，类型为字典
     */

    @JSBridgeMethod
    public void customAdvance(Map<java.lang.String, java.lang.Object> map, BridgeCallback bridgeCallback) {

        if (map.get(EVENT_ID) == null && map.get("eventid") == null) {
            bridgeCallback.failed("eventId参数为空");
            return;
        }

        java.lang.String type = (java.lang.String) map.get("type");
        int eventId;
        // Lowercase "eventid" wins when present. Either key alone passes the check above.
        if (map.containsKey("eventid")) {
            eventId = Integer.parseInt(map.get("eventid").toString());
        } else {
            eventId = Integer.parseInt(map.get(EVENT_ID).toString());
        }
        java.lang.String pagename = (java.lang.String) map.get("pageName");
        java.lang.String spm = (java.lang.String) map.get("comName");
        java.lang.String arg1 = (java.lang.String) map.get("arg1");
        java.lang.String arg2 = (java.lang.String) map.get("arg2");
        java.lang.String arg3 = (java.lang.String) map.get("arg3");
        Map<java.lang.String, java.lang.String> prop = (Map<java.lang.String, java.lang.String>) map.get("param");

        // Unlike expose, no default replaces a negative eventId; it is sent as given.
        ExposeEventBuilder builder = new ExposeEventBuilder(pagename, eventId, arg1, arg2, arg3, prop);
        UserTrackFacade.getInstance().getUserTrack()
                .send(builder.build());
    }

    public void click(java.lang.String pagename, java.lang.String spm, Map<java.lang.String, java.lang.String> properties, BridgeCallback bridgeCallback) {
        // With no comName nothing is sent and the callback is not told.
        if (TextUtils.isEmpty(spm)) {
            return;
        }
        EventBuilders.ClickEventBuilder builder = null;
        // Without a page name the builder is created from the spm alone.
        if (!TextUtils.isEmpty(pagename)) {
            builder = new EventBuilders.ClickEventBuilder(pagename, spm);
        } else {
            builder = new EventBuilders.ClickEventBuilder(spm);
        }
        builder.setProperties(getProperties(properties));
        UserTrackFacade.getInstance().getUserTrack()
                .send(builder.build());
    }

    public void enter(java.lang.String pageName, java.lang.String sourcePage, Map<java.lang.String, java.lang.String> extras, BridgeCallback bridgeCallback) {
        // The page name is written both to a context that can hold it and to the tracker, keyed by
        // the same context.
        if (bridgeCallback.getContext() instanceof PageNameHolder) { //上下文可以保存pageName时同步更新
            ((PageNameHolder) bridgeCallback.getContext()).updatePageName(pageName);
        }
        UserTrackFacade.getInstance().getUserTrack().updatePageName(bridgeCallback.getContext(), pageName);
        UserTrackFacade.getInstance().getUserTrack().updatePageProperties(bridgeCallback.getContext(), extras);
        // The source page is parsed as a Uri and set as the page URL only when non-empty.
        if (!TextUtils.isEmpty(sourcePage)) {
            UserTrackFacade.getInstance().getUserTrack().updatePageUrl(bridgeCallback.getContext(), Uri.parse(sourcePage));
        }

    }

    public void expose(java.lang.String pagename, int eventid, java.lang.String arg1, java.lang.String arg2, java.lang.String arg3, Map<java.lang.String, java.lang.String> properties) {
        int eventId = eventid;
        // Any negative id, such as commit's -1, becomes 2201.
        if (eventid < 0) {
            eventId = 2201;
        }
        ExposeEventBuilder builder = new ExposeEventBuilder(pagename, eventId, arg1, arg2, arg3, properties);
        UserTrackFacade.getInstance().getUserTrack()
                .send(builder.build());
    }

    /**
     * Builds a new map, turning non-String values into text with String.valueOf and dropping null
     * values; null input gives an empty map.
     */
    private Map<String, String> getProperties(Map<String, String> properties) {
        Map<String, String> props = new HashMap<>();
        if (properties != null) {
            for (Map.Entry<String, String> entry : properties.entrySet()) {
                if (entry.getValue() instanceof String) {
                    props.put(entry.getKey(), (String) entry.getValue());
                } else if (entry.getValue() != null) {
                    props.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return props;
    }


    public void custom(java.lang.String pagename, java.lang.String button, Map<java.lang.String, java.lang.String> properties) {
        EventBuilders.CustomEventBuilder builder = new EventBuilders.CustomEventBuilder(button);
        builder.setPageName(pagename);
        builder.setProperties(getProperties(properties));
        UserTrackFacade.getInstance().getUserTrack().send(builder.build());
    }


    /**
     * 修改下一个页面的参数
     */
    public void updateNextProp(Map<java.lang.String, java.lang.String> properties) {
        // Passes the map on as is, possibly null, without the conversion in getProperties.
        UserTrackFacade.getInstance().getUserTrack().
                updateNextPageProperties(properties);
    }

    @Deprecated
    public void clickWithPageName(java.lang.String pagename, java.lang.String actionType, java.lang.String btnType, Map<java.lang.String, java.lang.String> properties) {
        // Any null argument, including a missing param map, returns without sending.
        if (pagename == null || actionType == null || btnType == null
                || properties == null) {
            return;
        }
        try {
            StringBuffer params = new StringBuffer();
            for (Map.Entry<java.lang.String, java.lang.String> entry : properties.entrySet()) {
                // Produces "k1=v1,k2=v2," with a trailing comma, in the map's iteration order.
                params.append(entry.getKey()).append("=").append(entry.getValue()).append(",");
            }
            // Throwable is caught so any error from TBS stays out of the bridge call.
            TBS.Adv.ctrlClickedOnPage(pagename, CT.Button,
                    btnType, params.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @JSBridgeMethod
    public void pageAppear(Map<java.lang.String, java.lang.Object> map, BridgeCallback bridgeCallback) {
        // Page appear and disappear are keyed by the callback's context, the same key enter uses.
        UserTrackFacade.getInstance().getUserTrack().pageAppear(bridgeCallback.getContext());
    }

    @JSBridgeMethod
    public void pageDisappear(Map<java.lang.String, java.lang.Object> map, BridgeCallback bridgeCallback) {
        UserTrackFacade.getInstance().getUserTrack().pageDisAppear(bridgeCallback.getContext());
    }

    @JSBridgeMethod
    public void updateNextPageUtparam(Map<java.lang.String, java.lang.Object> map, BridgeCallback bridgeCallback) {

        // utParamJson is preferred and utParam is the fallback; either value is sent as its
        // toString text.
        Object obj = map.get("utParamJson");
        if (obj == null) {
            obj = map.get("utParam");
        }

        if (obj == null) {
            bridgeCallback.failed("utParamJson 为空");
            return;
        }
        java.lang.String jsonValue = obj.toString();
        UserTrackFacade.getInstance().getUserTrack().updateNextPageUtparam(jsonValue);
    }

    @JSBridgeMethod
    public void updatePageUtparam(Map<java.lang.String, java.lang.Object> map, BridgeCallback bridgeCallback) {
        // Same lookup as updateNextPageUtparam, but the update applies to the current page, keyed
        // by the callback's context.
        Object obj = map.get("utParamJson");
        if (obj == null) {
            obj = map.get("utParam");
        }
        if (obj == null) {
            bridgeCallback.failed("utParamJson 为空");
            return;
        }
        java.lang.String jsonValue = obj.toString();
        UserTrackFacade.getInstance().getUserTrack().updatePageUtparam(bridgeCallback.getContext(), jsonValue);
    }

    @JSBridgeMethod
    public void skipPage(Map<java.lang.String, java.lang.Object> map, BridgeCallback bridgeCallback) {
        UserTrackFacade.getInstance().getUserTrack().skipPage(bridgeCallback.getContext());
    }
}
