/*
 * Handles the DX event that opens a customer-service center question page through Router. It picks
 * the pre-release host when the application stage is TEST or PRE and the production host
 * otherwise. Any routing or lookup failure is reported to MonitorManager instead of propagating to
 * the DX runtime.
 */
package com.milavan.wireless.pickup.actions.phone_manager;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.init.Stage;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.util.HashMap;

// 跳转客服中心问题页，测试和预发环境使用预发页面
public class PhoneManagerPackageEvent implements CNDxManager.DXEventListener {
    public static transient volatile IpChange $ipChange;

    @Override
    public void handleEvent(DXEvent dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {

        // If the static $ipChange hook is set, the call is forwarded to it with its arguments and
        // nothing below runs.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b547122", new Object[]{this, dxExpressionEvent, objects, dxRuntimeContext});
            return;
        }
        try {
            // The two addresses differ only in host; the query string and the question fragment
            // are the same in both.
            String url = "https://page.portal.example/cas/bl-cn/service-center.html?channel=1000000127#/question/1060770063";
            Stage stage = MilavanApplication.getInstance().getStage();
            // Any stage other than TEST or PRE, including null, keeps the production address.
            if (Stage.TEST == stage || Stage.PRE == stage) {
                url = "https://page-pre.portal.example/cas/bl-cn/service-center.html?channel=1000000127#/question/1060770063";
            }
            // Routing uses the DX page's Context, so the page opens from the screen that raised
            // the event.
            Router.from(dxRuntimeContext.getContext())
                  .toUri(url);
        } catch (Exception e) {
            MonitorManager.getInstance()
                          .recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp,
                                                        "DXRelationPhoneManagerPackageEvent",
                                                        e,
                                                        new HashMap<>());
        }
    }

}
