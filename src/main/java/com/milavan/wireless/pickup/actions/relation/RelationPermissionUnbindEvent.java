package com.milavan.wireless.pickup.actions.relation;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.util.HashMap;

/**
 * The unbind entry of the relation permission page: opens the unbind page that objects[0] names
 * for request code 165, whose answer RelationPermissionFragment.onActivityResult applies.
 */
public class RelationPermissionUnbindEvent implements CNDxManager.DXEventListener {

    public static final int REQUEST_CODE_UNBIND = 165;

    @Override
    public void handleEvent(DXEvent dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        if (objects == null || objects.length == 0 || objects[0] == null) {
            return;
        }
        try {
            Router.from(dxRuntimeContext.getContext()).forResult(REQUEST_CODE_UNBIND).toUri(String.valueOf(objects[0]));
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "RelationPermissionUnbindEvent", e, new HashMap<String, String>());
        }
    }
}
