/*
 * Builds the service card of a logistics detail page as a vertical stack of sub-templates,
 * described by the package's templateInfoData.serviceCardModel.templateArray. setData passes its
 * arguments to the superclass, removes any templates added before, stores the package and manager,
 * then lets bindTemplates create one template view per array entry, chosen by the entry's numeric
 * type. Each entry's templateModel is parsed into a type-specific model through JsParamParserUtils
 * and passed, with the package and manager, to that template's own setData. Whether the map can
 * show decides the spacing above the list and whether the background view appears.
 */
package com.taobao.cainiao.logistic.ui.jsnewview.componnet;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils;
import com.taobao.milavan.logistic.js.entity.LogisticsDetailServiceCardData;
import com.taobao.cainiao.logistic.js.entity.LogisticsDetailServiceTemplateBaseUI;
import com.taobao.milavan.logistic.js.entity.LogisticsDetailServiceTemplateBaseUIData;
import com.taobao.milavan.logistic.js.entity.LogisticsServiceCardBaseInfo;
import com.taobao.cainiao.logistic.js.entity.LogisticsServiceCardFeedback;
import com.taobao.cainiao.logistic.js.entity.LogisticsServiceCardImportantInfo;
import com.taobao.cainiao.logistic.js.entity.LogisticsServiceCardOperation;
import com.taobao.cainiao.logistic.js.entity.LogisticsServiceCardThirdBussiness;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.jsnewview.componnet.service.LogisticDetailBaseInfoTemplate;
import com.taobao.cainiao.logistic.ui.jsnewview.componnet.service.LogisticDetailDeliveryToDoorTemplate;
import com.taobao.cainiao.logistic.ui.jsnewview.componnet.service.LogisticDetailFeedbackTemplate;
import com.taobao.cainiao.logistic.ui.jsnewview.componnet.service.LogisticDetailImportantTemplate;
import com.taobao.cainiao.logistic.ui.jsnewview.componnet.service.LogisticDetailOperationTemplate;
import com.taobao.cainiao.logistic.ui.jsnewview.componnet.service.LogisticDetailThirdBussinessTemplate;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailTemplateBaseLayout;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;
import com.milavan.wireless.utils.DensityUtil;
public class LogisticDetailServiceTemplateLayout extends LogisticDetailBaseInfoTemplate {

    private View backgroundView;
    private LinearLayout serviceLayout;
    private LogisticsDetailServiceCardData serviceCardData;
    private LogisticsPackageDO logisticsPackage;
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
    public int getLayoutId() {
        return R.layout.milavan_logistic_detail_service_template_layout;
    }

    /**
     * Looks views up by id, so it relies on the layout from getLayoutId already being inflated
     * into this view when it runs.
     */
    @Override
    public void initView() {
        setOrientation(VERTICAL);
        backgroundView = findViewById(R.id.layout_goods_background);
        serviceLayout = findViewById(R.id.service_layout);
    }

    /**
     * Clearing before binding stops repeated setData calls from stacking duplicate templates, and
     * it also runs when bindTemplates then hides the list, so old templates never stay behind. The
     * templates are built from pg, not from data, which only goes to the superclass.
     */
    @Override
    public void setData(LogisticsDetailServiceTemplateBaseUI data, LogisticsPackageDO pg,
                        LogisticDetailJsManager manager) {
        super.setData(data, pg, manager);
        clearTemplates();
        this.logisticsPackage = pg;
        this.mJSManager = manager;
        bindTemplates(logisticsPackage, manager);
    }

