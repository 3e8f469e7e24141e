/*
 * Handles Flutter method calls under the module name "CNHybridLog". "log" forwards the level,
 * module and content arguments to HybridLogApi, and "uploadLog" starts a TLog log file upload from
 * the current activity. Both reply with a success response built by ProtocolHelper; any other
 * method name is answered as not implemented.
 */
package com.milavan.wireless.components.hybrid.flutter;

import android.text.TextUtils;

import com.milavan.wireless.components.hybrid.api.HybridLogApi;
import com.milavan.wireless.components.hybrid.flutter.base.BaseMethodPlugin;
import com.milavan.wireless.components.hybrid.flutter.base.MethodCallWrapper;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.taobao.tlog.adapter.TLogFileUploader;

import java.util.HashMap;

public class FlutterLogPlugin extends BaseMethodPlugin {

    @Override
    public String moduleName() {
        return "CNHybridLog";
    }

    @Override
    public void onMethodCall(String s, MethodCallWrapper wrapper) {
        switch (s) {
            case "log":
                String logModule = wrapper.getStringArgument("logModule");
                String module = wrapper.getStringArgument("module");
                String content = wrapper.getStringArgument("content");
                String level = wrapper.getStringArgument("level");
                HybridLogApi hybridLogApi = new HybridLogApi();
                // A null or empty logModule uses the three-argument print; otherwise logModule is
                // passed as an extra first argument.
                if (TextUtils.isEmpty(logModule)) {
                    hybridLogApi.print(level, module, content);
                } else {
                    hybridLogApi.print(logModule, level, module, content);
                }
                wrapper.success(ProtocolHelper.getResponseData(true, null, null));
                break;
            case "uploadLog":
                // The upload is tagged with a "type" entry in the custom info map alongside the
                // fixed "milavan" name.
                HashMap<String, Object> customInfo = new HashMap<>();
                customInfo.put("type", "milavan_flutter");
                TLogFileUploader.uploadLogFile(getActivity(), customInfo, "milavan");
                wrapper.success(ProtocolHelper.getResponseData(true, null, null));
                break;
            default:
                // An unmatched method name reaches the Dart caller as a missing-plugin error.
                wrapper.notImplemented();
        }
    }
}
