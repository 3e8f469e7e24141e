/*
 * Shows one protocol-driven group as a list item. createView builds and keeps a
 * WrapperProtocolGroupLayout, and setData then passes it the group template model and the package
 * record from the data map, so createView must run first.
 */
package com.taobao.cainiao.logistic.ui.view.viewholder.wapper;

import android.content.Context;
import android.view.View;

import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopGroupTemplateModel;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.ListItemBase;

import java.util.Map;

/**
 * 物流系统里定义的模块分组
 */
public class ProtocolGroupViewHolder extends ListItemBase {

    private WrapperProtocolGroupLayout protocolLayout;

    public ProtocolGroupViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        protocolLayout = new WrapperProtocolGroupLayout(mContext);
        return protocolLayout;
    }

    @Override
    public void setData(Map<String, Object> data) {
        // Nothing is rebound for a null map. A null model also changes nothing, since setGroupData
        // returns early on it.
        if (data == null) return;
        LogisticMtopGroupTemplateModel model = (LogisticMtopGroupTemplateModel) data.get("logisticDetailComponentData");

        LogisticsPackageDO packageDO = (LogisticsPackageDO)data.get("logisticDetailAllData");

        protocolLayout.setGroupData(model, packageDO);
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
