/*
 * Renders a package's service cards as a vertical list of card views. setData clears earlier cards
 * and stores the package and JS manager, then handlerServiceData walks templateArray. For each
 * entry it picks a card view by its numeric type, parses the raw templateModel into that type's
 * entity, and appends the view only when parsing produced an object. With no templates the
 * container is hidden. Otherwise the goods background and the container's top margin follow
 * whether the package shows a map. setData uses both views looked up in initView, so initView must
 * have run before it.
 */
package com.taobao.milavan.logistic.ui.jsnewview.componnet;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils;
import com.taobao.milavan.logistic.js.entity.LogisticsDetailServiceCardData;
import com.taobao.milavan.logistic.js.entity.LogisticsDetailServiceTemplateBaseUIData;
import com.taobao.milavan.logistic.js.entity.LogisticsServiceCardBaseInfo;
import com.taobao.cainiao.logistic.js.entity.LogisticsServiceCardFeedback;
import com.taobao.cainiao.logistic.js.entity.LogisticsServiceCardImportantInfo;
import com.taobao.cainiao.logistic.js.entity.LogisticsServiceCardOperation;
import com.taobao.cainiao.logistic.js.entity.LogisticsServiceCardThirdBussiness;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.jsnewview.componnet.service.LogisticDetailBaseInfoTemplate;
import com.taobao.milavan.logistic.ui.jsnewview.componnet.service.LogisticDetailDeliveryToDoorTemplate;
import com.taobao.milavan.logistic.ui.jsnewview.componnet.service.LogisticDetailFeedbackTemplate;
import com.taobao.milavan.logistic.ui.jsnewview.componnet.service.LogisticDetailImportantTemplate;
import com.taobao.milavan.logistic.ui.jsnewview.componnet.service.LogisticDetailOperationTemplate;
import com.taobao.milavan.logistic.ui.jsnewview.componnet.service.LogisticDetailThirdBussinessTemplate;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailCardBaseLayout;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailTemplateBaseLayout;
import com.taobao.cainiao.logistic.util.LogisticDetailDataUtil;
import com.milavan.wireless.utils.DensityUtil;
/**
 * <p/>
 * 根据服务卡片提供模板
 */

public class LogisticDetailServiceTemplateLayout extends LogisticDetailCardBaseLayout {
    /**
     * Background view that is visible only when the package shows a map; toggled on every render
     * that has templates.
     */
    private View mGoodsBackground;
    private LinearLayout mServiceTemplateLayout;
    /**
     * Model of the cards last rendered; it is reassigned only after the emptiness check passes, so
     * an early return leaves the previous value in place.
     */
    private LogisticsDetailServiceCardData mServiceCardData;
    private LogisticsPackageDO mBagsData;
    private LogisticDetailJsManager mJSManager;

    public LogisticDetailServiceTemplateLayout(Context context) {
        this(context, null);
    }

    public LogisticDetailServiceTemplateLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailServiceTemplateLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.milavan_logistic_detail_service_template_layout;
    }

    @Override
    protected void initView() {
        setOrientation(VERTICAL);
        mGoodsBackground = findViewById(R.id.layout_goods_background);
        mServiceTemplateLayout = (LinearLayout) findViewById(R.id.service_layout);
    }

    /**
     * resetView runs first, so a repeated call replaces the cards instead of appending to them.
     * bagsData must be non-null, because handlerServiceData reads its fields before any other
     * check.
     */
    public void setData(LogisticsPackageDO bagsData, LogisticDetailJsManager jsManager) {
        resetView();
        this.mBagsData = bagsData;
        this.mJSManager = jsManager;
        handlerServiceData(bagsData, jsManager);
    }


    /**
     * 遍历渲染模板数据
     */
    private void handlerServiceData(LogisticsPackageDO bagsData, LogisticDetailJsManager jsManager) {
        // A missing templateInfoData, serviceCardModel or templateArray, or an empty array, hides
        // the container. The cards already removed by resetView are not replaced.
        if (bagsData.templateInfoData == null || bagsData.templateInfoData.serviceCardModel == null || bagsData.templateInfoData.serviceCardModel.templateArray == null || bagsData.templateInfoData.serviceCardModel.templateArray.size() == 0) {
            mServiceTemplateLayout.setVisibility(View.GONE);
            return;
        } else {
            mServiceTemplateLayout.setVisibility(View.VISIBLE);
        }

        // The container's existing params object is changed in place, so both margin branches
        // below write into that same object.
        MarginLayoutParams params = (MarginLayoutParams) mServiceTemplateLayout.getLayoutParams();
        // The goods background follows the map: shown when a map is displayed, hidden otherwise.
        if (LogisticDetailDataUtil.isShowMap(bagsData)) {
            mGoodsBackground.setVisibility(View.VISIBLE);
            // 有地图的时候服务卡片只需2dp的上边距
            params.topMargin = DensityUtil.dip2px(mContext, 2);
        } else {
            // 无地图的时候服务卡片有10dp的上边距
            params.topMargin = DensityUtil.dip2px(mContext, 10);
            mGoodsBackground.setVisibility(View.GONE);
        }

        //解析数据，遍历渲染模板
        mServiceCardData = bagsData.templateInfoData.serviceCardModel;
        // Holds the card built for the current entry; every switch branch assigns it, and null
        // means the entry is skipped.
        LogisticDetailTemplateBaseLayout tempateView;
        // Cards are appended in array order. Example: types [1, 7, 3] give a base-info card, then
        // a feedback card, because 7 falls to default. If the type-3 model failed to parse, only
        // the base-info card would remain.
        for (LogisticsDetailServiceTemplateBaseUIData templateUIData : mServiceCardData.templateArray) {

            switch (templateUIData.type) {
                case 1://基本信息：参见LogisticsServiceCardBaseInfo
                    tempateView = new LogisticDetailBaseInfoTemplate(getContext());
                    // parseObject turns the raw templateModel into this type's entity. A null
                    // result discards the view just constructed, so a model that does not parse
                    // never yields an empty card.
                    LogisticsServiceCardBaseInfo serviceCardBaseInfo = JsParamParserUtils.parseObject(templateUIData.templateModel, LogisticsServiceCardBaseInfo.class);
                    if (serviceCardBaseInfo == null) {
                        tempateView = null;
                        break;
                    }
                    ((LogisticDetailBaseInfoTemplate) tempateView).setData(serviceCardBaseInfo, bagsData, jsManager);
                    break;
                case 2://要事提醒卡片：参见LogisticsServiceCardImportantInfo
                    tempateView = new LogisticDetailImportantTemplate(getContext());
                    LogisticsServiceCardImportantInfo serviceCardImportant = JsParamParserUtils.parseObject(templateUIData.templateModel, LogisticsServiceCardImportantInfo.class);
                    if (serviceCardImportant == null) {
                        tempateView = null;
                        break;
                    }
                    ((LogisticDetailImportantTemplate) tempateView).setData(serviceCardImportant, bagsData, jsManager);
                    break;
                case 3://满意度卡片：参见LogisticsServiceCardFeedback
                    tempateView = new LogisticDetailFeedbackTemplate(getContext());
                    LogisticsServiceCardFeedback serviceCardFeedback = JsParamParserUtils.parseObject(templateUIData.templateModel, LogisticsServiceCardFeedback.class);
                    if (serviceCardFeedback == null) {
                        tempateView = null;
                        break;
                    }
                    ((LogisticDetailFeedbackTemplate) tempateView).setData(serviceCardFeedback, bagsData, jsManager);
                    break;
                case 4://（运营卡片）动态内容配置：参见：LogisticsServiceCardOperation
                    tempateView = new LogisticDetailOperationTemplate(getContext());
                    LogisticsServiceCardOperation serviceCardOperation = JsParamParserUtils.parseObject(templateUIData.templateModel, LogisticsServiceCardOperation.class);
                    if (serviceCardOperation == null) {
                        tempateView = null;
                        break;
                    }
                    ((LogisticDetailOperationTemplate) tempateView).setData(serviceCardOperation, bagsData, jsManager);
                    break;
                case 5://（第三方卡片）动态内容配置：参见：LogisticsServiceCardThirdBussiness
                    tempateView = new LogisticDetailThirdBussinessTemplate(getContext());
                    LogisticsServiceCardThirdBussiness serviceCardThirdBussiness = JsParamParserUtils.parseObject(templateUIData.templateModel, LogisticsServiceCardThirdBussiness.class);
                    if (serviceCardThirdBussiness == null) {
                        tempateView = null;
                        break;
                    }
                    ((LogisticDetailThirdBussinessTemplate) tempateView).setData(serviceCardThirdBussiness, bagsData, jsManager);
                    break;
                // Type 6 reuses the operation entity of type 4 but renders it with the
                // delivery-to-door view.
                case 6://“货运入户”卡片，数据同运营卡片，参见：LogisticsServiceCardOperation
                    tempateView = new LogisticDetailDeliveryToDoorTemplate(getContext());
                    LogisticsServiceCardOperation logisticsServiceCardOperation = JsParamParserUtils.parseObject(templateUIData.templateModel, LogisticsServiceCardOperation.class);
                    if (logisticsServiceCardOperation == null) {
                        tempateView = null;
                        break;
                    }
                    ((LogisticDetailDeliveryToDoorTemplate) tempateView).setData(logisticsServiceCardOperation, bagsData, jsManager);
                    break;
                // Unknown type values are skipped, and the remaining entries still render.
                default:
                    tempateView = null;
                    break;
            }

            // Only cards whose model parsed are attached, each after its own setData has run.
            if (tempateView != null) {
                mServiceTemplateLayout.addView(tempateView);
            }

        }
    }

    /**
     * Removes every card added by earlier renders; setData calls it before rebuilding the list.
     */
    public void resetView() {
        mServiceTemplateLayout.removeAllViews();
    }

}