    /**
     * If any link in the chain from pg down to templateArray is missing, or the array is empty,
     * the service list is hidden and the margin and background updates are skipped.
     */
    private void bindTemplates(LogisticsPackageDO pg, LogisticDetailJsManager
            manager) {
        if (pg == null || pg.templateInfoData == null || pg.templateInfoData.serviceCardModel == null
                || pg.templateInfoData.serviceCardModel.templateArray == null ||
                pg.templateInfoData.serviceCardModel.templateArray.size() == 0) {
            serviceLayout.setVisibility(GONE);
            return;
        } else {
            serviceLayout.setVisibility(VISIBLE);
        }
        // The existing layout params are changed in place: the top margin is 2 dp when the map can
        // show (background view visible) and 10 dp when it cannot (background hidden), each
        // converted to pixels by DensityUtil.
        MarginLayoutParams mp = (MarginLayoutParams) serviceLayout.getLayoutParams();
        if (LogisticsPackageUtil2.canShowMap(pg)) {
            backgroundView.setVisibility(VISIBLE);
            mp.topMargin = DensityUtil.dip2px(mContext, 2.0F);
        } else {
            mp.topMargin = DensityUtil.dip2px(mContext, 10.0F);
            backgroundView.setVisibility(GONE);
        }
        serviceCardData = pg.templateInfoData.serviceCardModel;
        // Templates are added in array order, so the on-screen stack follows templateArray. For
        // example, types [2, 9, 1] where the type-1 model parses to null give only the
        // important-info template, since 9 matches no case.
        for (LogisticsDetailServiceTemplateBaseUIData uiData : serviceCardData.templateArray) {
            // Each case creates its template first and sets layout back to null when its model
            // parses to null, so a discarded view is never added.
            LogisticDetailTemplateBaseLayout layout = null;
            switch (uiData.type) {
                case 1: // base info
                    layout = new LogisticDetailBaseInfoTemplate(getContext());
                    LogisticsServiceCardBaseInfo baseInfoData = JsParamParserUtils.parseObject(uiData.templateModel
                            , LogisticsServiceCardBaseInfo.class);
                    if (baseInfoData == null) {
                        layout = null;
                        break;
                    }
                    ((LogisticDetailBaseInfoTemplate) layout).setData(baseInfoData, pg, manager);
                    break;
                case 2: // important info
                    layout = new LogisticDetailImportantTemplate(getContext());
                    LogisticsServiceCardImportantInfo importantData = JsParamParserUtils.parseObject(uiData.templateModel
                            , LogisticsServiceCardImportantInfo.class);
                    if (importantData == null) {
                        layout = null;
                        break;
                    }
                    ((LogisticDetailImportantTemplate) layout).setData(importantData, pg, manager);
                    break;
                case 3: // feedback
                    layout = new LogisticDetailFeedbackTemplate(getContext());
                    LogisticsServiceCardFeedback feedbackData = JsParamParserUtils.parseObject(uiData
                            .templateModel, LogisticsServiceCardFeedback.class);
                    if (feedbackData == null) {
                        layout = null;
                        break;
                    }
                    ((LogisticDetailFeedbackTemplate) layout).setData(feedbackData, pg, manager);
                    break;
                case 4: // operation
                    layout = new LogisticDetailOperationTemplate(getContext());
                    LogisticsServiceCardOperation operationData = JsParamParserUtils.parseObject(uiData
                            .templateModel, LogisticsServiceCardOperation.class);
                    if (operationData == null) {
                        layout = null;
                        break;
                    }
                    ((LogisticDetailOperationTemplate) layout).setData(operationData, pg, manager);
                    break;
                case 5: // third business
                    layout = new LogisticDetailThirdBussinessTemplate(getContext());
                    LogisticsServiceCardThirdBussiness thirdBussinessData = JsParamParserUtils.parseObject
                            (uiData.templateModel, LogisticsServiceCardThirdBussiness.class);
                    if (thirdBussinessData == null) {
                        layout = null;
                        break;
                    }
                    ((LogisticDetailThirdBussinessTemplate) layout).setData(thirdBussinessData, pg, manager);
                    break;
                // Type 6 parses the same LogisticsServiceCardOperation model as type 4 but shows
                // it with the delivery-to-door template.
                case 6: // delivery to door
                    layout = new LogisticDetailDeliveryToDoorTemplate(getContext());
                    LogisticsServiceCardOperation data = JsParamParserUtils.parseObject(uiData.templateModel
                            , LogisticsServiceCardOperation.class);
                    if (data == null) {
                        layout = null;
                        break;
                    }
                    ((LogisticDetailDeliveryToDoorTemplate) layout).setData(data, pg, manager);
                    break;
                default:
                    break;
            }
            // A null layout here comes from an unknown type code or a model that fails to parse.
            if (layout != null) {
                serviceLayout.addView(layout);
            }
        }
    }

    /**
     * Public so callers can empty the list directly; it only removes the child templates and
     * leaves the list's visibility, its margin and the background view unchanged.
     */
    public void clearTemplates() {
        serviceLayout.removeAllViews();
    }
}
