package com.taobao.cainiao.logistic.ui.view.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.taobao.cainiao.dynamic_logistic.service.NewLogisticUIViewBusiness;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils;
import com.taobao.cainiao.logistic.js.entity.LogisticsServiceCardFeedback;
import com.taobao.cainiao.logistic.js.entity.LogisticsServiceCardImportantInfo;
import com.taobao.cainiao.logistic.js.entity.LogisticsServiceCardOperation;
import com.taobao.cainiao.logistic.js.entity.LogisticsServiceCardThirdBussiness;
import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopTemplateModel;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.jsnewview.componnet.service.LogisticDetailBaseInfoTemplate;
import com.taobao.cainiao.logistic.ui.jsnewview.componnet.service.LogisticDetailDeliveryToDoorTemplate;
import com.taobao.cainiao.logistic.ui.jsnewview.componnet.service.LogisticDetailFeedbackTemplate;
import com.taobao.cainiao.logistic.ui.jsnewview.componnet.service.LogisticDetailImportantTemplate;
import com.taobao.cainiao.logistic.ui.jsnewview.componnet.service.LogisticDetailOperationTemplate;
import com.taobao.cainiao.logistic.ui.jsnewview.componnet.service.LogisticDetailThirdBussinessTemplate;
import com.taobao.cainiao.logistic.ui.newview.LogisticDxProtocolView;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailTemplateBaseLayout;
import com.taobao.cainiao.logistic.ui.view.component.protocol.LogisticDetailProtocolTemplateBaseLayout;
import com.taobao.cainiao.logistic.ui.view.viewholder.protocol.LogisticDetailPageModuleEnum;
import com.taobao.cainiao.logistic.ui.view.viewholder.wapper.ProtocolGroupViewHolder;
import com.taobao.milavan.logistic.js.entity.LogisticsServiceCardBaseInfo;

/**
 * Builds the view of one template of the page protocol: the native card that the view business
 * has for the template's tag, else the DinamicX view of its render protocol; the view is bound
 * to the template. A template with neither gets no view. A template group of the list gets the
 * row that lays out its templates (ProtocolGroupViewHolder).
 */
public class LogisticDetailViewFactory {

    public static LogisticDetailProtocolTemplateBaseLayout createProtocolTemplateLayout(NewLogisticUIViewBusiness uiBusiness,
            Context context, LogisticMtopTemplateModel item, boolean isNewVersion) {
        if (context == null || item == null) {
            return null;
        }
        LogisticDetailProtocolTemplateBaseLayout layout = null;
        if (uiBusiness != null && !TextUtils.isEmpty(item.tag)) {
            layout = uiBusiness.onCreateNativeCardView(context, item.tag, item);
        }
        if (layout == null && item.render != null && item.render.protocol != null
                && !TextUtils.isEmpty(item.render.protocol.templateUrl)) {
            layout = new LogisticDxProtocolView(context);
        }
        if (layout != null) {
            layout.setData(item);
        }
        return layout;
    }

    /**
     * Builds the service template of a group item of the given type and binds its model (JSON
     * text) with the package and the JS manager. A type without a service template, or a model
     * that does not parse, gets no view.
     */
    public static LogisticDetailTemplateBaseLayout createTemplateLayout(Context context, LogisticDetailPageModuleEnum type,
            String templateModel, LogisticsPackageDO packageDO, LogisticDetailJsManager jsManager) {
        if (context == null || type == null || TextUtils.isEmpty(templateModel)) {
            return null;
        }
        switch (type) {
            case SERVICE_BASE_INFO_TYPE: {
                LogisticsServiceCardBaseInfo data = JsParamParserUtils.parseObject(templateModel, LogisticsServiceCardBaseInfo.class);
                if (data == null) {
                    return null;
                }
                LogisticDetailBaseInfoTemplate layout = new LogisticDetailBaseInfoTemplate(context);
                layout.setData(data, packageDO, jsManager);
                return layout;
            }
            case SERVICE_IMPORTANT_INFO_TYPE: {
                LogisticsServiceCardImportantInfo data = JsParamParserUtils.parseObject(templateModel, LogisticsServiceCardImportantInfo.class);
                if (data == null) {
                    return null;
                }
                LogisticDetailImportantTemplate layout = new LogisticDetailImportantTemplate(context);
                layout.setData(data, packageDO, jsManager);
                return layout;
            }
            case SERVICE_FEEDBACK_TYPE: {
                LogisticsServiceCardFeedback data = JsParamParserUtils.parseObject(templateModel, LogisticsServiceCardFeedback.class);
                if (data == null) {
                    return null;
                }
                LogisticDetailFeedbackTemplate layout = new LogisticDetailFeedbackTemplate(context);
                layout.setData(data, packageDO, jsManager);
                return layout;
            }
            case SERVICE_OPERATION_TYPE: {
                LogisticsServiceCardOperation data = JsParamParserUtils.parseObject(templateModel, LogisticsServiceCardOperation.class);
                if (data == null) {
                    return null;
                }
                LogisticDetailOperationTemplate layout = new LogisticDetailOperationTemplate(context);
                layout.setData(data, packageDO, jsManager);
                return layout;
            }
            case SERVICE_THIRD_BUSINESS_TYPE: {
                LogisticsServiceCardThirdBussiness data = JsParamParserUtils.parseObject(templateModel, LogisticsServiceCardThirdBussiness.class);
                if (data == null) {
                    return null;
                }
                LogisticDetailThirdBussinessTemplate layout = new LogisticDetailThirdBussinessTemplate(context);
                layout.setData(data, packageDO, jsManager);
                return layout;
            }
            case SERVICE_DELIVERY_TYPE: {
                // The delivery template reads the operation model, as the service card does.
                LogisticsServiceCardOperation data = JsParamParserUtils.parseObject(templateModel, LogisticsServiceCardOperation.class);
                if (data == null) {
                    return null;
                }
                LogisticDetailDeliveryToDoorTemplate layout = new LogisticDetailDeliveryToDoorTemplate(context);
                layout.setData(data, packageDO, jsManager);
                return layout;
            }
            default:
                return null;
        }
    }

    public static RecyclerView.ViewHolder createViewHolder(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        return new LogisticDetailBaseViewHolder(new ProtocolGroupViewHolder(context), recyclerView, adapter);
    }
}
