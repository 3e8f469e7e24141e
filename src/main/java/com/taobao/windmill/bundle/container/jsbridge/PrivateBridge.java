/*
 * Lets page JavaScript attach monitoring dimension and measure values to the page currently shown
 * by the container's router. The request must pass a chain of checks: a non-empty map, a
 * ContainerPage context, a router, a current fragment that is a WMLBaseFragment, and a String
 * pageId equal to that fragment's id. Each failed check reports its own INVALID_OPERATION message,
 * except an empty map, which reports PARAM_ERROR.
 */
package com.taobao.windmill.bundle.container.jsbridge;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.taobao.windmill.bundle.container.common.WMLError;
import com.taobao.windmill.bundle.container.router.WMLBaseFragment;
import com.taobao.windmill.module.base.JSBridgeMethod;

import java.util.Map;

import unnamed.BridgeCallback;
import unnamed.ContainerPage;
import unnamed.PageRouter;

public class PrivateBridge extends ContainerBaseBridge {

    @JSBridgeMethod(uiThread = true)
    public void addProperties(Map<String, Object> params, BridgeCallback context) {
        if (params != null && !params.isEmpty()) {
            if (context.getContext() instanceof ContainerPage) {
                //noinspection ConstantConditions
                PageRouter router = ((ContainerPage)context.getContext()).getRouter();
                if (router == null) {
                    callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode,
                            "获取不到router");
                    return;
                }
                // Only the router's current fragment is considered. Values can never be attached
                // to pages further down the stack.
                Fragment currentFragment = router.getCurrentFragment();
                if (currentFragment instanceof WMLBaseFragment) {
                    if (params.get("pageId") != null) {
                        // pageId must be a String. A wrong type is reported through an error
                        // callback before the cast.
                        if (!(params.get("pageId") instanceof String)) {
                            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode,
                                    "pageId类型错误");
                            return;
                        }
                        String pageId = (String)params.get("pageId");
                        // The values are recorded only when the caller names the page currently on
                        // screen. Any other id is rejected as a mismatch.
                        if (pageId.equals(((WMLBaseFragment)currentFragment).getPageId())) {
                            try {
                                // Both maps are optional. If neither key is present, the call
                                // still succeeds without changing anything. Each value is cast to
                                // a raw Map, so a non-Map value throws ClassCastException and is
                                // caught below.
                                if (params.get("dimensionValues") != null) {
                                    ((WMLBaseFragment)currentFragment).addMonitorDimension((Map)params.get("dimensionValues"));
                                }
                                if (params.get("measureValues") != null) {
                                    ((WMLBaseFragment)currentFragment).addMonitorMeasure((Map)params.get("measureValues"));
                                }
                                context.success(null);
                            } catch (Exception e) {
                                Log.e("PrivateBridge", "dimensionValues parse error", e);
                                callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode,
                                        "dimensionValues或measureValues类型转换失败");
                            }
                        } else {
                            callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode,
                                    "pageId与当前页面不匹配");
                        }
                    } else {
                        callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode,
                                "缺少必要的字段pageId");
                    }
                } else {
                    callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode,
                            "页面类型错误");
                }
            } else {
                callError(context, WMLError.ErrorType.INVALID_OPERATION.errorCode,
                        "该方法在小程序外调用无效");
            }
        } else {
            callError(context, WMLError.ErrorType.PARAM_ERROR.errorCode,
                    WMLError.ErrorType.PARAM_ERROR.errorMsg);
        }
    }
}
