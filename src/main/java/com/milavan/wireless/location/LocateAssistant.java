/*
 * Caches one last-known location as a JSON string under a single key in the private "location.pre"
 * preferences. saveLocation writes the coordinates, accuracy, type and the save time.
 * geCachedLocation rebuilds a CNGeoLocation2D without the time, and isCachedLocationTimeout reads
 * only the time to judge the entry's age. clearCachedLocation writes an empty string, which both
 * readers treat the same as no entry. One shared instance serves all callers.
 */
package com.milavan.wireless.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class LocateAssistant {
    private static LocateAssistant mInstance = null;
    private Context mContext;
    private SharedPreferences mSharedPre;

    private static final String SHARED_PRE_NAME = "location.pre";
    private static final String SHARED_PRE_KEY_location = "location";


    /**
     * Synchronized so only one instance is ever made. The context from the first call is kept, and
     * later contexts are ignored.
     */
    public synchronized static LocateAssistant getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new LocateAssistant(ctx);
        }
        return mInstance;
    }

    public void saveLocation(CNGeoLocation2D location)   {
        try {
            if (location == null) {
                return;
            }
            JSONObject locJson = new JSONObject();
            locJson.put("longitude", location.longitude);
            locJson.put("latitude", location.latitude);
            // The timestamp is the moment of saving, not when the fix was taken.
            locJson.put("timestamp", System.currentTimeMillis());
            locJson.put("accuracy", location.accuracy);
            locJson.put("locationType", location.locationType);

            saveSharedPre(SHARED_PRE_KEY_location, locJson.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public CNGeoLocation2D geCachedLocation()  {
        String locStr = getSharedPre(SHARED_PRE_KEY_location);
        if (!TextUtils.isEmpty(locStr)) {
            try {
                CNGeoLocation2D loc = new CNGeoLocation2D();
                JSONObject locJson = new JSONObject(locStr);
                // Missing fields fall back to defaults: longitude and latitude -180, accuracy 0,
                // location type -1.
                loc.longitude = locJson.optDouble("longitude", -180);
                loc.latitude = locJson.optDouble("latitude", -180);
                loc.accuracy = locJson.optDouble("accuracy", 0);
                loc.locationType = locJson.optInt("locationType", -1);
                return loc;
            } catch (JSONException e) {
                // Malformed JSON gives null, the same result as an empty cache.
                return null;
            }
        }
        return null;
    }

    public void clearCachedLocation()   {
        saveSharedPre(SHARED_PRE_KEY_location, "");
    }

    public boolean isCachedLocationTimeout(long timeoutMills)  {
        String locStr = getSharedPre(SHARED_PRE_KEY_location);
        if (!TextUtils.isEmpty(locStr)) {
            try {
                JSONObject locJson = new JSONObject(locStr);
                long timestamp = locJson.optLong("timestamp", 0);
                // Example: saved at 1000, now 4000, timeout 5000, so 3000 < 5000 and the entry is
                // still fresh. An empty entry, malformed JSON or a missing timestamp (read as 0)
                // all count as timed out.
                if (System.currentTimeMillis() - timestamp < timeoutMills)  {
                    return false;
                }
            } catch (JSONException e) {
            }
        }
        return true;
    }

    private void saveSharedPre(String key, String location) {
        SharedPreferences.Editor editor = mSharedPre.edit();
        editor.putString(key, location);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    private String getSharedPre(String key) {
        // The empty default makes a missing key look the same as a cleared cache.
        return mSharedPre.getString(key, "");
    }

    private LocateAssistant(Context ctx) {
        mContext = ctx;
        mSharedPre = mContext.getSharedPreferences(SHARED_PRE_NAME, Context.MODE_PRIVATE);
    }
}
