package com.taobao.cainiao.logistic.ui.view.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.taobao.cainiao.dynamic_logistic.service.NewLogisticUIViewBusiness;
import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopTemplateModel;
import com.taobao.cainiao.logistic.ui.newview.LogisticDxProtocolView;
import com.taobao.cainiao.logistic.ui.view.component.protocol.LogisticDetailProtocolTemplateBaseLayout;
import com.taobao.cainiao.logistic.ui.view.viewholder.wapper.ProtocolGroupViewHolder;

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

    public static RecyclerView.ViewHolder createViewHolder(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        return new LogisticDetailBaseViewHolder(new ProtocolGroupViewHolder(context), recyclerView, adapter);
    }
}
