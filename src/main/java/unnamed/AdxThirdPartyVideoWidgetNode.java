/*
 * Builds and rebinds a view that shows a feed video ad fetched from CSJFeedsDataManager, and
 * reports play start and finish to the item's feedback URLs. Ad detail data arrives through
 * a(long, Object) under itemDataKey, and a(DXWidgetNode, boolean) copies it from an earlier node.
 * cP reads source, position, scene and allowRepeatReport from that JSONObject, then parses the
 * node's own data into a CNAdxRecommendSDKRenderItem and fills a new CSJFeedsVideoLayout. f reuses
 * an existing layout and swaps the ad only when the parsed item's position changes. Each override
 * first forwards to $ipChange when it holds an IpChange.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ads.sdk.feeds.CSJFeedsDataManager;
import com.milavan.wireless.ads.utils.AdsFeedsReportUtils;
import com.milavan.wireless.ads.view.third_party.CSJFeedsVideoLayout;
import com.milavan.wireless.recommend.CNRecommendView;
import com.milavan.wireless.recommend.entity.sdk.CNAdxRecommendSDKRenderItem;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.util.HashMap;

public class AdxThirdPartyVideoWidgetNode extends DXWidgetNode {
    /**
     * When this holds an IpChange, each method forwards its arguments to ipc$dispatch and skips
     * its body.
     */
    public static transient volatile IpChange $ipChange;
    public static final long itemDataKey = -894375723658401524L;
    public static final long serialVersionId = 4817275695361782604L;
    /**
     * Log tag for every MilavanLog call here, including the parse-failure messages from both cP
     * and f.
     */
    private static final String TAG = "DXGGAdxFeedsThirdPartyVideoViewWidgetNode";
    private Object adDetailData;
    /**
     * Copied from the old node in a(DXWidgetNode, boolean); cP declares a local of the same name,
     * so its listeners do not read this field.
     */
    private JSONObject itemData;
    /**
     * Last layout built by cP; f works on the view it is passed instead.
     */
    private CSJFeedsVideoLayout videoLayout;

    /**
     * 用来获取广告来源value
     */
    private final String sourceKey = "source";

    /**
     * 用来获取广告位的value
     */
    private final String positionKey = "position";

    /**
     * 用来获取广告位的场景value
     */
    private final String sceneKey = "scene";

    //注意key大小写
    private final String allowRepeatReportKey = "allowRepeatReport";

    /**
     * Returns a fresh node rather than this one.
     */
    @Override
    public DXWidgetNode build(Object userContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, userContext});
        }
        return new AdxThirdPartyVideoWidgetNode();
    }

    /**
     * A null or other-typed old node returns before super.a, so nothing is copied; itemData is
     * replaced only when the old node's bvo() is non-null.
     */
    @Override
    public void a(DXWidgetNode oldWidgetNode, boolean isFromPreload) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c64337ed", new Object[]{this, oldWidgetNode, Boolean.valueOf(isFromPreload)});
            return;
        }
        if (oldWidgetNode == null || (!(oldWidgetNode instanceof AdxThirdPartyVideoWidgetNode))) {
            return;
        }
        super.a(oldWidgetNode, isFromPreload);
        adDetailData = ((AdxThirdPartyVideoWidgetNode) oldWidgetNode).adDetailData;

        if (((AdxThirdPartyVideoWidgetNode) oldWidgetNode).bvo() == null) {
            return;
        }
        itemData = ((AdxThirdPartyVideoWidgetNode) oldWidgetNode).bvo().getData();
    }

    /**
     * Returns the layout only when adDetailData is a JSONObject with source "22" and a non-empty
     * position; every other case falls to super.cP. The layout is returned even when no TTFeedAd
     * is found, and it then holds no ad view and no item data.
     */
    @Override
    public View cP(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("83317336", new Object[]{this, context});
        }
        if (adDetailData != null && adDetailData instanceof JSONObject) {
            //云端数据
            JSONObject rootData = (JSONObject) adDetailData;
            //是否允许重复上报
            boolean allowRepeatReport = false;
            // The flag defaults to false and is read only when the key is present; the lookup is
            // case sensitive.
            if(!rootData.isEmpty() && rootData.containsKey(allowRepeatReportKey)){
                allowRepeatReport = rootData.getBooleanValue(allowRepeatReportKey);
            }
            //本地数据
            JSONObject data = bvo().getData();
            // A parse failure is logged and leaves the item null; the view is still built, and the
            // listeners then skip reporting.
            CNAdxRecommendSDKRenderItem remoteData = null;
            try{
                remoteData = data.toJavaObject(CNAdxRecommendSDKRenderItem.class);
            }catch (Exception e){
                MilavanLog.e(TAG, "onCreateView parse error, error msg = " + e.getMessage());
            }
            // This local shadows the itemData field, so the listeners below capture the parsed
            // item; when it is null both report calls return early.
            final CNAdxRecommendSDKRenderItem itemData = remoteData;
            //只有csj的广告，才走csj的逻辑
            String source = rootData.getString(sourceKey);
            // Only source "22" takes this path; other sources fall through to super.cP.
            if (TextUtils.equals(source,"22")){
                //position
                String position = rootData.getString(positionKey);
                // Position is checked as a string first, so a missing or empty value fails
                // rendering before getIntValue runs.
                if (TextUtils.isEmpty(position)){
                    //不传递position直接渲染失败
                    return super.cP(context);
                }
                //scene
                String scene = rootData.getString(sceneKey);
                // Scene "800" maps to PageSource.LD_NEW; any other scene, including none, keeps
                // Home. The chosen source is passed to both report calls.
                CNRecommendView.PageSource pageSource = CNRecommendView.PageSource.Home;
                if (TextUtils.equals(scene,"800")) {
                    pageSource = CNRecommendView.PageSource.LD_NEW;
                }
                // Example: position "3" with scene "800" looks up getFeedAd("800", 3) and reports
                // with LD_NEW.
                int positionInt = rootData.getIntValue(positionKey);
                // Copied into final locals so the anonymous listener can capture them.
                final CNRecommendView.PageSource finalPageSource = pageSource;
                final boolean finalAllowRepeatReport = allowRepeatReport;
                videoLayout = new CSJFeedsVideoLayout(context);
                // A null ad leaves the new layout empty and without a listener, but the layout is
                // still returned.
                TTFeedAd ttFeedAd = CSJFeedsDataManager.Companion.getFeedAd(scene, positionInt);
                if(ttFeedAd != null){
                    // Only play start and completion do work; the other callbacks only run the
                    // dispatch check.
                    ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("4bd7218e", new Object[]{this, ad});
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("b6847b3", new Object[]{this, Integer.valueOf(errorCode), Integer.valueOf(extraCode)});
                            }
                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("7d72b4c3", new Object[]{this, ad});
                                return;
                            }
                            MilavanLog.i(TAG, "穿山甲信息流直播开始播放回调");
                            if (itemData == null){
                                return;
                            }
                            // Reports VIDEO_PLAY_START with the item's feedbackUrls, the chosen
                            // page source and the repeat flag, plus a false flag and an empty map.
                            AdsFeedsReportUtils.Companion.reportFeedbackUrls("VIDEO_PLAY_START", itemData.feedbackUrls, false, finalPageSource, finalAllowRepeatReport, new HashMap<String, String>());
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("dbf81c19", new Object[]{this, ad});
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("399067e6", new Object[]{this, ad});
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("761fec9c", new Object[]{this, Long.valueOf(current), Long.valueOf(duration)});
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("2ce222a4", new Object[]{this, ad});
                                return;
                            }
                            MilavanLog.i(TAG, "穿山甲信息流直播播放结束回调");
                            if (itemData == null){
                                return;
                            }
                            // Same report as on start, with event VIDEO_PLAY_FINISH.
                            AdsFeedsReportUtils.Companion.reportFeedbackUrls("VIDEO_PLAY_FINISH", itemData.feedbackUrls, false, finalPageSource, finalAllowRepeatReport, new HashMap<String, String>());
                        }
                    });
                    // The item is stored on the layout before the ad view is added, so a later f
                    // can compare positions against it.
                    View adView = ttFeedAd.getAdView();
                    videoLayout.setItemData(itemData);
                    videoLayout.addView(adView);
                }
                return videoLayout;
            }
        }
        return super.cP(context);
    }

    /**
     * Rebinds an existing view. Only a CSJFeedsVideoLayout is touched, and only when the new item
     * parses and carries adItemDetail, and the stored item is missing or carries adItemDetail.
     * Otherwise the view is left as it is.
     */
    @Override
    public void f(Context context, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e69f3a77", new Object[]{this, context, view});
            return;
        }
        super.f(context, view);
        // adDetailData only has to be a JSONObject here; its keys are not read, and the rebind is
        // driven by the node's own data.
        if (adDetailData == null || !(adDetailData instanceof JSONObject)) {
            return;
        }
        //本地数据
        JSONObject data = bvo().getData();
        // Null or empty data leaves the view untouched.
        if (data == null || data.isEmpty()){
            return;
        }
        // Views of any other class get only super.f.
        if (view instanceof CSJFeedsVideoLayout){
            CNAdxRecommendSDKRenderItem remoteData = null;
            try{
                remoteData = data.toJavaObject(CNAdxRecommendSDKRenderItem.class);
            }catch (Exception e){
                MilavanLog.e(TAG, "onCreateView parse error, error msg = " + e.getMessage());
            }
            final CNAdxRecommendSDKRenderItem newItemData = remoteData;
            CSJFeedsVideoLayout csjFeedsVideoLayout = (CSJFeedsVideoLayout) view;
            CNAdxRecommendSDKRenderItem oldItemData = csjFeedsVideoLayout.getItemData();
            if (newItemData != null && newItemData.adItemDetail != null
                    && (oldItemData == null || oldItemData.adItemDetail != null)
            ){
                //两个属性一样说明是一个广告不做对应逻辑
                if (oldItemData != null && newItemData.position == oldItemData.position){
                    // Example: old position 5 and new position 5 return here; new position 6 goes
                    // on to rebuild. This check uses the items' top-level position, while the ad
                    // lookup below uses adItemDetail.position.
                    return;
                }
                //属性不一样要更新广告
                //更新前移除所有view，设置item数据，渲染广告
                csjFeedsVideoLayout.removeAllViews();
                //是否允许重复上报
                final boolean allowRepeatReport = newItemData.adItemDetail.allowRepeatReport;
                //scene
                String scene = newItemData.adItemDetail.scene;
                // Unlike cP, scene, position and the repeat flag come from the parsed item's
                // adItemDetail rather than from adDetailData; scene "800" again maps to LD_NEW and
                // anything else to Home.
                CNRecommendView.PageSource pageSource = CNRecommendView.PageSource.Home;
                if (TextUtils.equals(scene,"800")) {
                    pageSource = CNRecommendView.PageSource.LD_NEW;
                }
                final CNRecommendView.PageSource finalPageSource = pageSource;
                int positionInt = newItemData.adItemDetail.position;
                TTFeedAd ttFeedAd = CSJFeedsDataManager.Companion.getFeedAd(scene, positionInt);
                // With no ad, the old views are already removed and setItemData is skipped, so the
                // layout stays empty and keeps the previous item for the next comparison.
                if(ttFeedAd != null){
                    ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("4bd7218e", new Object[]{this, ad});
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("b6847b3", new Object[]{this, Integer.valueOf(errorCode), Integer.valueOf(extraCode)});
                            }
                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("7d72b4c3", new Object[]{this, ad});
                                return;
                            }
                            MilavanLog.i(TAG, "穿山甲信息流直播开始播放回调");
                            // newItemData needs no null check here, because the guard above only
                            // lets a non-null item through.
                            AdsFeedsReportUtils.Companion.reportFeedbackUrls("VIDEO_PLAY_START", newItemData.feedbackUrls, false, finalPageSource, allowRepeatReport, new HashMap<String, String>());
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("dbf81c19", new Object[]{this, ad});
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("399067e6", new Object[]{this, ad});
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("761fec9c", new Object[]{this, Long.valueOf(current), Long.valueOf(duration)});
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("2ce222a4", new Object[]{this, ad});
                                return;
                            }
                            MilavanLog.i(TAG, "穿山甲信息流直播播放结束回调");
                            // Same report as on start, with event VIDEO_PLAY_FINISH and the new
                            // item's feedbackUrls.
                            AdsFeedsReportUtils.Companion.reportFeedbackUrls("VIDEO_PLAY_FINISH", newItemData.feedbackUrls, false, finalPageSource, allowRepeatReport, new HashMap<String, String>());
                        }
                    });
                    View adView = ttFeedAd.getAdView();
                    // Storing the new item makes a later f with the same position return early.
                    csjFeedsVideoLayout.setItemData(newItemData);
                    csjFeedsVideoLayout.addView(adView);
                }
            }
        }
    }

    @Override
    public void a(Context context, View view, long bindId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("34f84c92", new Object[]{this, context, view, Long.valueOf(bindId)});
        } else {
            super.a(context, view, bindId);
        }
    }

    /**
     * Measurement is left entirely to super.onMeasure.
     */
    @Override
    public void onMeasure(int advisedWidth, int advisedHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("26cb6a66", new Object[]{this, Integer.valueOf(advisedWidth), Integer.valueOf(advisedHeight)});
            return;
        }
        super.onMeasure(advisedWidth, advisedHeight);
    }

    /**
     * Stores the itemDataKey property in adDetailData without a type check; other keys go to
     * super.a.
     */
    @Override
    public void a(long propertyName, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e008e838", new Object[]{this, Long.valueOf(propertyName), value});
        } else if (propertyName == itemDataKey) {
            adDetailData = value;
        } else {
            super.a(propertyName, value);
        }
    }

    /**
     * Factory that creates AdxThirdPartyVideoWidgetNode instances, with the same dispatch check as
     * the node's own build.
     */
    public static class ThirdPartyVideoNodeBuilder implements IDXBuilderWidgetNode {
        public static transient volatile IpChange $ipChange;

        @Override
        public DXWidgetNode build(Object userContext) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, userContext});
            }
            return new AdxThirdPartyVideoWidgetNode();
        }
    }

}
