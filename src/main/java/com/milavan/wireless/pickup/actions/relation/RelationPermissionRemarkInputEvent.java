package com.milavan.wireless.pickup.actions.relation;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

/**
 * Text typed into the remark field of the relation permission page (objects[0]): kept in the
 * page data, without drawing the page again, until the remark is submitted.
 */
public class RelationPermissionRemarkInputEvent implements CNDxManager.DXEventListener {

    @Override
    public void handleEvent(DXEvent dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        if (objects == null || objects.length == 0 || dxRuntimeContext.getData() == null) {
            return;
        }
        Object bizData = dxRuntimeContext.getData().get("bizData");
        if (bizData instanceof JSONObject) {
            ((JSONObject) bizData).put("remark", objects[0] == null ? "" : String.valueOf(objects[0]));
        }
    }
}
