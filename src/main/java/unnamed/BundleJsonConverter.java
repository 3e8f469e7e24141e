/*
 * Converts between JSON objects and Bundles so that data can pass between web pages and Intents.
 * Each direction starts from an empty container and returns it unchanged when the input is null.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BundleJsonConverter {
    
    public static Bundle jsonToBundle(JSONObject json){
    	Bundle result = new Bundle();
    	if(json != null) {
    		Iterator<String> iterator = json.keys();
    		while(iterator.hasNext()) {
    			String key = iterator.next();
    			// Every value is stored as a string via optString, so numbers and nested objects
    			// lose their type: 3 becomes "3".
    			result.putString(key, json.optString(key));
    		}
    	}
    	return result;
    }
    
    public static JSONObject bundleToJson(Bundle bundle) {
    	JSONObject result = new JSONObject();
    	if(bundle != null) {
    		Set<String> keys = bundle.keySet();
    		for(String key : keys) {
    			try {
    				// JSONObject.wrap exists only from KitKat on, so older releases put the raw
    				// value. A JSONException drops only the current key.
    				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
    					result.put(key, bundle.get(key));
    				} else {
    					result.put(key, JSONObject.wrap(bundle.get(key)));
    				}
    			} catch (JSONException e) {
    			}
    		}
    	}
    	return result;
    }
    
}
