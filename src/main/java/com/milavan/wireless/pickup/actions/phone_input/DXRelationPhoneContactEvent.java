package com.milavan.wireless.pickup.actions.phone_input;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.taobao.android.dinamicx.DXRuntimeContext;

import java.util.HashMap;

/**
 * The contacts button of the phone input: opens the contact-choosing page that objects[0] names
 * for request code 165; RelationPhoneInputFragment.onActivityResult puts the "contactPhone" it
 * answers into the input.
 */
public class DXRelationPhoneContactEvent implements CNDxManager.DXEventListener {

    public static final int REQUEST_CODE_CONTACT = 165;

    @Override
    public void handleEvent(com.taobao.android.dinamicx.expression.event.DXEvent dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        if (objects == null || objects.length == 0 || objects[0] == null) {
            return;
        }
        try {
            Router.from(dxRuntimeContext.getContext()).forResult(REQUEST_CODE_CONTACT).toUri(String.valueOf(objects[0]));
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "DXRelationPhoneContactEvent", e, new HashMap());
        }
    }
}
