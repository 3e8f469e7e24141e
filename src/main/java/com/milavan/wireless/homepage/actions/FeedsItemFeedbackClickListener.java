/*
 * Reacts to taps inside a DX feed card's feedback panel, where the first event argument is a
 * feedback type code. An empty code or 104 closes the panel, 103 and 107 switch which of two panel
 * pages shows, and 102 opens a similar-goods list and then closes the panel. Any other code turns
 * the card's bound JSON back into an item object and works out a tab id from its page name. It
 * then sends a feedback report and a click event, using the SDK-rendered ad item for 105 and 106
 * and the goods item for everything else.
 */
package com.milavan.wireless.homepage.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CurrentActivityTracker;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.api.AdFeedbackManager;
import com.milavan.wireless.ads.utils.AdsFeedsReportUtils;
import com.milavan.wireless.ads.utils.AdsInfoUtils;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.recommend.entity.CNAdxRecommendGoodItem;
import com.milavan.wireless.recommend.entity.sdk.CNAdxRecommendSDKRenderItem;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.a_2;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import unnamed.FeedbackFloatView;
import unnamed.FeedbackShownEvent;
import unnamed.StatisticsTracker;

public class FeedsItemFeedbackClickListener implements CNDxManager.DXEventListener {

    private String TAG = "DXGgFeedsItemFeedbackClickEvent";

    /**
     * handleEvent branches on 102, 103, 104, 105, 106 and 107; any other value falls through to
     * the goods-item feedback path.
     */
    private final String feedbackType101 = "101";
    private final String feedbackType102 = "102";
    private final String feedbackType103 = "103";
    private final String feedbackType104 = "104";
    private final String feedbackType105 = "105";
    private final String feedbackType106 = "106";
    private final String feedbackType107 = "107";


    /**
     * reportRecommendFeedback compares the type with reasonCode2 to choose the category id rather
     * than the item id as the forbidden id.
     */
    private final String reasonCode1 = "1";
    private final String reasonCode2 = "2";
    private final String reasonCode3 = "3";
    private final String reasonCode4 = "4";
    private final String reasonCode5 = "5";
    private final String reasonCode6 = "6";
    private final String reasonCode7 = "7";

    /**
     * These are keys in the click-report property maps for the forbidden id and the feedback type.
     */
    private final String forbidIdKey = "forbidId";
    private final String reasonTypeKey = "reasonType";

    public FeedsItemFeedbackClickListener() {
    }

    /**
     * The context is not kept, so this behaves the same as the no-argument constructor.
     */
    public FeedsItemFeedbackClickListener(Context context) {

    }

    @Override
    public void handleEvent(a_2 dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        // Every branch below needs the card data and the type argument, so a missing runtime
        // context, data or argument ignores the event and leaves the panel as it is.
        if (dxRuntimeContext == null || dxRuntimeContext.getData() == null || objects == null || objects.length < 1) {
            return;
        }

        Object o = objects[0];
        // 104 is the fallback: a null first argument makes toString throw, the type stays 104, and
        // the panel simply closes.
        String type = feedbackType104;
        try {
            type = o.toString();
        } catch (Exception e) {
            MilavanLog.e(TAG, "parse error, error msg =" + e.getMessage());
        }
        if (TextUtils.isEmpty(type)) {
            hideFeedbackPanel();
            return;
        }
        if (TextUtils.equals(type, feedbackType104)) {
            hideFeedbackPanel();
            return;
        }

        // 103 and 107 only swap panel pages and keep the panel open.
        if (TextUtils.equals(type, feedbackType107) || TextUtils.equals(type, feedbackType103)) {
            updateFeedbackPages(dxRuntimeContext, type);
            return;
        }

        if (TextUtils.equals(type, feedbackType102)) {
            startSimilarGoodsPage(dxRuntimeContext);
            //关闭页面
            hideFeedbackPanel();
            return;
        }

        // The card data is serialised once here and parsed back into whichever item class the type
        // needs.
        JSONObject data = dxRuntimeContext.getData();
        String info = JSON.toJSONString(data);
        // tabId is 0 when the data has no ut_page_name, 2 for Page_CNMailDetail, and 1 for any
        // other page name.
        int tabId = 1;
        if (data != null && !data.isEmpty() && !TextUtils.isEmpty(data.getString("ut_page_name"))) {
            if (TextUtils.equals(data.getString("ut_page_name"), "Page_CNMailDetail")) {
                tabId = 2;
            }
        } else {
            tabId = 0;
        }

        if (TextUtils.equals(type, feedbackType105) || TextUtils.equals(type, feedbackType106)) {
            // For 105 and 106 the FeedbackShownEvent with the tab id is posted before the report,
            // and the report also reads an optional title from objects[2].
            CNAdxRecommendSDKRenderItem recommendSDKRenderItem = JSONObject.parseObject(info, CNAdxRecommendSDKRenderItem.class);
            EventBus.getDefault().post(new FeedbackShownEvent(tabId));
            reportSdkRenderFeedback(recommendSDKRenderItem, type, objects);
        } else {
            CNAdxRecommendGoodItem recommendGoodItem = JSONObject.parseObject(info, CNAdxRecommendGoodItem.class);
            AdFeedbackManager adFeedbackManager = AdFeedbackManager.getInstance();
            // Any other type, 101 included, is handed to the feedback manager as is and then
            // logged by reportRecommendFeedback.
            adFeedbackManager.sendForbidFeedback(type, recommendGoodItem, tabId);
            reportRecommendFeedback(recommendGoodItem, type);
        }
    }

