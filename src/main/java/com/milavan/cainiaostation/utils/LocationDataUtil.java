/*
 * Opens the private "stationdata" preferences file and copies the cached location into the object
 * from LatLng.getInstance(). It also decrypts Base64 text through DESede.decryptMode, using the
 * device IMSI bytes.
 */
package com.milavan.cainiaostation.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.milavan.cainiaostation.utils.encode.DESede;
import com.milavan.wireless.utils.encode.PhoneInfo;
import com.milavan.wireless.utils.pojo.LatLng;
import com.milavan.commonsharelibrary.utils.storage.SharePreferenceHelper;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.login4android.session.encode.Base64;

import java.io.UnsupportedEncodingException;

public class LocationDataUtil {
    public static final String GUOGUO_LOCATION_SHAREDPREFERENCES_NAME = "stationdata";
    public static SharedPreferences getGuoGuoSharedPreferences(Context context) {
        return context.getSharedPreferences(GUOGUO_LOCATION_SHAREDPREFERENCES_NAME,
                Context.MODE_PRIVATE);
    }

    public static LatLng loadLocation(SharePreferenceHelper sharePreferenceHelper,
                                      Context context) {
        // The object from getInstance() is updated in place and returned rather than built fresh.
        LatLng latLng = LatLng.getInstance();
        final CNGeoLocation2D cnLocation = SharedPreUtils.getInstance().getCNLocation();
        // With no cached location the result is 0.0, 0.0, which cannot be told apart from a real
        // point at those coordinates.
        if (cnLocation == null) {
            latLng.setLatitude(0.0);
            latLng.setLongitude(0.0);
        } else {
            latLng.setLatitude(cnLocation.latitude);
            latLng.setLongitude(cnLocation.longitude);
        }
        return latLng;
    }


    public static String decrypt(String text, Context context) {
        // Null or empty input is returned as is.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            // ISO-8859-1 maps each byte to one char and back, so bytes survive the string round
            // trip in both directions.
            byte[] bytesOfMessage = DESede.decryptMode(PhoneInfo.getImsi(context).getBytes(),
                    Base64.decodeBase64(text.getBytes("ISO-8859-1")));
            return new String(bytesOfMessage, "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            return text;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return text;
        }
    }
}
