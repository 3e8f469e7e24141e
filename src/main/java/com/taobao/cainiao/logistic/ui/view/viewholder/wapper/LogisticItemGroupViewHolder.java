/*
 * Shows one group of logistics modules as a list item. createView builds and keeps a
 * WrapperAbsLogisticItemGroupLayout, and setData later hands it the component model, the full
 * package record and the JS manager given at construction. setData needs createView to have run
 * first.
 */
package com.taobao.cainiao.logistic.ui.view.viewholder.wapper;

import android.content.Context;
import android.view.View;

import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.js.entity.protocol.LogisticPageComponentModel;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.ui.view.ListItemBase;

import java.util.Map;

/**
 * 物流系统里定义的模块分组
 */
public class LogisticItemGroupViewHolder extends ListItemBase {

    private WrapperAbsLogisticItemGroupLayout absLayout;
    private LogisticDetailJsManager mJSManager;

    public LogisticItemGroupViewHolder(Context context,LogisticDetailJsManager logisticDetailJsManager) {
        super(context);
        mJSManager = logisticDetailJsManager;
    }

    @Override
    public View createView() {
        absLayout = new WrapperAbsLogisticItemGroupLayout(mContext);
        return absLayout;
    }

    @Override
    public void setData(Map<String, Object> data) {
        // A null map leaves the view as it was. A missing component entry gives null, which
        // setGroupData also treats as nothing to show.
        if (data == null) return;
        LogisticPageComponentModel model = (LogisticPageComponentModel)data.get("logisticDetailComponentData");

        LogisticsPackageDO packageDO = (LogisticsPackageDO)data.get("logisticDetailAllData");
        absLayout.setGroupData(model, packageDO,mJSManager);
    }

    @Override
    public int getExtraOffset() {
        return 0;
    }

    @Override
    public Object getData() {
        return null;
    }

}
