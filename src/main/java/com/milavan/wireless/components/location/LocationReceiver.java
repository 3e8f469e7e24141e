/*
 * Receives location broadcasts that carry an "isLocateSuccess" flag and records each one as a
 * SimpleLocation in the Locus trail. A success broadcast supplies latitude, longitude and accuracy
 * from its serialized CNGeoLocation2D. A failure broadcast supplies the code and message of its
 * CNLocateError. Broadcasts without the flag, or without the matching payload, are ignored, and
 * every entry saved here has cs set to 1.
 */
package com.milavan.wireless.components.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.locus.Locus;
import com.milavan.wireless.locus.SimpleLocation;

import unnamed.Logger;

/**
 * Turns a location broadcast into a SimpleLocation, built from the "location" extra on success or
 * from the "error_info" extra on failure, and saves it to the Locus trail.
 */
public class LocationReceiver extends BroadcastReceiver {
    private final String TAG = LocationReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            // Without the flag the broadcast cannot be classed as success or failure, so it is
            // dropped before any payload is read.
            if (intent == null || !intent.hasExtra("isLocateSuccess")){
                return;
            }
            // The default true only matters if the extra exists but is not a boolean, in which
            // case the broadcast is handled as a success.
            if (intent.getBooleanExtra("isLocateSuccess", true)){
                if (intent.hasExtra("location")){
                    CNGeoLocation2D geoData = (CNGeoLocation2D) intent.getSerializableExtra("location");
                    if (geoData != null) {
                        SimpleLocation mAMapLocation = new SimpleLocation();
                        mAMapLocation.setLatitude(geoData.latitude);
                        mAMapLocation.setLongitude(geoData.longitude);
                        mAMapLocation.setSuccess(true);
                        mAMapLocation.setCs(1);
                        // Accuracy from CNGeoLocation2D is narrowed to float to fit
                        // SimpleLocation.
                        mAMapLocation.setAccuracy((float) geoData.accuracy);
                        Locus.saveLocation(context, mAMapLocation);
                    }
                }
            }else{
                if (intent.hasExtra("error_info")){
                    CNLocateError error = (CNLocateError) intent.getSerializableExtra("error_info");
                    if (error != null){
                        SimpleLocation mAMapLocation = new SimpleLocation();
                        mAMapLocation.setSuccess(false);
                        mAMapLocation.setCs(1);
                        mAMapLocation.setErrorCode(error.getCode());
                        mAMapLocation.setErrorInfo(error.getMessage());
                        Locus.saveLocation(context, mAMapLocation);
                    }
                }
            }
        }catch (Exception e){
            // Any exception, including a ClassCastException from an extra of an unexpected type,
            // is logged as a warning and the broadcast is discarded without saving.
            Logger.w(TAG, e.getMessage());
        }


    }
}
