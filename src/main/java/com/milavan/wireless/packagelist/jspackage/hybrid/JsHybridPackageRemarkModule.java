/*
 * Shows the native remark dialog for a package when the page asks, and sends the dialog's outcome
 * back through the page's callback. Parsing and showing both run inside a Runnable posted to the
 * UI thread. The result arrives through a callback registered on the PackageRemarkManager for the
 * container context, chained before showRemarkDialog. Every path, failures included, ends in
 * handleMarkResultCallback.
 */
package com.milavan.wireless.packagelist.jspackage.hybrid;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridBaseModule;
import com.milavan.wireless.components.bifrost.util.BifrostJsonUtil;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.packagelist.remark.PackageRemarkManager;
import com.milavan.wireless.packagelist.remark.RemarkInfo;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.HashMap;
import java.util.Map;

public class JsHybridPackageRemarkModule extends JsHybridBaseModule {

    @JSAsyncHybrid
    public void showPackageRemarkAlert(final String remarkInfoString, final JsCallback callback) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                RemarkInfo remarkInfo = BifrostJsonUtil.parseObject(remarkInfoString, RemarkInfo.class);
                if (remarkInfo == null) {
                    handleMarkResultCallback(false, null, callback);
                    return;
                }
                // Tag remarks are switched off for every dialog opened from the page, whatever the
                // incoming JSON says.
                remarkInfo.disableTagRemark = true;
                if (mContainerContext != null) {
                    // Because the callback is set in the same chain that opens the dialog, it is
                    // in place before showRemarkDialog runs.
                    PackageRemarkManager.getInstance(mContainerContext).setRemarkCallback(new PackageRemarkManager.RemarkCallback() {
                        @Override
                        public void onResult(PackageRemarkManager.RemarkResult result) {

                            if (result == null) {
                                handleMarkResultCallback(false, null, callback);
                            } else {
                                handleMarkResultCallback(result.success, result.remarkInfo, callback);
                            }
                        }
                    }).showRemarkDialog(remarkInfo);
                } else {
                    handleMarkResultCallback(false, null, callback);
                }
            }
        });
    }

    /**
     * The bridge response itself is always marked successful with the success code; the real
     * outcome is the "success" entry in data. A failed parse, for instance, yields success=false
     * inside a successful response. remarkInfo is added only when it is non-null.
     */
    private void handleMarkResultCallback(Boolean success, RemarkInfo remarkInfo, JsCallback callback) {

        Map data = new HashMap();
        data.put("success", success);
        if (remarkInfo != null) {
            data.put("remarkInfo", remarkInfo);
        }
        Map result = ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess);
        callback.invoke(result);
    }

    @Override
    public String moduleName() {
        return "PackageRemark";
    }
}
