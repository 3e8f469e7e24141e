/*
 * Forwards two JavaScript calls to PickUpComponent through ComponentAction. Each call passes the
 * raw params string under the key "param" and uses the JS method name as the action name. When no
 * action can be built, nothing happens except a toast in debug builds. The JS callback is used
 * only to report a failure, with a null code, when building or running the action throws.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.ToastUtil;

public class JsHybridReplaceTakeModule extends JsHybridBaseModule {

    private static final String TAG = JsHybridReplaceTakeModule.class.getName();

    @Override
    public String moduleName() {
        return "TakeCodeImage";
    }

    /**
     * js拉起找人代取面板
     */
    @JSAsyncHybrid
    public void getTakeCodeImageUrl(String params, JsCallback jsCallback) {
        MilavanLog.i(TAG, "js唤起找人代取面板: " + params);

        try {
            // The params string is passed through unparsed; any reply to JavaScript on success
            // would have to come from the component, since this method calls jsCallback only on
            // exception.
            ComponentAction action = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                    .setActionName("getTakeCodeImageUrl")
                    .setContext(mContainerContext)
                    .addParam("param", params)
                    .build();

            // A null action means the component could not be resolved; release builds drop the
            // call without any notice.
            if (action != null) {
                action.doAction();
            } else {
                if (AppUtils.isDebugMode) {
                    ToastUtil.show(ServiceLocator.INSTANCE.getEnvironment().getApplication(), "PickUpComponent is null");
                }
            }
        } catch (Exception e) {
            MilavanLog.i(TAG, "js唤起找人代取面板出错: " + e.getMessage());
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, null));
        }

    }

    /**
     * js拉起截屏分享给好友的弹窗
     */
    @JSAsyncHybrid
    public void showSharePackageToFriendAlert(String params, JsCallback jsCallback) {
        MilavanLog.i(TAG, "js唤起截屏分享: " + params);

        try {
            // Same dispatch as getTakeCodeImageUrl, differing only in the action name.
            ComponentAction action = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                    .setActionName("showSharePackageToFriendAlert")
                    .setContext(mContainerContext)
                    .addParam("param", params)
                    .build();

            if (action != null) {
                action.doAction();
            } else {
                if (AppUtils.isDebugMode) {
                    ToastUtil.show(ServiceLocator.INSTANCE.getEnvironment().getApplication(), "PickUpComponent is null");
                }
            }
        } catch (Exception e) {
            MilavanLog.i(TAG, "js唤起截屏分享出错: " + e.getMessage());
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, null));
        }

    }


}
