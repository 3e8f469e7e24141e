/*
 * Handles a click on one keyword inside a feed search-word slot. It reads five positional
 * arguments from the template event, parses the keyword detail and the slot's feedback URLs from
 * JSON, reports the click, then opens the click URL. handleEvent does the parsing and navigation
 * inside one try block, while reportSearchWordClick fires the feedback URLs for the page source
 * and logs a ctrlClick with the slot and keyword data. A failure during parsing or reporting is
 * caught and logged, and then no navigation happens.
 */
package com.milavan.wireless.homepage.actions;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CurrentActivityTracker;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.utils.AdsFeedsReportUtils;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.recommend.CNRecommendView;
import com.milavan.wireless.recommend.entity.CNAdxFeedbackUrlContent;
import com.milavan.wireless.recommend.entity.CNAdxRecommendKeywordDetail;
import com.milavan.wireless.recommend.entity.CNAdxRecommendKeywordItem;
import com.milavan.wireless.recommend.entity.CnAdxRecommendKeywordIndexBean;
import com.taobao.android.dinamicx.DXRuntimeContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.StatisticsTracker;

/**
 * feed流广告联想词item点击事件响应
 */
@TryCatchMonitor(moduleName = "AdsBusiness")
public class FeedsSearchWordItemClickEvent implements CNDxManager.DXEventListener {
    /**
     * Tag used only for the parse-error log.
     */
    private String TAG = "DXGgFeedsSearchWordItemClickEvent";

    public FeedsSearchWordItemClickEvent() {}

    /**
     * The Context argument is ignored, so both constructors build the same listener with no state
     * of its own.
     */
    public FeedsSearchWordItemClickEvent(Context context) {}

