/*
 * Converts in both directions between JSONObject and Android Bundle. The two methods are
 * independent, and each returns an empty container for null input.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class BundleJsonUtil {


    /**
     * 将json的数据转换成Bundle对象
     *
     * @param json
     * @return
     */
    public static  Bundle jsonToBundle(JSONObject json) {

        Bundle shareData = new Bundle();
        if (json != null) {
            Iterator keys = json.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                // optString turns every value into text, so numbers, booleans and nested objects
                // arrive in the Bundle as strings; for example, 5 becomes "5".
                shareData.putString(key, json.optString(key));
            }
        }
        return shareData;
    }

    /**
     * 将bundle的数据装换称json对象
     *
     * @param bundle
     * @return
     */
    public static  JSONObject bundleToJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                try {
                    // Below API 19 the raw value is put as is. From 19 on, JSONObject.wrap
                    // converts collections, arrays and maps into JSON types. A JSONException drops
                    // only that key and the loop continues.
                    if (Build.VERSION.SDK_INT < 19) {
                        json.put(key, bundle.get(key));
                    } else {
                        json.put(key, JSONObject.wrap(bundle.get(key)));//使用wrap，支持更多类型
                    }
                } catch (JSONException e) {
                }
            }
        }
        return json;
    }
}
