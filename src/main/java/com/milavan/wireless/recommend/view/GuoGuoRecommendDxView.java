/*
 * Shows one recommendation item through a DinamicX template. Construction picks a DX manager,
 * requests the template from tempInfo, and adds the view it yields as the only child. setData then
 * swaps each item's JSON into that view. mDxManager and dxView are set once while constructing,
 * and every later bind relies on them. Clicks are not wired here, and no exposure feedback is
 * sent.
 */
package com.milavan.wireless.recommend.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView;
import com.milavan.wireless.components.dx.DxInstanceManager;
import com.milavan.wireless.recommend.entity.CNRecommendTempInfo;
import com.milavan.wireless.recommend.entity.RecommendContent;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

public class GuoGuoRecommendDxView extends BaseRecommendView {

    private static final String TAG = "GuoGuoRecommendDxView";
    private static final String TEMPLATE_ID = "12905";
    private static final String OPEN_URL_KEY = "ggOpenUrl";


    private CNDxView dxView;

    private RecommendContent recommendContent;

    private CNDxManager mDxManager;

    public GuoGuoRecommendDxView(Context context, CNRecommendTempInfo tempInfo) {
        this(context, null, 0, tempInfo);
    }

    /**
     * Used when inflated from XML; with no tempInfo, no template is loaded and the view stays
     * empty.
     */
    public GuoGuoRecommendDxView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, null);
    }

    public GuoGuoRecommendDxView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,CNRecommendTempInfo tempInfo) {
        super(context, attrs, defStyleAttr);
        loadTemplate(tempInfo);
    }

    /**
     * 加载模板
     */
    private void loadTemplate(CNRecommendTempInfo tempInfo) {
        // The HOMEPAGE instance is tried first, then LOGISTIC_DETAIL if it is absent; with
        // neither, setData does nothing.
        mDxManager = DxInstanceManager.getInstance().get(DxInstanceManager.DX_INSTANCE_TYPE.HOMEPAGE);
        if(null == mDxManager){
            mDxManager = DxInstanceManager.getInstance().get(DxInstanceManager.DX_INSTANCE_TYPE.LOGISTIC_DETAIL);
        }
        MilavanLog.i(TAG," template name: "+(null == tempInfo ? null : tempInfo.dxTemplateName));
        if (null == tempInfo || null == mDxManager) {
            return;
        }
        //向服务器获取模板
        DXTemplateItem dxTemplateItem = new DXTemplateItem();
        dxTemplateItem.name = tempInfo.dxTemplateName;
        // The version is set only for a digits-only string; for example, "12" becomes 12L, while
        // "1.2" or "" leaves the field untouched.
        if (!TextUtils.isEmpty(tempInfo.dxTemplateVersion) && TextUtils.isDigitsOnly(tempInfo.dxTemplateVersion)) {
            dxTemplateItem.version = Long.parseLong(tempInfo.dxTemplateVersion);
        }

        dxTemplateItem.templateUrl = tempInfo.dxTemplateUrl;
        // The template is requested first, then the model is fetched to build the view.
        mDxManager.downloadDxTemplate(dxTemplateItem);
        //获取模板并创建视图
        DinamicXJsModel dinamicXJsModel = new DinamicXJsModel();
        dinamicXJsModel.name = tempInfo.dxTemplateName;
        if (!TextUtils.isEmpty(tempInfo.dxTemplateVersion) && TextUtils.isDigitsOnly(tempInfo.dxTemplateVersion)) {
            dinamicXJsModel.version = Long.parseLong(tempInfo.dxTemplateVersion);
        }
        dinamicXJsModel.url = tempInfo.dxTemplateUrl;
        // mContext is already set here, since the base constructor runs before loadTemplate.
        dxView = mDxManager.fetchTemplateAndView(mContext, dinamicXJsModel);
        // Clearing first keeps the template view as the only child.
        removeAllViews();
        addView(dxView);
    }


    /**
     * 设置数据
     *
     * @param recommendContent 推荐数据
     */
    @Override
    public void setData(RecommendContent recommendContent, JSONObject data,
                        final GuoGuoRecommendView.OnRecommendViewEvent eventListener) {
        if(null == mDxManager){
            return;
        }
        // The content is kept but the listener is ignored, so this view sets no click handlers.
        this.recommendContent = recommendContent;
        //刷新模板数据
        mDxManager.swapDxData(dxView,data);
    }

    /**
     * 该视图不发送曝光反馈
     */
    @Override
    public void setRequestMamaFeedbackUrl(boolean needRequest) {
    }

}
