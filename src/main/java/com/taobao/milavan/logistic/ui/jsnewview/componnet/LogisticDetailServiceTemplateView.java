/*
 * Adapts the service-card layout to the list-item contract. init inflates a wrapper layout whose
 * root must be a LogisticDetailServiceTemplateLayout. setData takes the package stored under
 * "service_card_template" and hands it, with the JS manager fixed at construction, to that layout.
 */
package com.taobao.milavan.logistic.ui.jsnewview.componnet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.AbsLogisticListViewItem;

import java.util.Map;

public class LogisticDetailServiceTemplateView extends AbsLogisticListViewItem {
    private Context mContext;
    private LogisticDetailServiceTemplateLayout serviceTemplateItemLayout;
    private final LogisticDetailJsManager mJSManager;

    public LogisticDetailServiceTemplateView(Context context, LogisticDetailJsManager jsManager) {
        super(context);
        mContext = context;
        mJSManager = jsManager;
    }

    @Override
    protected View init() {
        // The cast fails unless the inflated root is that layout class; setData uses this field,
        // so init must run first.
        serviceTemplateItemLayout = (LogisticDetailServiceTemplateLayout) LayoutInflater.from(mContext).inflate(R.layout.logistic_detail_service_template_item_layout_wrap, null);
        return serviceTemplateItemLayout;
    }

    @Override
    public Object getData() {
        // Always null: this item returns no data to its caller.
        return null;
    }

    @Override
    public void setData(Map<String, Object> data) {
        // A null map, an empty map or a missing key returns at once and leaves the cards rendered
        // earlier untouched.
        if (data == null || data.size() == 0 || !data.containsKey("service_card_template")) {
            return;
        }
        LogisticsPackageDO bagsData = (LogisticsPackageDO) data.get("service_card_template");
        serviceTemplateItemLayout.setData(bagsData, mJSManager);
    }

}
