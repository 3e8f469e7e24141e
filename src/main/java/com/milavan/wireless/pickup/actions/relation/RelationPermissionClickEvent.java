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
 * A permission option of the relation permission page was picked: objects[0] "true" picks
 * pickup only, anything else the full permission. Goods details show again with full permission.
 * Saved with the page's save button.
 */
public class RelationPermissionClickEvent implements CNDxManager.DXEventListener {

    @Override
    public void handleEvent(DXEvent dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        if (objects == null || objects.length == 0) {
            return;
        }
        try {
            JSONObject bizData = (JSONObject) dxRuntimeContext.getData().get("bizData");
            RelationPermissionDTO dto = JSON.toJavaObject(bizData, RelationPermissionDTO.class);
            if (dto == null) {
                return;
            }
            dto.pickUpOnly = "true".equals(String.valueOf(objects[0]));
            if (!dto.pickUpOnly) {
                dto.pkgDetailShow = true;
            }
            BindPhoneApi.saveRelationPermission(dto);
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "RelationPermissionClickEvent", e, new HashMap<String, String>());
        }
    }
}
