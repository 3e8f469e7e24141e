/*
 * Handles web-bridge calls from pages: it opens a native route and passes the page's result back
 * to the script, sets the hosting activity's result, and reads or writes keyed data in named
 * stores. execute parses params as JSON and dispatches on the action name. routeForResult keeps
 * the callback in pendingCallback, and onActivityResult consumes it when request code 165 comes
 * back. handleDataCenter picks one of three DataStore subclasses by dataType, applies the
 * requested operation, and answers the callback with success or error.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.milavan.commonlibrary.router.Router;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeRoutePlugin extends WVApiPlugin {
    
    /**
     * Holds the callback of the last startForResult call. A newer call replaces it, and it is
     * cleared once a result is delivered.
     */
    private WVCallBackContext pendingCallback;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callBack) {
        JSONObject data = new JSONObject();
        
        try {
            // Malformed params land in the JSONException branch, so the callback gets HY_PARAM_ERR
            // and execute still returns true, even for an unknown action.
            data = new JSONObject(params);
            
            if("startForResult".equals(action)) {
            	// 路由，支持页面返回结果
            	routeForResult(data, callBack);
            } else if("setResult".equals(action)) {
            	setActivityResult(data, callBack);
            } else if("dataCenter".equals(action)) {
            	handleDataCenter(data, callBack);
            } else {
            	// Reached only for valid JSON with an unhandled action; false tells the bridge
            	// that this plugin did not take the call.
            	return false;
            }
            
        } catch (JSONException e) {
            callBack.error("HY_PARAM_ERR");
        } catch (Exception e) {
        	// 给其他异常增加error返回
        	callBack.error();
        }

        return true;
    }
    
    private void routeForResult(JSONObject data, WVCallBackContext callBack) {
    	// Must be stored before routing so that onActivityResult can find it when the launched
    	// page returns.
    	pendingCallback = callBack;
    	String uri = data.optString("url");
    	// 165 is the request code that onActivityResult checks. An absent url becomes an empty
    	// string through optString.
    	Router.from(mContext).forResult(165).toUri(uri);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	// Results with any other request code, or arriving while no call is waiting, are left
    	// alone.
    	if(pendingCallback == null || 165 != requestCode) return;
    	WVCallBackContext callback = pendingCallback;
    	// Cleared before answering, so a later result with the same code cannot answer the same
    	// call twice.
    	pendingCallback = null;
    	// A result without extras, such as a page closed with no data, is reported as an error.
    	if(data != null && data.getExtras() != null) {
    		JSONObject json = BundleJsonConverter.bundleToJson(data.getExtras());
    		WVResult result = new WVResult();
    		result.setData(json);
    		callback.success(result);
    	} else {
    		callback.error();
    	}
    }
    
    // 设置返回结果
  	private void setActivityResult(JSONObject data, WVCallBackContext mCallback) {
    	// Works only when the plugin's context is an Activity; otherwise the call fails without
    	// touching any result.
    	if(mContext instanceof Activity) {
    		Activity activity = (Activity)mContext;
    		// A missing resultCode defaults to 0. Missing data yields an empty Bundle, and every
    		// value is stored as a string.
    		int resultCode = data.optInt("resultCode");
        	Bundle bundle = BundleJsonConverter.jsonToBundle(data.optJSONObject("data")); 
        	Intent intent = new Intent();
        	intent.putExtras(bundle);
        	activity.setResult(resultCode, intent);
        	mCallback.success();
    	} else {
    		mCallback.error();
    	}
  	}
  	
  	
  	 /**
  	  * Store chosen per request by dataType. put and remove return whether the change was
  	  * accepted, which handleDataCenter turns into success or error.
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
    
  	class CacheStore extends DataStore {
  		
  		private SharedPreferences mPreferences;
  		
  		/**
  		 * Inner class: it relies on the outer plugin's mContext to open its preferences.
  		 */
  		public CacheStore(String dataName) {
			super(dataName);
			// A page's store is a file of its own ("js_storage_" + its name), apart from the app's
			// preferences.
			mPreferences = mContext.getSharedPreferences("js_storage_" + dataName, Context.MODE_PRIVATE);
		}

		@Override
		protected boolean put(String key, String value) {
			// A null value removes the key instead of storing it. Both paths write asynchronously
			// via apply and report success.
			if(value == null) {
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
  	
  	class OrangeStore extends DataStore {

		public OrangeStore(String dataName) {
			super(dataName);
		}

		@Override
		protected boolean put(String key, String value) {
			// Read-only: put and remove refuse every change, which handleDataCenter reports as an
			// error.
			return false;
		}

		@Override
		protected boolean remove(String key) {
			return false;
		}

		@Override
		protected String get(String key, String defValue) {
			// Reads key from the config group named dataName and falls back to defValue.
			return ConfigManager.getInstance().getConfig(dataName, key, defValue);
		}
  		
  	}
  	
  class AccsStore extends DataStore {

	public AccsStore(String dataName) {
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
		// Writes are refused, and get hands back null rather than defValue.
		return null;
	}
  		
  	}
  	
  	/**
  	 * 
  	 * 读取native的数据
  	 * 
  	 */
  	private void handleDataCenter(JSONObject data, WVCallBackContext mCallback) {
  		// Missing fields come back as empty strings, so "add" with no value stores "" rather than
  		// removing the key.
  		String operate = data.optString("operate");
  		String dataType = data.optString("dataType");
  		String dataName = data.optString("dataName");
  		String key = data.optString("key");
  		String value = data.optString("value");
  		String defValue = data.optString("defValue");
  		
  		DataStore store = null;
  		// dataType is matched ignoring case. Any other value fails with the parameter error before
  		// a store is built.
  		if("cache".equalsIgnoreCase(dataType)) {
  			store = new CacheStore(dataName);
  		} else if("orange".equalsIgnoreCase(dataType)) {
  			store = new OrangeStore(dataName);
  		} else if("accs".equalsIgnoreCase(dataType)) {
  			store = new AccsStore(dataName);
  		} else {
  			mCallback.error(WVResult.RET_PARAM_ERR);
  			return;
  		}
  		
  		if("add".equalsIgnoreCase(operate)) {
  			if(store.put(key, value)) {
  				mCallback.success();
  			} else {
  				mCallback.error();
  			}
  		} else if("remove".equalsIgnoreCase(operate)) {
  			if(store.remove(key)) {
  				mCallback.success();
  			} else {
  				mCallback.error();
  			}
  		} else if("get".equalsIgnoreCase(operate)) {
  			// get returns the value under "result"; for cache this is defValue when the key is
  			// absent.
  			String content = store.get(key, defValue);
  			WVResult result = new WVResult();
  			result.addData("result", content);
  			mCallback.success(result);
  		}
  	}

}
