/*
 * Hosts one DinamicX template view chosen by key and binds JSON data to it. Construction only
 * takes the HOMEPAGE manager from DxInstanceManager. No view exists until setData with a template
 * name looks that name up in the WishTempInfoCache defaults, requests the template, fetches a
 * CNDxView and makes it the only child. The one-argument setData then rebinds data to whichever
 * view the last such call made. As in the other views, each method first hands its call to
 * ipc$dispatch when the static $ipChange field is set.
 */
package com.milavan.wireless.ads.view.reward;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.ads.utils.WishTempInfoCache;
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView;
import com.milavan.wireless.components.dx.DxInstanceManager;
import com.milavan.wireless.recommend.entity.CNRecommendTempInfo;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.Map;

public class WishFreeDxRewardView extends FrameLayout {

    public static transient volatile IpChange $ipChange;

    public final static String SELECT_REWARD_KEY = "cn_wish_free_select_reward";

    public final static String TOAST_KEY = "cn_wish_free_toast";

    public final static String SELECT_REWARD_PROGRESS_KEY = "cn_wish_free_select_reward_progress";

    /**
     * Kept from the constructor because loadTemplate runs later, from setData, and needs a context
     * to fetch the view.
     */
    private Context mContext;

    private CNDxManager mDxManager;

    /**
     * Null until a two-argument setData loads a template; replaced on each later load.
     */
    private CNDxView dxView;

    public WishFreeDxRewardView(@NonNull Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    public WishFreeDxRewardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    public WishFreeDxRewardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        // No template is loaded here, so a view built this way has no child yet.
        mDxManager = DxInstanceManager.getInstance().get(DxInstanceManager.DX_INSTANCE_TYPE.HOMEPAGE);
    }

    public void setData(JSONObject originTemplateData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d09acf9d", new Object[]{this, originTemplateData});
            return;
        }
        if (mDxManager == null) {
            return;
        }
        // Binds to whatever dxView the last setData(data, tempName) loaded; before any such call,
        // dxView is null.
        mDxManager.swapDxData(dxView, originTemplateData);
    }

    public void setData(JSONObject originTemplateData, String tempName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7682c27", new Object[]{this, originTemplateData, tempName});
            return;
        }
        if (mDxManager == null) {
            return;
        }
        // Each call loads the template again and replaces the child before binding; an unknown
        // name gives null info, so loadTemplate returns and the data is bound to the previous
        // view.
        loadTemplate(getTemplateInfo(tempName));
        mDxManager.swapDxData(dxView, originTemplateData);
    }

    public CNDxView getDXView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CNDxView) ipChange.ipc$dispatch("e782633a", new Object[]{this});
        }
        return dxView;
    }

    private void loadTemplate(CNRecommendTempInfo info) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cee651b4", new Object[]{this, info});
            return;
        }
        if (mDxManager == null) {
            return;
        }
        if (info == null) {
            return;
        }
        DXTemplateItem item = new DXTemplateItem();
        item.name = info.dxTemplateName;
        // Only non-empty, all-digit strings are parsed; e.g. "12" sets version 12, and "v2" leaves
        // it unset.
        if (!TextUtils.isEmpty(info.dxTemplateVersion)
                && TextUtils.isDigitsOnly(info.dxTemplateVersion)) {
            item.version = Long.parseLong(info.dxTemplateVersion);
        }
        item.templateUrl = info.dxTemplateUrl;
        mDxManager.downloadDxTemplate(item);
        DinamicXJsModel model = new DinamicXJsModel();
        model.name = info.dxTemplateName;
        if (!TextUtils.isEmpty(info.dxTemplateVersion)
                && TextUtils.isDigitsOnly(info.dxTemplateVersion)) {
            model.version = Long.parseLong(info.dxTemplateVersion);
        }
        model.url = info.dxTemplateUrl;
        dxView = mDxManager.fetchTemplateAndView(mContext, model);
        // Removing the old child first means repeated loads never stack views.
        removeAllViews();
        addView(dxView);
    }

    private CNRecommendTempInfo getTemplateInfo(String templateKey) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CNRecommendTempInfo) ipChange.ipc$dispatch("b438243f", new Object[]{this, templateKey});
        }
        // Returns the info stored under templateKey, or null when the map is null or empty, lacks
        // the key, or holds null for it.
        Map<String, CNRecommendTempInfo> defaultTemplateMap = WishTempInfoCache.WishTempInfoRegistry.loadDefaultTempInfos();
        if (defaultTemplateMap != null && !defaultTemplateMap.isEmpty()
                && defaultTemplateMap.containsKey(templateKey) && defaultTemplateMap.get(templateKey) != null) {
            return defaultTemplateMap.get(templateKey);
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
