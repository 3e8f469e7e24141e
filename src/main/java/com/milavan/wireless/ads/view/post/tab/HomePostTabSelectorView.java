/*
 * Builds a home-page tab bar from a DinamicX template and logs a display event for each of its
 * tabs. At construction, init looks up the template info stored under the cn_post_title_tab key.
 * It then requests that template, fetches a CNDxView for it and makes that view the only child.
 * setData feeds JSON into the view and keeps the ads bean, which onAttachedToWindow reads to send
 * one tracking event per tab title, so events are sent only when the view is attached after
 * setData. Every method first forwards its call to ipc$dispatch when the static $ipChange field
 * holds an instance, and then skips its own body.
 */
package com.milavan.wireless.ads.view.post.tab;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.ads.bean.CNRecommendTitleBarAdsBean;
import com.milavan.wireless.ads.utils.RecommendTempInfoCache;
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView;
import com.milavan.wireless.components.dx.DxInstanceManager;
import com.milavan.wireless.recommend.entity.CNRecommendTempInfo;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.HashMap;
import java.util.Map;

import unnamed.StatisticsTracker;

public class HomePostTabSelectorView extends FrameLayout {

    /**
     * Static hook shared by every instance; when non-null, each method passes its receiver and
     * arguments to ipc$dispatch and returns without running its own code.
     */
    public static transient volatile IpChange $ipChange;

    private String TAG = "HomePostTabSelectorView";

    private Context mContext;

    private CNDxManager mDxManager;

    private CNDxView dxView;

    /**
     * Key looked up in the RecommendTempInfoCache map to find the template for this bar.
     */
    private final String tabKey = "cn_post_title_tab";

    /**
     * Set by setData and read only by onAttachedToWindow to decide which display events to send.
     */
    private CNRecommendTitleBarAdsBean titleBarAdsBean;

    public HomePostTabSelectorView(@NonNull Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    public HomePostTabSelectorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    public HomePostTabSelectorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("609fd211", new Object[]{this, context});
            return;
        }
        CNRecommendTempInfo info = getDefaultTemplateInfo();
        // The manager comes from DxInstanceManager's HOMEPAGE slot; a null manager or missing
        // template info returns early, leaving no child and dxView null.
        mDxManager = DxInstanceManager.getInstance().get(DxInstanceManager.DX_INSTANCE_TYPE.HOMEPAGE);
        if (mDxManager == null) {
            return;
        }
        if (info == null) {
            return;
        }
        DXTemplateItem item = new DXTemplateItem();
        item.name = info.dxTemplateName;
        // isEmpty runs first because it also handles null, and because isDigitsOnly would accept
        // an empty string that parseLong rejects; e.g. "3" gives version 3, while "1.0" or ""
        // leaves the version at its default.
        if (!TextUtils.isEmpty(info.dxTemplateVersion)
                && TextUtils.isDigitsOnly(info.dxTemplateVersion)) {
            item.version = Long.parseLong(info.dxTemplateVersion);
        }
        item.templateUrl = info.dxTemplateUrl;
        // The template is requested under the same name, version and URL that the model below uses
        // to fetch the view.
        mDxManager.downloadDxTemplate(item);
        DinamicXJsModel model = new DinamicXJsModel();
        model.name = info.dxTemplateName;
        if (!TextUtils.isEmpty(info.dxTemplateVersion)
                && TextUtils.isDigitsOnly(info.dxTemplateVersion)) {
            model.version = Long.parseLong(info.dxTemplateVersion);
        }
        model.url = info.dxTemplateUrl;
        dxView = mDxManager.fetchTemplateAndView(context, model);
        // Clearing first keeps the fetched view as the only child.
        removeAllViews();
        addView(dxView);
    }

    public void setData(JSONObject jsonObject, CNRecommendTitleBarAdsBean data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f2ca7640", new Object[]{this, jsonObject, data});
            return;
        }
        // Without a manager, setData keeps neither the data nor the bean, so no display events
        // follow.
        if (mDxManager == null) {
            return;
        }
        titleBarAdsBean = data;
        // The JSON is bound to the view made in init; the bean is kept only for tracking.
        mDxManager.swapDxData(dxView, jsonObject);
    }

    public CNDxView getDXView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CNDxView) ipChange.ipc$dispatch("e782633a", new Object[]{this});
        }
        return dxView;
    }

    private CNRecommendTempInfo getDefaultTemplateInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CNRecommendTempInfo) ipChange.ipc$dispatch("626405a9", new Object[]{this});
        }
        Map<String, CNRecommendTempInfo> defaultTemplateMap = RecommendTempInfoCache.Companion.getTemplateInfoMap();
        // Returns null when the map is null or empty, lacks the key, or maps it to null; otherwise
        // returns the cached info for cn_post_title_tab.
        if (defaultTemplateMap != null && !defaultTemplateMap.isEmpty()
                && defaultTemplateMap.containsKey(tabKey) && defaultTemplateMap.get(tabKey) != null) {
            return defaultTemplateMap.get(tabKey);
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
        // A GONE view sends no display events; any other visibility still does.
        if (getVisibility() == View.GONE) {
            return;
        }
        // Needs a bean with a non-null feature and at least one title; each title sends one event,
        // e.g. titles ["推荐", "x"] send tabName recommend, then follow.
        if (titleBarAdsBean != null && titleBarAdsBean.feature != null && titleBarAdsBean.titleCatList != null && !titleBarAdsBean.titleCatList.isEmpty()) {
            for (int i = 0; i < titleBarAdsBean.titleCatList.size(); i++) {
                HashMap<String, String> hashMap = new HashMap<>();
                if ("推荐".equals(titleBarAdsBean.titleCatList.get(i).title)) {
                    hashMap.put("tabName", "recommend");
                } else {
                    hashMap.put("tabName", "follow");
                }
                StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "recommend_post_second_level_tab_display", hashMap);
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
