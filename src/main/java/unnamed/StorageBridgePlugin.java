/*
 * Lets page JavaScript read, write and remove string values in SharedPreferences through WindVane.
 * execute parses params as JSON into a HybridSharePrefenceModel and passes its domain and key to
 * StorageUtils, plus the value for setItem. It answers through JsCallbackHelper. Calls are handled
 * only when the plugin's context is an Activity; otherwise execute returns false without answering
 * the page.
 */
package unnamed;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.hybrid.model.HybridSharePrefenceModel;
import com.milavan.wireless.hybrid.model.common.WindVaneJsCallBackCommonErrorType;

import java.util.HashMap;
import java.util.Map;

public class StorageBridgePlugin extends WVApiPlugin {
    private final String GET_ITEM_ACTION="getItem";
    private final String SET_ITEM_ACTION="setItem";
    private final String REMOVE_ITEM_ACTION="removeItem";
    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if(mContext!=null&&mContext instanceof Activity){
            if(GET_ITEM_ACTION.equals(action)){
                try{
                    // The page receives {"data":{"value":...}}, with an empty string for a missing
                    // key.
                    HybridSharePrefenceModel prefenceModel= JSON.parseObject(params,HybridSharePrefenceModel.class);
                    String result=StorageUtils.loadStorage(mContext,prefenceModel.domain,prefenceModel.key);
                    Map<String,Object> map=new HashMap<>();
                    map.put("value",result);
                    JsCallbackHelper.sendResult(map,callbackContext);
                }catch (Exception e){
                    // Malformed JSON ends up here, as does empty params, because the null parse
                    // result throws when its fields are read. The page gets the generic exception
                    // error, and the call still counts as handled.
                    JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_EXP,callbackContext);
                }
                return true;
            }else if(SET_ITEM_ACTION.equals(action)){
                try{
                    HybridSharePrefenceModel prefenceModel= JSON.parseObject(params,HybridSharePrefenceModel.class);
                    // The write uses apply, so the success answer can go out before the value
                    // reaches disk.
                    StorageUtils.saveStorage(mContext,prefenceModel.domain,prefenceModel.key,prefenceModel.value);
                    JsCallbackHelper.sendSuccess(callbackContext);
                }catch (Exception e){
                    JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_EXP,callbackContext);
                }
                return true;
            } else if(REMOVE_ITEM_ACTION.equals(action)){
                try{
                    HybridSharePrefenceModel prefenceModel= JSON.parseObject(params,HybridSharePrefenceModel.class);
                    StorageUtils.removeStorage(mContext,prefenceModel.domain,prefenceModel.key);
                    JsCallbackHelper.sendSuccess(callbackContext);
                    return true;
                }catch (Exception e){
                    JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_EXP,callbackContext);
                }
                return false;
            }
            else{
                // Unknown actions get the no-handler error and then fall through to return false.
                JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_NO_HANDLER,callbackContext);
            }
        }
        return false;
    }
}
