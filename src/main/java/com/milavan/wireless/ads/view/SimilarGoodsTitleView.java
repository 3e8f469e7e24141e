/*
 * Hosts a title rendered from a remote template. The constructors that take template info pick a
 * template manager, request the template download, create the rendered view and make it this
 * frame's only child. setData later pushes JSON into that view through the same manager. Views
 * built with the standard constructors never get a manager, so setData does nothing on them.
 * Detaching unregisters the rendered view's update listener when one was created.
 */
package com.milavan.wireless.ads.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView;
import com.milavan.wireless.components.dx.DxInstanceManager;
import com.milavan.wireless.recommend.entity.CNRecommendTempInfo;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

/**
 * 相似商品的标题
 */
public class SimilarGoodsTitleView extends FrameLayout {

    public static transient volatile IpChange $ipChange;

    private Context mContext;
    private CNDxManager mDxManager;
    /**
     * Created only by setupDxView; stays null when the template info or both managers are missing.
     */
    private CNDxView dxView;

    public SimilarGoodsTitleView(@NonNull Context context) {
        super(context);
    }

    public SimilarGoodsTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SimilarGoodsTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SimilarGoodsTitleView(Context context, CNRecommendTempInfo recommendTempInfo) {
        this(context, null, 0, recommendTempInfo);
    }

    public SimilarGoodsTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                                 CNRecommendTempInfo recommendTempInfo) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Runs during construction, so the template is requested as soon as the view is made.
        setupDxView(context, recommendTempInfo);
    }

    private void setupDxView(Context context, CNRecommendTempInfo recommendTempInfo) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("9f8f31f", new Object[]{this, context, recommendTempInfo});
            return;
        }
        // The homepage instance is preferred; the logistic detail instance is used only when the
        // homepage one is absent.
        mDxManager = DxInstanceManager.getInstance().get(DxInstanceManager.DX_INSTANCE_TYPE.HOMEPAGE);
        if (mDxManager == null) {
            mDxManager = DxInstanceManager.getInstance().get(DxInstanceManager.DX_INSTANCE_TYPE.LOGISTIC_DETAIL);
        }
        // Nothing is rendered without template info or a manager.
        if (recommendTempInfo == null || mDxManager == null) {
            return;
        }
        DXTemplateItem item = new DXTemplateItem();
        item.name = recommendTempInfo.dxTemplateName;
        // The version is set only when the string is non-empty and all digits; otherwise the item
        // keeps its default version. The same rule is applied to jsModel below.
        if (!TextUtils.isEmpty(recommendTempInfo.dxTemplateVersion) && TextUtils.isDigitsOnly(recommendTempInfo.dxTemplateVersion)) {
            item.version = Long.parseLong(recommendTempInfo.dxTemplateVersion);
        }
        item.templateUrl = recommendTempInfo.dxTemplateUrl;
        // The download is requested before the view is fetched; both use the same name, version
        // and URL.
        mDxManager.downloadDxTemplate(item);
        DinamicXJsModel jsModel = new DinamicXJsModel();
        jsModel.name = recommendTempInfo.dxTemplateName;
        if (!TextUtils.isEmpty(recommendTempInfo.dxTemplateVersion) && TextUtils.isDigitsOnly(recommendTempInfo.dxTemplateVersion)) {
            jsModel.version = Long.parseLong(recommendTempInfo.dxTemplateVersion);
        }
        jsModel.url = recommendTempInfo.dxTemplateUrl;
        dxView = mDxManager.fetchTemplateAndView(mContext, jsModel);
        // Clears any earlier children so the rendered view is the only child.
        removeAllViews();
        addView(dxView);
    }

    public void setData(JSONObject dataObject) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d09acf9d", new Object[]{this, dataObject});
            return;
        }
        bindData(dataObject);
    }

    private void bindData(JSONObject dataObject) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("8378470f", new Object[]{this, dataObject});
            return;
        }
        if (mDxManager == null) {
            return;
        }
        // Hands the JSON to the manager, which applies it to the view created in setupDxView.
        mDxManager.swapDxData(dxView, dataObject);
    }

    @Override
    public void onDetachedFromWindow() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("3896b092", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
        // dxView is null when setup returned early, and then nothing is unregistered.
        if (dxView != null) {
            dxView.unregisterUpdateListener();
        }
    }

}