    /**
     * Opens the similar-goods list with the card JSON as the similar_title_data extra, then logs
     * find_similar_click. The launch uses the DX context when present, else the current activity,
     * else the application. Tracking is skipped if the parsed item lacks adItemDetail or
     * ut_page_name, but by then the page has already been started. Any exception is only logged.
     */
    private void startSimilarGoodsPage(DXRuntimeContext context) {
        if (context == null || context.getData() == null) {
            return;
        }

        try {
            String data = JSON.toJSONString(context.getData());
            Bundle bundle = new Bundle();
            bundle.putSerializable("similar_title_data", data);
            Intent intent = new Intent();
            intent.setData(Uri.parse("guoguo://go/similar_goods_list"));
            intent.putExtras(bundle);
            if (context.getContext() != null) {
                context.getContext().startActivity(intent);
            } else {
                if (CurrentActivityTracker.getInstance().getCurrentActivity() != null) {
                    CurrentActivityTracker.getInstance().getCurrentActivity().startActivity(intent);
                } else {
                    ServiceLocator.instance.getEnv2().getApplication().startActivity(intent);
                }
            }

            CNAdxRecommendGoodItem recommendGoodItem = JSONObject.parseObject(data)
                    .toJavaObject(CNAdxRecommendGoodItem.class);
            if (recommendGoodItem == null || recommendGoodItem.adItemDetail == null || TextUtils.isEmpty(recommendGoodItem.ut_page_name)) {
                return;
            }

            HashMap<String, String> properties = new HashMap<>();
            // Mail detail cards get their own tracking id and a fixed pit value; other pages use
            // the default pit id from AdsInfoUtils.
            if (TextUtils.equals(recommendGoodItem.ut_page_name, "Page_CNMailDetail")) {
                AdsFeedsReportUtils.companion.buildGoodItemTrackMap(
                        properties,//扩展属性
                        (recommendGoodItem.position),//坑位
                        "similarClk",//点击
                        recommendGoodItem,//商品详情
                        "430904_1007",
                        "800",
                        null
                );
            } else {
                AdsFeedsReportUtils.companion.buildGoodItemTrackMap(
                        properties,//扩展属性
                        (recommendGoodItem.position),//坑位
                        "similarClk",//点击
                        recommendGoodItem,//商品详情
                        "431046_1007",
                        AdsInfoUtils.INSTANCE.getDefaultPitId(),
                        null
                );
            }
            // It is put after buildGoodItemTrackMap, so source reads feedback even if the builder
            // set that key.
            properties.put("source", "feedback");
            StatisticsTracker.ctrlClick(recommendGoodItem.ut_page_name, "find_similar_click", properties);
        } catch (Exception e) {
            MilavanLog.e(TAG, "goToSimilarPage parse error,error msg =" + e.getMessage());
        }
    }


    /**
     * Closing does nothing when no FeedbackFloatView instance exists.
     */
    private void hideFeedbackPanel() {
        FeedbackFloatView feedbackFloatView = FeedbackFloatView.getInstance();
        if (feedbackFloatView == null) {
            return;
        }
        feedbackFloatView.hide();
    }


