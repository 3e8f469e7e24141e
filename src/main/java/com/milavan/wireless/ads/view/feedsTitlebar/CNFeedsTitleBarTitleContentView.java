/*
 * Hosts the template-rendered top row of the feeds title bar and reports each time it is shown.
 * Construction reads cached template info under the top key, picks a template manager, requests
 * the download and adds the fetched view as the only child. bindAdsData stores the ads bean and
 * page source and pushes JSON into the view; updateData pushes JSON only. onAttachedToWindow reads
 * the stored source and bean to send a display event. When the static $ipChange is set, each
 * method hands its key and arguments to it instead of running its own body.
 */
package com.milavan.wireless.ads.view.feedsTitlebar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.ads.bean.CNRecommendTitleBarAdsBean;
import com.milavan.wireless.ads.utils.RecommendTempInfoCache;
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView;
import com.milavan.wireless.components.dx.DxInstanceManager;
import com.milavan.wireless.recommend.CNRecommendView;
import com.milavan.wireless.recommend.entity.CNRecommendTempInfo;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.HashMap;
import java.util.Map;

import unnamed.StatisticsTracker;

public class CNFeedsTitleBarTitleContentView extends FrameLayout {
    public static transient volatile IpChange $ipChange;

    private CNDxView dxView;

    private String TAG = "CNFeedsTitleBarTitleContentView";
    private CNDxManager mDxManager;
    /**
     * Cache key read by getDefaultTemplateInfo; it differs from the selector view's key, so this
     * view renders its own template.
     */
    private final String topTemplateKey = "cn_feeds_title_bar_top";

    private CNRecommendTitleBarAdsBean titleBarAdsBean;
    /**
     * Null until bindAdsData runs, and while it is null onAttachedToWindow reports nothing.
     */
    private CNRecommendView.PageSource mPageSource;

    private Context mContext;

    public CNFeedsTitleBarTitleContentView(@NonNull Context context) {
        super(context);
        mContext = context;
        // Each constructor stores the context before init, because init passes mContext to
        // fetchTemplateAndView.
        init(context);
    }

    public CNFeedsTitleBarTitleContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    public CNFeedsTitleBarTitleContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    private void init(final Context context) {
        IpChange ipChange = $ipChange;
        // The body runs only while $ipChange is null; otherwise the else branch forwards the call.
        if (!(ipChange instanceof IpChange)) {
            final CNRecommendTempInfo cnRecommendTempInfo = getDefaultTemplateInfo();

            // HOMEPAGE is tried first, and LOGISTIC_DETAIL only when HOMEPAGE yields null; if
            // template info or both managers are missing, no child view is added.
            mDxManager = DxInstanceManager.getInstance()
                    .get(DxInstanceManager.DX_INSTANCE_TYPE.HOMEPAGE);
            if (mDxManager == null) {
                mDxManager = DxInstanceManager.getInstance()
                        .get(DxInstanceManager.DX_INSTANCE_TYPE.LOGISTIC_DETAIL);
            }
            if (cnRecommendTempInfo == null || mDxManager == null) {
                return;
            }
            DXTemplateItem dxTemplateItem = new DXTemplateItem();
            dxTemplateItem.name = cnRecommendTempInfo.dxTemplateName;
            // Only a non-empty all-digit version is parsed, so "3" gives 3 and "v3" keeps the
            // default.
            if (!TextUtils.isEmpty(cnRecommendTempInfo.dxTemplateVersion) && TextUtils.isDigitsOnly(cnRecommendTempInfo.dxTemplateVersion)) {
                dxTemplateItem.version = Long.parseLong(cnRecommendTempInfo.dxTemplateVersion);
            }
            dxTemplateItem.templateUrl = cnRecommendTempInfo.dxTemplateUrl;
            // The download is requested before the view is fetched, using the same cached name,
            // version and URL.
            mDxManager.downloadDxTemplate(dxTemplateItem);
            DinamicXJsModel jsModel = new DinamicXJsModel();
            jsModel.name = cnRecommendTempInfo.dxTemplateName;
            if (!TextUtils.isEmpty(cnRecommendTempInfo.dxTemplateVersion) && TextUtils.isDigitsOnly(cnRecommendTempInfo.dxTemplateVersion)) {
                jsModel.version = Long.parseLong(cnRecommendTempInfo.dxTemplateVersion);
            }
            jsModel.url = cnRecommendTempInfo.dxTemplateUrl;
            dxView = mDxManager.fetchTemplateAndView(mContext, jsModel);

            removeAllViews();
            // The fetched template view becomes the layout's only child.
            addView(dxView);
        } else {
            ipChange.ipc$dispatch("609fd211", new Object[]{this, context});
        }

    }


