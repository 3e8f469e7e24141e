/*
 * Recommendation list cell that renders one similar-goods ad through a DinamicX template and
 * reports which of its first three goods have become visible. Construction picks a CNDxManager,
 * pre-downloads the template and inserts the resulting CNDxView; setData then swaps JSON into that
 * view. For each of three widget node ids, exposeSimilarItems measures the matching view's
 * position in the window and passes visible ones to exposeItem. exposeItem tracks each good once,
 * using the good's exposed flag, and its feedback-URL request depends on the flag set by
 * setRequestMamaFeedbackUrl. Methods defer to $ipChange.ipc$dispatch when an IpChange is
 * installed.
 */
package com.milavan.wireless.recommend.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.ads.utils.RecommendAdsTracker;
import com.milavan.wireless.ads.utils.ScreenSizeHelper;
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView;
import com.milavan.wireless.components.dx.DxInstanceManager;
import com.milavan.wireless.recommend.CNRecommendView;
import com.milavan.wireless.recommend.RecommendAdapter;
import com.milavan.wireless.recommend.entity.CNAdxFeedbackUrlContent;
import com.milavan.wireless.recommend.entity.CNAdxRecommendGoodItem;
import com.milavan.wireless.recommend.entity.CNAdxRecommendSimilarGoodsItem;
import com.milavan.wireless.recommend.entity.CNRecommendTab;
import com.milavan.wireless.recommend.entity.CNRecommendTempInfo;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.m;

import java.util.HashMap;
import java.util.List;

public class GuoGuoRecommendSimilarGoodsView extends BaseRecommendView {

    public static transient volatile IpChange $ipChange;

    /**
     * Defaults to true, so feedback URLs are requested until setRequestMamaFeedbackUrl(false) is
     * called.
     */
    private boolean mamaFeedbackUrlEnabled = true;

    /**
     * Stays null when no template info is given at construction, and exposeSimilarItems then
     * returns early.
     */
    private CNDxView dxView;

    /**
     * Created only when AppUtils.isDebugMode() returns true.
     */
    private TextView debugLabel;

    private CNDxManager mDxManager;

    private static final String firstItemNodeId = "similar_item_first";
    private static final String secondItemNodeId = "similar_item_second";
    private static final String thirdItemNodeId = "similar_item_third";

    /**
     * The index i in this array is also the index exposeItem reads from similarItems, so the first
     * node's view reports similarItems.get(0), and so on.
     */
    private static final String[] itemNodeIds =
            new String[]{firstItemNodeId, secondItemNodeId, thirdItemNodeId};

    public GuoGuoRecommendSimilarGoodsView(Context context, CNRecommendTempInfo dxTemplateInfo) {
        // Passes no attributes and a default style of 0.
        this(context, null, 0, dxTemplateInfo);
    }

    public GuoGuoRecommendSimilarGoodsView(Context context, @Nullable AttributeSet attrs) {
        // Without template info, initDxView only selects the DX manager and adds no view.
        this(context, attrs, 0, null);
    }

    public GuoGuoRecommendSimilarGoodsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, CNRecommendTempInfo dxTemplateInfo) {
        super(context, attrs, defStyleAttr);

        initDxView(context, dxTemplateInfo);
    }

    private void initDxView(Context context, CNRecommendTempInfo dxTemplateInfo) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("9f8f31f", new Object[]{this, context, dxTemplateInfo});
        } else {

            // Prefers the home page DX instance and falls back to the logistic detail one when the
            // first is null.
            mDxManager = DxInstanceManager.getInstance().getDxManager(DxInstanceManager.DX_INSTANCE_TYPE.HOMEPAGE);
            if (this.mDxManager == null) {
                mDxManager = DxInstanceManager.getInstance().getDxManager(DxInstanceManager.DX_INSTANCE_TYPE.LOGISTIC_DETAIL);
            }

            if (dxTemplateInfo == null) {
                return;
            }

            DXTemplateItem dxTemplateItem = new DXTemplateItem();
            dxTemplateItem.name = dxTemplateInfo.dxTemplateName;
            // The version is set only for a non-empty, all-digit string. For example, "12" becomes
            // 12, while "1.2" leaves version unset.
            if (!TextUtils.isEmpty(dxTemplateInfo.dxTemplateVersion) && TextUtils.isDigitsOnly(dxTemplateInfo.dxTemplateVersion)) {
                dxTemplateItem.version = Long.parseLong(dxTemplateInfo.dxTemplateVersion);
            }
            dxTemplateItem.templateUrl = dxTemplateInfo.dxTemplateUrl;
            mDxManager.downloadDxTemplate(dxTemplateItem); //预下载模板

            // A second descriptor with the same name, version and URL is used to fetch the view
            // itself.
            DinamicXJsModel dinamicXJsModel = new DinamicXJsModel();
            dinamicXJsModel.name = dxTemplateInfo.dxTemplateName;
            if (!TextUtils.isEmpty(dxTemplateInfo.dxTemplateVersion) && TextUtils.isDigitsOnly(dxTemplateInfo.dxTemplateVersion)) {
                dinamicXJsModel.version = Long.parseLong(dxTemplateInfo.dxTemplateVersion);
            }
            dinamicXJsModel.url = dxTemplateInfo.dxTemplateUrl;
            dxView = mDxManager.fetchTemplateAndView(mContext, dinamicXJsModel);

            // Clears earlier children so the DX view is the first child. The debug label is added
            // after it and is drawn above it.
            removeAllViews();
            addView(dxView);
            if (AppUtils.isDebugMode()) {
                debugLabel = new TextView(getContext());
                debugLabel.setBackgroundColor(Color.WHITE);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                this.addView(debugLabel, layoutParams);
            }
        }
    }

    @Override
    public void setData(JSONObject data, RecommendAdapter.OnRecommendViewEvent onRecommendViewEvent, CNRecommendView.PageSource source, int tabType) {

        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("f2547813", new Object[]{this, data, onRecommendViewEvent, source, new Integer(tabType)});
        } else {
            // Only the JSON is used; the event callback, page source and tab type are ignored
            // here.
            refreshDxData(data);
        }

    }

    private void refreshDxData(JSONObject data) {

        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("6a0227d", new Object[]{this, data});
        } else if (mDxManager != null) {
            mDxManager.swapDxData(dxView, data);
        }

    }

    @Override
    public void setRequestMamaFeedbackUrl(boolean enable) {

        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("9833c378", new Object[]{this, new Boolean(enable)});
        } else {
            mamaFeedbackUrlEnabled = enable;
        }

    }

    @Override
    public void exposeSimilarItems(int itemPosition, CNAdxRecommendSimilarGoodsItem similarGoodsItem, CNRecommendTab recommendTab, RecommendAdapter recommendAdapter) {

        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("64839e70", new Object[]{this, new Integer(itemPosition), similarGoodsItem, recommendTab, recommendAdapter});
        } else {

            // Returns when the DX tree is not built yet, since there is no node to locate.
            if (dxView == null || dxView.getDxRootView() == null || dxView.getDxRootView().getExpandWidgetNode() == null) {
                return;
            }

            // At least three goods are required, because the loop reads one good per node id, at
            // indexes 0 to 2.
            if (similarGoodsItem == null || similarGoodsItem.similarItems == null || similarGoodsItem.similarItems.size() < 3) {
                return;
            }

            int windowHeight = ScreenSizeHelper.INSTANCE.getScreenHeight();

            // Returns 0 when the system has no status_bar_height dimension.
            int statusBarHeight = getStatusBarHeight(getContext());

            // The visible area starts below a fixed 38dp band plus the status bar, in pixels. For
            // example, a 114px band at density 3 plus a 72px status bar gives 186.
            int contentTop = (int) getContext().getResources().getDimension(R.dimen.guoguo_common_dimen_38dp) + statusBarHeight;

            for (int i = 0; i < itemNodeIds.length; i++) {

                // Looks up the node by its id. Only nodes of type m yield a view to measure.
                DXWidgetNode dxWidgetNode = dxView.getDxRootView().getExpandWidgetNode().AG(itemNodeIds[i]);
                if (dxWidgetNode instanceof m) {
                    m viewWidgetNode = (m) dxWidgetNode;
                    View itemView = viewWidgetNode.aJu().aCk();
                    int[] location = new int[2];
                    if (itemView != null) {

                        // Window coordinates, so location[1] is the top edge measured from the
                        // window's top and can be compared with contentTop.
                        itemView.getLocationInWindow(location);

                        int itemViewTop = location[1];

                        int itemViewBottom = itemViewTop + itemView.getHeight();

                        // An item counts as visible when either edge lies strictly inside
                        // (contentTop, windowHeight). With contentTop 186 and windowHeight 2000,
                        // an item spanning 150 to 450 is exposed through its bottom edge. An item
                        // spanning 100 to 2100 has neither edge inside, so it is not exposed. A
                        // window height of 0 turns exposure off.
                        if (windowHeight != 0 && (isInRange(itemViewTop, contentTop, windowHeight) || isInRange(itemViewBottom, contentTop, windowHeight))) {

                            //can see so do exposure
                            exposeItem(similarGoodsItem, itemPosition, recommendTab, recommendAdapter, i);

                        }

                    }
                }

            }

        }

    }

    private void exposeItem(CNAdxRecommendSimilarGoodsItem similarItemData, int similarItemPosition, CNRecommendTab recommendTab, RecommendAdapter recommendAdapter, int i) {

        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("491ab477", new Object[]{this, similarItemData, new Integer(similarItemPosition), recommendTab, recommendAdapter, new Integer(i)});
        } else {
            // i comes from the node index, so the caller's three-item check keeps this get in
            // bounds.
            CNAdxRecommendGoodItem adxRecommendGoodItem = similarItemData.similarItems.get(i);

            // exposed is set before any tracking call, so later scroll passes skip this good and
            // tracking happens once per good object.
            if (adxRecommendGoodItem != null && !adxRecommendGoodItem.exposed) {
                adxRecommendGoodItem.exposed = true;
                List<CNAdxFeedbackUrlContent> feedbackUrlContentList = adxRecommendGoodItem.feedbackUrls;
                // Feedback URLs are requested only when enabled and the list is non-empty. The
                // other tracking calls below run either way.
                if (mamaFeedbackUrlEnabled && feedbackUrlContentList != null && !feedbackUrlContentList.isEmpty()) {
                    RecommendAdsTracker.INSTANCE.requestFeedbackUrls("EXPOSURE", feedbackUrlContentList, true, true, CNRecommendView.PageSource.Home);
                }
                HashMap<String, String> params = new HashMap<>();
                // buildTrackParams gets the empty map with the list position, the good's index,
                // the cpcExp tag, the good and the tab's pid. Its result goes to onTrackItemShow.
                RecommendAdsTracker.INSTANCE.onTrackItemShow(similarItemPosition, RecommendAdsTracker.INSTANCE.buildTrackParams(params, similarItemPosition, i, "cpcExp", adxRecommendGoodItem, recommendTab.getPid()));
                recommendAdapter.updateItemData(similarItemPosition, i);
                // Receives the feedback list even when the request above was skipped.
                RecommendAdsTracker.INSTANCE.trackGoodItemExposure(adxRecommendGoodItem, feedbackUrlContentList, CNRecommendView.PageSource.Home, recommendTab, similarItemPosition);
            }
        }
    }

    /**
     * The bounds are strict, so a y equal to min or max is outside. For example, isInRange(186,
     * 186, 2000) is false.
     */
    private boolean isInRange(int y, int min, int max) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("9cc666d4", new Object[]{this, new Integer(y), new Integer(min), new Integer(max)});
        } else {
            return y > min && y < max;
        }
    }

    private int getStatusBarHeight(Context context) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("226dbd42", new Object[]{this, context})).intValue();
        } else {
            int result = 0;
            // getIdentifier returns 0 when the platform has no such dimension, which leaves the
            // result at 0.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
            return result;
        }
    }

    /**
     * Always throws InstantReloadException with the requested method name, its hash code and this
     * class's path, because no method name is handled here.
     */
    public static Object ipc$super(GuoGuoRecommendSimilarGoodsView view, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/recommend/view/GuoGuoRecommendSimilarGoodsView"));
    }

}
