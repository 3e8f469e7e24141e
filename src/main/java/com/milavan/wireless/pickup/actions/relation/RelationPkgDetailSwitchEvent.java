package com.milavan.wireless.pickup.actions.relation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.relation.dto.RelationPermissionDTO;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.util.HashMap;

import unnamed.BindPhoneApi;

/**
 * The goods-details switch of the relation permission page: turns pkgDetail between "true" and
 * "false" and shows the page again. Saved with the page's save button.
 */
public class RelationPkgDetailSwitchEvent implements CNDxManager.DXEventListener {

    @Override
    public void handleEvent(DXEvent dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        try {
            JSONObject bizData = (JSONObject) dxRuntimeContext.getData().get("bizData");
            RelationPermissionDTO dto = JSON.toJavaObject(bizData, RelationPermissionDTO.class);
            if (dto == null) {
                return;
            }
            dto.pkgDetail = "true".equals(dto.pkgDetail) ? "false" : "true";
            BindPhoneApi.saveRelationPermission(dto);
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "RelationPkgDetailSwitchEvent", e, new HashMap<String, String>());
        }
    }
}
