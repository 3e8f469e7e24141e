/*
 * Handles two page actions about the app's home edition. changeHomeVersionTo forwards the
 * requested version name and switch source to a lazily created GuoguoVersionSetApi and reports its
 * outcome asynchronously. currentVersion reads the stored edition from SharedPreUtils and answers
 * at once in upper case. Both answers use the standard success envelope, with the payload also
 * copied to the envelope's top level. Any exception, including malformed JSON, is printed and the
 * action is reported as not handled.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.mtop.impl.GuoguoVersionSetApi;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.HashMap;
import java.util.Map;

public class CNHybridVersionSetApi extends WVApiPlugin {
    /**
     * Created on the first changeHomeVersionTo call and reused for later calls on the same plugin
     * instance.
     */
    private GuoguoVersionSetApi mGuoguoVersionSetApi;
    public static final String SOURCE_KEY = "switchSource";
    public static final String VERSION_KEY = "versionName";
    public static final String VERSION_SET_ACTION = "changeHomeVersionTo";
    public static final String CURRENT_VERSION_ACTION = "currentVersion";

    @Override
    protected boolean execute(String action, String param, final WVCallBackContext callback) {
        try {
            // A null action throws here; the outer catch turns that into a false return.
            if (action.equals(VERSION_SET_ACTION)) {
                if (mGuoguoVersionSetApi == null) {
                    mGuoguoVersionSetApi = new GuoguoVersionSetApi();
                }
                JSONObject wvParam = JSON.parseObject(param);
                String versionName = wvParam.getString(VERSION_KEY);
                String switchSource = wvParam.getString(SOURCE_KEY);
                // Absent keys reach the API as null versionName or switchSource. The true below is
                // returned before the listener fires, so the page only hears back through
                // onVersionSetResult.
                mGuoguoVersionSetApi.setVersionWithLabel(
                        versionName,
                        switchSource,
                        new GuoguoVersionSetApi.VersionSetListener() {
                            @Override
                            public void onVersionSetResult(boolean didChange, String msg) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("didChange", didChange);
                                map.put("msg", msg);
                                // didChange and msg end up twice: inside the data map and again at
                                // the top level of the envelope.
                                Map<String, Object> result = CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null);
                                result.put("didChange", didChange);
                                result.put("msg", msg);
                                callback.success(JSON.toJSONString(result));
                            }
                        }
                );
                return true;
            } else if (action.equals(CURRENT_VERSION_ACTION)) {
                try {
                    // If this returns null, toUpperCase throws. The inner catch then returns false
                    // and the page gets no callback.
                    String currentEditionVersion = SharedPreUtils.getInstance().getCurrentEditionVersion();
                    Map<String, Object> map = new HashMap<>();
                    map.put("version", currentEditionVersion.toUpperCase());
                    Map<String, Object> result = CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null);
                    // the version is also put at the top level of the result
                    result.put("version", currentEditionVersion.toUpperCase());
                    callback.success(JSONObject.toJSONString(result));
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }
}