    @Override
    public void handleEvent(com.taobao.android.dinamicx.expression.event.a_2 dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        if (dxRuntimeContext == null) {
            return;
        }
        // Five arguments are required, in this order: sub-index, keyword detail JSON, click URL,
        // slot index and page name. With four or fewer, the method returns without reporting or
        // navigating.
        if (objects == null || objects.length <= 4) {
            return;
        }
        String index;
        int subIndex;
        String clickUrl;
        String pageName;
        List<CNAdxFeedbackUrlContent> feedbackUrls;
        List<String> showContentList;

        CNAdxRecommendKeywordDetail keywordDetail;
        try {
            Object oSubIndex = objects[0];
            Object oDetail = objects[1];
            Object oClickUrl = objects[2];
            Object oIndex = objects[3];
            Object oPageName = objects[4];

            // The detail must already be a fastjson JSONObject; it is serialized and parsed again
            // to map it onto CNAdxRecommendKeywordDetail.
            if (!(oDetail instanceof JSONObject)) {
                return;
            }
            //提取关键词明细信息
            keywordDetail = JSONObject.parseObject(((JSONObject) oDetail).toJSONString(), CNAdxRecommendKeywordDetail.class);
            // A null parse result returns quietly. After it, a sub-index that is not an integer
            // string throws NumberFormatException, caught below, so neither the report nor the
            // jump happens.
            if (keywordDetail == null) {
                return;
            }
            //子坑位索引position
            subIndex = Integer.parseInt(oSubIndex.toString());
            //整个searchword坑位的索引position
            index = oIndex.toString();
            //跳转包含关键词的url地址
            clickUrl = oClickUrl.toString();
            //包含的关键词们
            showContentList = new ArrayList<>();
            // Words with empty content are dropped, so subIndex later indexes this filtered list;
            // for example, words "a", "" and "b" give ["a", "b"].
            if (keywordDetail.words != null && !keywordDetail.words.isEmpty()) {
                for (CnAdxRecommendKeywordIndexBean keywordIndexBean : keywordDetail.words) {
                    if (!TextUtils.isEmpty(keywordIndexBean.content)) {
                        showContentList.add(keywordIndexBean.content);
                    }
                }
            }
            //当前页面名称
            pageName = oPageName.toString();
            // Stays an empty list when the template data is absent or carries no feedback URLs.
            feedbackUrls = new ArrayList<>();
            //解析信息
            if (dxRuntimeContext.getData() != null) {
                //JSONObject转CNAdxRecommendKeywordItem对象
                CNAdxRecommendKeywordItem recommendKeywordItem = JSONObject.parseObject(JSON.toJSONString(dxRuntimeContext.getData()), CNAdxRecommendKeywordItem.class);
                // The whole template data is round-tripped through JSON to read its feedbackUrls,
                // and only a non-empty list replaces the default.
                if (recommendKeywordItem != null
                        && recommendKeywordItem.feedbackUrls != null
                        && !recommendKeywordItem.feedbackUrls.isEmpty()) {
                    feedbackUrls = recommendKeywordItem.feedbackUrls;
                }
            }
            //上报点击事件
            reportSearchWordClick(index, subIndex, clickUrl, showContentList, pageName, feedbackUrls);
            //通过Router跳转点击地址
            if (dxRuntimeContext.getContext() != null) {
                // Reporting happens first. The jump then uses the template Context, falling back
                // to the current activity and then to the application.
                Router.from(dxRuntimeContext.getContext()).toUri(clickUrl);
            } else {
                if (CurrentActivityTracker.getInstance().getCurrentActivity() != null) {
                    Router.from(CurrentActivityTracker.getInstance().getCurrentActivity()).toUri(clickUrl);
                } else {
                    Router.from(ServiceLocator.INSTANCE.getEnv2().getApplication()).toUri(clickUrl);
                }
            }
        } catch (Exception e) {
            // Failures are passed to the shared handler and logged; nothing is rethrown to the
            // template.
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/actions/DXGgFeedsSearchWordItemClickEvent", "",
                    "handleEvent", 0);
            MilavanLog.e(TAG, "DXGgFeedsSearchWordItemClickEvent parse error, error msg =" + e.getMessage());
        }
    }

    /**
     * 上报feed流点击feed位点击事件
     *
     */
    private void reportSearchWordClick(String index, int subIndex, String clickUrl, List<String> showContentList, String pageName, List<CNAdxFeedbackUrlContent> feedbackUrls) {

        //上报点击事件
        if (TextUtils.equals(pageName, "Page_CNMailDetail")) {
            // Feedback URLs are reported as CLICK, with the page source chosen from pageName: mail
            // detail maps to LD_NEW, find-similar to SIMILAR, and any other page to Home.
            AdsFeedsReportUtils.Companion.reportFeedbackUrls("CLICK", feedbackUrls, true, CNRecommendView.PageSource.LD_NEW, true, new HashMap<String, String>());
        } else if (TextUtils.equals(pageName, "Page_CNFindSimilar")) {
            AdsFeedsReportUtils.Companion.reportFeedbackUrls("CLICK", feedbackUrls, true, CNRecommendView.PageSource.SIMILAR, true, new HashMap<String, String>());
        } else {
            AdsFeedsReportUtils.Companion.reportFeedbackUrls("CLICK", feedbackUrls, true, CNRecommendView.PageSource.Home, true, new HashMap<String, String>());
        }
        // The ctrlClick params always hold index, subIndex, clickUrl, showContentList and
        // clickContent, with empty strings where nothing applies.
        HashMap<String, String> param = new HashMap<>();
        //坑位索引
        param.put("index", index);
        //垂直坑位索引
        param.put("subIndex", String.valueOf(subIndex));
        //点击跳转地址
        param.put("clickUrl", clickUrl);
        //展示的关键词们
        if (!showContentList.isEmpty()) {
            param.put("showContentList", JSON.toJSONString(showContentList));
            //点击的关键词
            if (showContentList.size() > subIndex) {
                // clickContent is the entry at subIndex when it is in range; for example, ["a",
                // "b"] with subIndex 1 gives "b", and with subIndex 2 gives "".
                param.put("clickContent", showContentList.get(subIndex));
            } else {
                param.put("clickContent", "");
            }
        } else {
            param.put("showContentList", "");
            param.put("clickContent", "");
        }

        // Logged under the caller's page name, so the same event name is used on every page.
        StatisticsTracker.ctrlClick(pageName, "recommend_search_keywords_item_click", param);

    }

}
