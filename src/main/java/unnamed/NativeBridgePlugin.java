/*
 * Bridge plugin that lets a web page start a native screen for a result, set the hosting
 * activity's result, and read or write small key-value stores. execute parses params as JSON and
 * dispatches on the action name. startForResult stores the callback and routes with request code
 * 165; onActivityResult then answers that stored callback with the returned extras converted to
 * JSON. dataCenter picks a DataStore by dataType and runs add, remove or get on it. Only one
 * pending startForResult callback is held, so a second call replaces the first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.milavan.commonlibrary.router.Router;

import org.json.JSONException;
import org.json.JSONObject;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;

public class NativeBridgePlugin extends WVApiPlugin {
    private WVCallBackContext callBack;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        // Params that are not valid JSON report HY_PARAM_ERR. Any other exception from a handler
        // reports a bare error. Both cases still return true.
        JSONObject paramsObj = new JSONObject();
        try {
            paramsObj = new JSONObject(params);

            if ("startForResult".equals(action)) {
                openForResult(paramsObj, callback);
            } else if ("setResult".equals(action)) {
                handleSetResult(paramsObj, callback);
            } else if ("dataCenter".equals(action)) {
                handleDataCenter(paramsObj, callback);
            } else {
                // Only unknown actions return false, which tells the bridge the action is not
                // handled here.
                return false;
            }
        } catch (JSONException e) {
            callback.error("HY_PARAM_ERR");
        } catch (Exception e) {
            callback.error();
        }
        return true;
    }

    private void openForResult(JSONObject paramsObj, WVCallBackContext callback) {
        this.callBack = callback;
        String uri = paramsObj.optString("url");
        // 165 is the request code that onActivityResult checks. An absent url reaches the router
        // as "".
        Router.from(mContext).forResult(165).toUri(uri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callBack == null || 165 != requestCode) {
            return;
        }
        // The callback is cleared before answering, so a repeated result for code 165 cannot
        // answer the same JS call twice.
        WVCallBackContext callback = callBack;
        callBack = null;
        // An Intent that is null or has no extras is reported as an error rather than as an empty
        // success.
        if (data != null && data.getExtras() != null) {
            JSONObject object = BundleJsonUtil.bundleToJson(data.getExtras());
            WVResult result = new WVResult();
            result.setData(object);
            callback.success(result);
        } else {
            callback.error();
        }
    }

    private void handleSetResult(JSONObject paramsObj, WVCallBackContext callback) {
        // Works only when the context is an Activity. Data values become strings through
        // jsonToBundle, and a missing resultCode becomes 0 (RESULT_CANCELED).
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            int resultCode = paramsObj.optInt("resultCode");
            Bundle data = BundleJsonUtil.jsonToBundle(paramsObj.optJSONObject("data"));
            Intent intent = new Intent();
            intent.putExtras(data);
            activity.setResult(resultCode, intent);
            callback.success();
        } else {
            callback.error();
        }
    }

    private void handleDataCenter(JSONObject paramsObj, WVCallBackContext callback) {
        // Missing fields become "". An absent dataName therefore selects the default preferences
        // in CacheDataStore, and an absent value is stored as "" rather than removed.
        String operate = paramsObj.optString("operate");
        String dataType = paramsObj.optString("dataType");
        String dataName = paramsObj.optString("dataName");
        String key = paramsObj.optString("key");
        String value = paramsObj.optString("value");
        String defValue = paramsObj.optString("defValue");
        DataStore dataStore;
        if ("cache".equalsIgnoreCase(dataType)) {
            dataStore = new CacheDataStore(dataName);
        } else if ("orange".equalsIgnoreCase(dataType)) {
            dataStore = new OrangeDataStore(dataName);
        } else if ("accs".equalsIgnoreCase(dataType)) {
            dataStore = new AccsDataStore(dataName);
        } else { //参数错误
            // An unknown dataType reports the parameter-error code and stops before any operation
            // runs.
            callback.error(WVResult.RET_PARAM_ERR);
            return;
        }

        // An operate value other than add, remove or get sends no callback at all.
        if ("add".equalsIgnoreCase(operate)) {
            if (dataStore.put(key, value)) {
                callback.success();
            } else {
                callback.error();
            }
        } else if ("remove".equalsIgnoreCase(operate)) {
            if (dataStore.remove(key)) {
                callback.success();
            } else {
                callback.error();
            }
        } else if ("get".equalsIgnoreCase(operate)) {
            // get always answers with success. With AccsDataStore the result field carries null.
            String resultStr = dataStore.get(key, defValue);
            WVResult result = new WVResult();
            result.addData("result", resultStr);
            callback.success(result);
        }
    }

    /**
     * Per-request store view: put and remove return whether the change was applied, and get looks
     * up key within dataName.
     */
    abstract class DataStore {
        protected String dataName;

        public DataStore(String dataName) {
            this.dataName = dataName;
        }

        protected abstract boolean put(String key, String value);

        protected abstract boolean remove(String key);

        protected abstract String get(String key, String defValue);
    }

    /**
     * Backed by SharedPreferences. Writes use apply, which queues the disk write asynchronously,
     * so put and remove return true without waiting for it.
     */
    class CacheDataStore extends DataStore {
        private SharedPreferences mPreferences;

        public CacheDataStore(String dataName) {
            super(dataName);

            if (TextUtils.isEmpty(dataName)) {
                //dataName为空时使用默认的SharedPreferences
                mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            } else {
                mPreferences = mContext.getSharedPreferences(dataName, Context.MODE_PRIVATE);
            }
        }

        @Override
        protected boolean put(String key, String value) {
            // A null value is treated as a removal.
            if (value == null) {
                remove(key);
            } else {
                mPreferences.edit().putString(key, value).apply();
            }
            return true;
        }

        @Override
        protected boolean remove(String key) {
            mPreferences.edit().remove(key).apply();
            return true;
        }

        @Override
        protected String get(String key, String defValue) {
            return mPreferences.getString(key, defValue);
        }
    }

    /**
     * Read-only store: put and remove refuse with false. get reads key from the dataName group
     * through OrangeConfigManager, with defValue passed as the fallback.
     */
    class OrangeDataStore extends DataStore {
        public OrangeDataStore(String dataName) {
            super(dataName);
        }

        @Override
        protected boolean put(String key, String value) {
            return false;
        }

        @Override
        protected boolean remove(String key) {
            return false;
        }

        @Override
        protected String get(String key, String defValue) {
            return OrangeConfigManager.getInstance().getConfig(dataName, key, defValue);
        }
    }

    /**
     * Accepts nothing: writes return false, and get returns null regardless of defValue.
     */
    class AccsDataStore extends DataStore {
        public AccsDataStore(String dataName) {
            super(dataName);
        }

        @Override
        protected boolean put(String key, String value) {
            return false;
        }

        @Override
        protected boolean remove(String key) {
            return false;
        }

        @Override
        protected String get(String key, String defValue) {
            return null;
        }
    }

}
