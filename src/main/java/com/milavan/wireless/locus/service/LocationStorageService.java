package com.milavan.wireless.locus.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.locus.SimpleLocation;
import com.milavan.wireless.locus.module.LocationRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Keeps a rolling list of up to 30 records as a JSON string in SharedPreferences, which
 * LocationReportService reads back.
 */
public class LocationStorageService extends IntentService {
    private static final String ACTION_SAVE_LOCATION = "action_save_location";
    private static final int RECORDLIST_MAX_SIZE = 30;

    public LocationStorageService() {
        this("LocationStorageService");
    }

    public LocationStorageService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent != null){
            if(ACTION_SAVE_LOCATION.equals(intent.getAction())){
                SimpleLocation simpleLocation = intent.getParcelableExtra("location");
                saveLocation(simpleLocation);
            }
        }
    }

    /**
     * A missing location extra arrives as null and is ignored.
     */
    private void saveLocation(SimpleLocation location){
        if(location == null){
            return;
        }
        final SharedPreferences preferences = getSharedPreferences("locus_location", Context.MODE_PRIVATE);
        LocationRecord record = new LocationRecord();
        record.t = new Date();
        record.lat = location.getLatitude();
        record.lon = location.getLongitude();
        record.suc = location.isSuccess();
        record.ec = location.getErrorCode();
        record.er = location.getErrorInfo();
        // ac and lm are not copied here, so queued records carry 0.0 and null for them.
        record.cs = location.getCs();

        String locationsStr = preferences.getString("locationRecords", "");
        try {
            List<LocationRecord> locationList = JSON.parseArray(locationsStr, LocationRecord.class);
            // When parseArray returns null, a fresh list is started.
            if(locationList == null){
                locationList = new ArrayList<LocationRecord>();
            }
            locationList.add(record);

            // Adding the 31st record drops the oldest. For example, 30 stored plus 1 new removes
            // index 0, leaving 30.
            if(locationList.size() > RECORDLIST_MAX_SIZE){
                locationList.remove(0);
            }
            String locationListStr = JSON.toJSONString(locationList);
            // apply writes asynchronously. The read-modify-write does not interleave because
            // IntentService handles one intent at a time.
            preferences.edit().putString("locationRecords", locationListStr).apply();
        } catch (Exception e) {
            // On a parse failure the new record is discarded and the stored data stays unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static void saveLocation(Context context, SimpleLocation simpleLocation){
        Intent intent = new Intent(context, LocationStorageService.class);
        intent.setAction(ACTION_SAVE_LOCATION);
        intent.putExtra("location", simpleLocation);
        context.startService(intent);
    }
}
