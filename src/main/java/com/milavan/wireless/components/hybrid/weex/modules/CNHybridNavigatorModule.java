/*
 * Bridges Weex page navigation to the hosting screen: opening URLs, going back, catching back
 * presses, naming the page with an alias and reading its launch input. Most calls check the
 * instance context and use the IBaseHybridInterface methods only when the host implements it; on
 * any other host those steps are skipped, but the page is still answered with success. Opening and
 * going back are handed to HybridNavigatorUtils along with the host's spm value, or an empty
 * string when the host does not supply one. The back-handling registrations store the instance id
 * and a callback id on the host, so the host can call the page later.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.weex.model.PageAliasModel;
import com.milavan.wireless.components.hybrid.utils.HybridNavigatorUtils;
import com.milavan.wireless.mvp.activities.base.IBaseHybridInterface;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;
import java.util.Map;

public class CNHybridNavigatorModule extends WXModule {
    /**
     * param is passed to HybridNavigatorUtils.openUrl without parsing. The page is answered with
     * success right after the hand-off, without waiting for the navigation.
     */
    @WXModuleAnno
    public void openURL(String param, final String callback) {
        String spmCnt = "";
        if (mWXSDKInstance.getContext() instanceof IBaseHybridInterface) {
            spmCnt = ((IBaseHybridInterface) mWXSDKInstance.getContext()).getSpmCnt();
        }
        HybridNavigatorUtils.getInstance().openUrl(mWXSDKInstance.getContext(), param, spmCnt);
        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
    }

    /**
     * Casts the context to Activity before handing off. Only a JSONException from goBack is
     * caught, and in that case the page gets no reply.
     */
    @WXModuleAnno
    public void goBack(String param, String id, final String callback) {
        try {
            String spmCnt = "";
            if (mWXSDKInstance.getContext() instanceof IBaseHybridInterface) {
                spmCnt = ((IBaseHybridInterface) mWXSDKInstance.getContext()).getSpmCnt();
            }
            HybridNavigatorUtils.getInstance().goBack((Activity) mWXSDKInstance.getContext(), param, spmCnt);
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
        } catch (JSONException e) {
        }

    }

    /**
     * Flags the host to route its come-back event to this page and stores the instance id and
     * callback id for that later call. The acknowledgement goes to id, which leaves callback for
     * the host to use.
     */
    @WXModuleAnno
    public void registerComeBackHandler(String param, String id, String callback) {
        if(mWXSDKInstance.getContext() instanceof IBaseHybridInterface) {
            ((IBaseHybridInterface) mWXSDKInstance.getContext()).setComeBackHandler(true, null);
            ((IBaseHybridInterface) mWXSDKInstance.getContext()).setComeBackHandlerId(mWXSDKInstance.getInstanceId());
            ((IBaseHybridInterface) mWXSDKInstance.getContext()).setComeBackHandlerCallback(callback);
        }
        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), id, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));

    }

    /**
     * Follows the same pattern as registerComeBackHandler, for the host's native back-press
     * catcher.
     */
    @WXModuleAnno
    public void registerNativeGoBackCatcher(String param, String id, String callback) {
        if(mWXSDKInstance.getContext() instanceof IBaseHybridInterface) {
            ((IBaseHybridInterface) mWXSDKInstance.getContext()).setNativeGoBackCatcher(true , null);
            ((IBaseHybridInterface) mWXSDKInstance.getContext()).setNativeGoBackCatcherCallback(callback);
            ((IBaseHybridInterface) mWXSDKInstance.getContext()).setNativeGoBackCatcherId(mWXSDKInstance.getInstanceId());
        }
        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), id, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
    }

    /**
     * Only clears the flag; the callback id and instance id stored earlier stay on the host.
     */
    @WXModuleAnno
    public void unregisterNativeGoBackCatcher(String param, String id, String callback) {
        if(mWXSDKInstance.getContext() instanceof IBaseHybridInterface) {
            ((IBaseHybridInterface) mWXSDKInstance.getContext()).setNativeGoBackCatcher(false , null);
        }
        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), id, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
    }

    /**
     * The reply is sent after the try block, so it reports success even when parsing throws a
     * JSONException or the host does not implement IBaseHybridInterface.
     */
    @WXModuleAnno
    public void setPageAlias(String param, String id, final String callback) {
        try {
            PageAliasModel aliasModel = JSON.parseObject(param, PageAliasModel.class);
            if(mWXSDKInstance.getContext() instanceof IBaseHybridInterface) {
                ((IBaseHybridInterface) mWXSDKInstance.getContext()).setAliasName(aliasModel.aliasName);
            }
        } catch (JSONException e) {
        }
        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
    }


    /**
     * Answers {exist: true|false} from HybridNavigatorUtils for the parsed aliasName. Only a
     * JSONException turns into a failure reply.
     */
    @WXModuleAnno
    public void isAliasExist(String param, String id, String callback) {
        try {
            PageAliasModel aliasModel = JSON.parseObject(param, PageAliasModel.class);
            boolean isAliasExist = HybridNavigatorUtils.getInstance().isAliasExist(aliasModel.aliasName);
            Map<String, Object> map = new HashMap<>();
            map.put("exist", isAliasExist);
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
        } catch (JSONException e) {
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }


    /**
     * Reads the string extra "input" from the hosting Activity's intent. value is null when the
     * context is not an Activity, has no intent, or lacks the extra. The reply goes to the second
     * parameter.
     */
    @WXModuleAnno
    public void getPageInput(String param, final String callback, String callback1) {
        String input = null;
        if (mWXSDKInstance.getContext() instanceof Activity
                && ((Activity) mWXSDKInstance.getContext()).getIntent() != null
                && ((Activity) mWXSDKInstance.getContext()).getIntent().hasExtra("input")) {
            input = ((Activity) mWXSDKInstance.getContext()).getIntent().getStringExtra("input");
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("value", input);
        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, jsonObject, null, true, null));
    }
}