    public void bindAdsData(final JSONObject jsonObject, CNRecommendTitleBarAdsBean titleBarAdsBean, CNRecommendView.PageSource pageSource) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("95bd9083", new Object[]{this, jsonObject, titleBarAdsBean, pageSource});
            return;
        }
        // Stored before the manager check so the display event still works when nothing can be
        // rendered.
        this.titleBarAdsBean = titleBarAdsBean;
        this.mPageSource = pageSource;

        if (mDxManager == null) {
            return;
        }
        mDxManager.swapDxData(dxView, jsonObject);
    }

    /**
     * Unlike bindAdsData, this keeps the stored bean and page source and only re-renders with new
     * JSON.
     */
    public void updateData(final JSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("39660447", new Object[]{this, jsonObject});
            return;
        }
        if (mDxManager == null) {
            return;
        }
        mDxManager.swapDxData(dxView, jsonObject);
    }

    @Override
    public void onAttachedToWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("60eb4d95", new Object[]{this});
            return;
        }
        super.onAttachedToWindow();
        // Unlike the selector view, there is no page-index gate: every attach on Home or LD_NEW
        // sends the event.
        if (mPageSource == CNRecommendView.PageSource.Home || mPageSource == CNRecommendView.PageSource.LD_NEW) {
            HashMap<String, String> params = new HashMap<>();
            // A missing bean, a missing feature or an empty type all yield an empty tabBarsType,
            // and the event is still sent.
            if (titleBarAdsBean != null && titleBarAdsBean.feature != null && !TextUtils.isEmpty(titleBarAdsBean.feature.tabBarsType)) {
                params.put("tabBarsType", titleBarAdsBean.feature.tabBarsType);
            } else {
                params.put("tabBarsType", "");
            }
            // LD_NEW reports under Page_CNMailDetail; Home reports under Page_CNHome.
            if (mPageSource == CNRecommendView.PageSource.LD_NEW) {
                StatisticsTracker.ctrlClickEventWithMap("Page_CNMailDetail", "recommend_header_assistant_display", params);
            } else {
                StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "recommend_header_assistant_display", params);
            }
        }
    }

    public CNDxView getDXView() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (CNDxView) ipChange.ipc$dispatch("e782633a", new Object[]{this}) : dxView;
    }

    private CNRecommendTempInfo getDefaultTemplateInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CNRecommendTempInfo) ipChange.ipc$dispatch("626405a9", new Object[]{this});
        }
        Map<String, CNRecommendTempInfo> cnRecommendTempInfoMap = RecommendTempInfoCache.Companion.getRecommendTempInfoMap();
        // Yields null when the map is null or empty, lacks the key, or holds null for it, and init
        // then adds no view.
        if (cnRecommendTempInfoMap != null && !cnRecommendTempInfoMap.isEmpty() && cnRecommendTempInfoMap.containsKey(topTemplateKey)
                && cnRecommendTempInfoMap.get(topTemplateKey) != null) {
            return cnRecommendTempInfoMap.get(topTemplateKey);
        }
        return null;
    }

    @Override
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3896b092", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
        // Only this view's update listener is dropped: the HOMEPAGE manager's engine is shared, and
        // the page that made the manager releases it.
        if (dxView != null) {
            dxView.unregisterUpdateListener();
        }
    }
}
