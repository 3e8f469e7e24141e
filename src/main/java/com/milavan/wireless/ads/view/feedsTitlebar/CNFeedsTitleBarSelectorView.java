/*
 * Hosts one template-rendered title-bar selector inside a FrameLayout and reports when it is
 * shown. Construction reads cached template info under the selector key, picks a template manager,
 * requests the template download and adds the fetched view as the only child. setData and
 * bindAdsData later push JSON into that view through the same manager. bindAdsData also stores the
 * page index, ads bean and page source, which onAttachedToWindow reads to decide whether to send a
 * display event. When the static $ipChange is set, each method hands its key and arguments to it
 * and returns without running its own body.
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

public class CNFeedsTitleBarSelectorView extends FrameLayout {
    public static transient volatile IpChange $ipChange;

    public static final String TAB_BARS_COMMON_TYPE = "COMMON_TYPE";
    private CNDxView dxView;

    private String TAG = "CNFeedsTitleBarSelectorView";
    private CNDxManager mDxManager;
    /**
     * Cache key read by getDefaultTemplateInfo; the title content view reads a different key, so
     * the two views render separate templates.
     */
    private final String titleBarTemplateKey = "cn_feeds_title_bar";

    private CNRecommendTitleBarAdsBean titleBarAdsBean;
    private CNRecommendView.PageSource mPageSource;
    /**
     * Starts at 1, which onAttachedToWindow treats as too low to report, so no event is sent until
     * bindAdsData passes a larger index.
     */
    private int pageIndex = 1;

    private Context mContext;

    public CNFeedsTitleBarSelectorView(@NonNull Context context) {
        super(context);
        mContext = context;
        // Each constructor stores the context before init, because init hands mContext to
        // fetchTemplateAndView.
        init(context);
    }

    public CNFeedsTitleBarSelectorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    public CNFeedsTitleBarSelectorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    private void init(final Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("609fd211", new Object[]{this, context});
            return;
        }

        // A null result here ends init with no child added and dxView left null.
        final CNRecommendTempInfo cnRecommendTempInfo = getDefaultTemplateInfo();

        // The HOMEPAGE manager is preferred; LOGISTIC_DETAIL is tried only when HOMEPAGE returns
        // null.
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
        // The version is parsed only for a non-empty all-digit string: "12" becomes 12, while
        // "1.2" or "" leave the item's default version.
        if (!TextUtils.isEmpty(cnRecommendTempInfo.dxTemplateVersion) && TextUtils.isDigitsOnly(cnRecommendTempInfo.dxTemplateVersion)) {
            dxTemplateItem.version = Long.parseLong(cnRecommendTempInfo.dxTemplateVersion);
        }
        dxTemplateItem.templateUrl = cnRecommendTempInfo.dxTemplateUrl;
        // The download is requested before the view is fetched, and both models carry the same
        // name, version and URL.
        mDxManager.downloadDxTemplate(dxTemplateItem);
        DinamicXJsModel jsModel = new DinamicXJsModel();
        jsModel.name = cnRecommendTempInfo.dxTemplateName;
        if (!TextUtils.isEmpty(cnRecommendTempInfo.dxTemplateVersion) && TextUtils.isDigitsOnly(cnRecommendTempInfo.dxTemplateVersion)) {
            jsModel.version = Long.parseLong(cnRecommendTempInfo.dxTemplateVersion);
        }
        jsModel.url = cnRecommendTempInfo.dxTemplateUrl;
        dxView = mDxManager.fetchTemplateAndView(mContext, jsModel);

        // Leaves the fetched template view as this layout's only child.
        removeAllViews();
        addView(dxView);
    }


    public void setData(JSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d09acf9d", new Object[]{this, jsonObject});
            return;
        }
        // Without a manager, init returned early and the JSON is dropped instead of rendered.
        if (mDxManager == null) {
            return;
        }
        mDxManager.swapDxData(dxView, jsonObject);
    }

    public void bindAdsData(final JSONObject jsonObject, int pageIndex, CNRecommendTitleBarAdsBean titleBarAdsBean, CNRecommendView.PageSource pageSource) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("59426d70", new Object[]{this, jsonObject, new Integer(pageIndex), titleBarAdsBean, pageSource});
            return;
        }
        // These fields are stored before the manager check, so onAttachedToWindow can use them
        // even when nothing can be rendered.
        this.pageIndex = pageIndex;
        this.titleBarAdsBean = titleBarAdsBean;
        this.mPageSource = pageSource;

        if (mDxManager == null) {
            return;
        }
        mDxManager.swapDxData(dxView, jsonObject);
    }

    public CNDxView getDXView() {
        IpChange ipChange = $ipChange;
        // Returns null when init stopped before fetching a view.
        return ipChange instanceof IpChange ? (CNDxView) ipChange.ipc$dispatch("e782633a", new Object[]{this}) : dxView;
    }

    private CNRecommendTempInfo getDefaultTemplateInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CNRecommendTempInfo) ipChange.ipc$dispatch("626405a9", new Object[]{this});
        }
        Map<String, CNRecommendTempInfo> cnRecommendTempInfoMap = RecommendTempInfoCache.Companion.getRecommendTempInfoMap();
        // Returns null when the map is null or empty, lacks the key, or maps it to null; init
        // treats null as having no template.
        if (cnRecommendTempInfoMap != null && !cnRecommendTempInfoMap.isEmpty() && cnRecommendTempInfoMap.containsKey(titleBarTemplateKey) && cnRecommendTempInfoMap.get(titleBarTemplateKey) != null) {
            return cnRecommendTempInfoMap.get(titleBarTemplateKey);
        }
        return null;
    }

    @Override
    public void onAttachedToWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("60eb4d95", new Object[]{this});
            return;
        }
        super.onAttachedToWindow();
        // Only Home and LD_NEW sources report; any other source, or the null source before
        // bindAdsData, sends nothing.
        if (mPageSource == CNRecommendView.PageSource.Home || mPageSource == CNRecommendView.PageSource.LD_NEW) {
            // An index of 1 or lower, the default included, skips the event; after bindAdsData
            // with index 2 on Home, the next attach sends it.
            if (pageIndex <= 1) {
                return;
            }
            // The event also needs the ads bean and its feature; if either is null, the attach
            // sends nothing.
            if (titleBarAdsBean != null && titleBarAdsBean.feature != null) {
                // The page name is Page_CNHome unless the source is LD_NEW.
                String page = "Page_CNHome";
                if (mPageSource == CNRecommendView.PageSource.LD_NEW) {
                    page = "Page_CNMailDetail";
                }

                HashMap<String, String> params = new HashMap<>();
                // A null or empty tabBarsType is sent as an empty string, so the key is present in
                // every event.
                if (!TextUtils.isEmpty(titleBarAdsBean.feature.tabBarsType)) {
                    params.put("tabBarsType", titleBarAdsBean.feature.tabBarsType);
                } else {
                    params.put("tabBarsType", "");
                }
                if (TextUtils.equals(titleBarAdsBean.feature.tabBarsType, TAB_BARS_COMMON_TYPE)) {
                    StatisticsTracker.ctrlClickEventWithMap(page, "recommend_header_assistant_text_category_display", params);
                } else {
                    StatisticsTracker.ctrlClickEventWithMap(page, "recommend_header_assistant_text_category_display", params);
                }
            }
        }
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
