/*
 * Renders a DinamicX template as a floating view, using template info cached in
 * RecommendTempInfoCache under a fixed key. Each constructor calls init, which takes the shared
 * HOMEPAGE CNDxManager, asks for the template download, and adds the view from
 * fetchTemplateAndView as the frame's only child. Later setData calls swap JSON into that child
 * through the same manager, and detachment unregisters its update listener. With no manager or no
 * cached info, no child is added and dxView remains null.
 */
package com.milavan.wireless.ads.view.post;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.ads.utils.RecommendTempInfoCache;
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView;
import com.milavan.wireless.components.dx.DxInstanceManager;
import com.milavan.wireless.recommend.entity.CNRecommendTempInfo;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.Map;

public class HomePostInviteFloatView extends FrameLayout {
    private CNDxView dxView;
    private CNDxManager mDxManager;

    private String TAG = "HomePostInviteFloatView";
    /**
     * Cache key naming the template this float view renders.
     */
    private final String templateKey = "post_bottom_invite_float_view";
    private Context mContext;

    public HomePostInviteFloatView(@NonNull Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    public HomePostInviteFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    public HomePostInviteFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        // init stops early if either this lookup or the manager below is null, so the frame stays
        // empty and dxView null.
        CNRecommendTempInfo cnTemplateItem = getDefaultTemplateInfo();
        // The manager is shared through DxInstanceManager rather than created here, so this view
        // does not release it.
        mDxManager = DxInstanceManager.getInstance().get(DxInstanceManager.DX_INSTANCE_TYPE.HOMEPAGE);
        if (null == mDxManager) {
            return;
        }
        if (null == cnTemplateItem) {
            return;
        }
        DXTemplateItem dxTemplateItem = new DXTemplateItem();
        dxTemplateItem.name = cnTemplateItem.dxTemplateName;
        // The version string is parsed only when non-empty and all digits, so "7" gives 7L and
        // "v7" keeps the item's default.
        if (!TextUtils.isEmpty(cnTemplateItem.dxTemplateVersion) && TextUtils.isDigitsOnly(cnTemplateItem.dxTemplateVersion)) {
            dxTemplateItem.version = Long.parseLong(cnTemplateItem.dxTemplateVersion);
        }
        dxTemplateItem.templateUrl = cnTemplateItem.dxTemplateUrl;
        // The download request uses the same name, version and URL that the model passes to
        // fetchTemplateAndView below.
        mDxManager.downloadDxTemplate(dxTemplateItem);


        DinamicXJsModel model = new DinamicXJsModel();
        model.name = cnTemplateItem.dxTemplateName;
        if (!TextUtils.isEmpty(cnTemplateItem.dxTemplateVersion) && TextUtils.isDigitsOnly(cnTemplateItem.dxTemplateVersion)) {
            model.version = Long.parseLong(cnTemplateItem.dxTemplateVersion);
        }
        model.url = cnTemplateItem.dxTemplateUrl;
        dxView = mDxManager.fetchTemplateAndView(mContext, model);

        // Any earlier child is removed, so only the rendered view remains.
        removeAllViews();
        addView(dxView);
    }


    /**
     * Pushes new JSON into the rendered view via swapDxData; this is skipped silently if init
     * found no manager.
     */
    public void setData(JSONObject data) {
        if (null == mDxManager) {
            return;
        }
        mDxManager.swapDxData(dxView, data);
    }

    /**
     * Null if init returned before creating the view.
     */
    public CNDxView getDXView() {
        return dxView;
    }

    /**
     * Looks up templateKey in the cached map; yields null for a null or empty map, a missing key
     * or a null entry.
     */
    private CNRecommendTempInfo getDefaultTemplateInfo() {
        Map<String, CNRecommendTempInfo> templateInfoMap = RecommendTempInfoCache.Companion.getTemplateInfoMap();
        CNRecommendTempInfo tempInfo = null;
        if (null != templateInfoMap && !templateInfoMap.isEmpty()) {
            if (templateInfoMap.containsKey(templateKey) && null != templateInfoMap.get(templateKey)) {
                CNRecommendTempInfo cnRecommendTempInfo = templateInfoMap.get(templateKey);
                tempInfo = cnRecommendTempInfo;
            }
        }
        return tempInfo;
    }


    /**
     * Only calls the superclass; no extra setup happens on attach.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only this view's update listener is dropped: the HOMEPAGE manager's engine is shared, and
        // the page that made the manager releases it.
        if (dxView != null) {
            dxView.unregisterUpdateListener();
        }
    }
}