    /**
     * Switches the feedback panel between its first page (103) and second page (107) by looking up
     * both widgets by name under the root's expanded node. Each widget that is updated is then
     * passed through bvz and hM with the DX context. It returns early if the root or the expanded
     * node is missing. A missing second-page widget stops only the second half, after the first
     * page has been set.
     */
    private void updateFeedbackPages(DXRuntimeContext context, String type) {
        if (context == null || context.getData() == null) {
            return;
        }
        DXRootView dxRootView = context.boZ();
        if (dxRootView == null) {
            return;
        }

        DXWidgetNode view = dxRootView.getExpandWidgetNode();
        if (view == null) {
            return;
        }

        //第一页：103 时显示，其余隐藏
        DXWidgetNode feedbackFirstWidget = view.LK("feedback_first_page");
        if (feedbackFirstWidget != null) {
            switch (type) {
                case feedbackType103:
                    feedbackFirstWidget.setVisibility(0);
                    break;
                // 107 and the default branch set the same value, so only 103 differs for the first
                // page.
                case feedbackType107:
                    feedbackFirstWidget.setVisibility(1);
                    break;
                default:
                    feedbackFirstWidget.setVisibility(1);
                    break;
            }
            feedbackFirstWidget.bvz();
            feedbackFirstWidget.hM(context.getContext());
        }

        //第二页：107 时显示，其余隐藏
        DXWidgetNode feedbackSecondWidget = view.LK("feedback_second_page");
        if (feedbackSecondWidget == null) {
            return;
        }
        switch (type) {
            case feedbackType103:
                feedbackSecondWidget.setVisibility(1);
                break;
            case feedbackType107:
                //只设置可见，不再刷新
                feedbackSecondWidget.setVisibility(0);
                // This return skips bvz and hM for the second page on 107, while 103 runs them on
                // both widgets.
                return;
            default:
                feedbackSecondWidget.setVisibility(1);
                break;
        }
        feedbackSecondWidget.bvz();
        feedbackSecondWidget.hM(context.getContext());
    }


    //商品类型广告上报
    private void reportRecommendFeedback(CNAdxRecommendGoodItem recommendGoodItem, String type) {
        // Nothing is logged when the item or its ad detail is missing.
        if (recommendGoodItem == null || recommendGoodItem.adItemDetail == null) {
            return;
        }

        HashMap<String, String> properties = new HashMap<>();
        // Missing values are written as empty strings, so each report carries reasonType, forbidId
        // and uniqueKey.
        if (!TextUtils.isEmpty(type)) {
            properties.put(reasonTypeKey, type);
        } else {
            properties.put(reasonTypeKey, "");
        }
        // A type of "2" reports the category id as forbidId; any other type reports the item id,
        // e.g. type "101" with itemId "88" gives forbidId "88".
        if (TextUtils.equals(type, reasonCode2)) {
            if (!TextUtils.isEmpty(recommendGoodItem.adItemDetail.catId)) {
                properties.put(forbidIdKey, recommendGoodItem.adItemDetail.catId);
            } else {
                properties.put(forbidIdKey, "");
            }
        } else {
            if (!TextUtils.isEmpty(recommendGoodItem.adItemDetail.itemId)) {
                properties.put(forbidIdKey, recommendGoodItem.adItemDetail.itemId);
            } else {
                properties.put(forbidIdKey, "");
            }
        }
        // Goods items always report adSource "6", while SDK-rendered items send their own
        // adSource.
        properties.put("adSource", "6");
        if (!TextUtils.isEmpty(recommendGoodItem.uniqueKey)) {
            properties.put("uniqueKey", recommendGoodItem.uniqueKey);
        } else {
            properties.put("uniqueKey", "");
        }

        // The click is sent only when the item names its page, because ut_page_name is used as the
        // event's page.
        if (!TextUtils.isEmpty(recommendGoodItem.ut_page_name)) {
            StatisticsTracker.ctrlClick(recommendGoodItem.ut_page_name, "recommend_feedback_click", properties);
        }
    }


    //SDK 渲染广告上报
    private void reportSdkRenderFeedback(CNAdxRecommendSDKRenderItem recommendSDKRenderItem, String type, Object[] objects) {
        if (recommendSDKRenderItem == null || recommendSDKRenderItem.adItemDetail == null) {
            return;
        }
        String adTitle = "";
        // The title comes from the third event argument when there is one, and the cast expects a
        // String there.
        if (objects.length > 2) {
            adTitle = (String) objects[2];
        }
        HashMap<String, String> properties = new HashMap<>();
        if (!TextUtils.isEmpty(type)) {
            properties.put(reasonTypeKey, type);
        } else {
            properties.put(reasonTypeKey, "");
        }
        // forbidId is always empty for SDK-rendered ads, and index comes from the ad detail's
        // position.
        properties.put(forbidIdKey, "");
        properties.put("index", String.valueOf(recommendSDKRenderItem.adItemDetail.position));
        properties.put("adSource", recommendSDKRenderItem.adSource);
        if (TextUtils.isEmpty(recommendSDKRenderItem.uniqueKey)) {
            properties.put("uniqueKey", "");
        } else {
            properties.put("uniqueKey", recommendSDKRenderItem.uniqueKey);
        }
        properties.put("name", adTitle);

        if (!TextUtils.isEmpty(recommendSDKRenderItem.ut_page_name)) {
            StatisticsTracker.ctrlClick(recommendSDKRenderItem.ut_page_name, "recommend_feedback_click", properties);
        }
    }
}
