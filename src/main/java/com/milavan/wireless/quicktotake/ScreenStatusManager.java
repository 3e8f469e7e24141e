/*
 * Decides, when the screen turns on, whether to open GuideToTakePackageActivity over the lock
 * screen, and builds that activity's extras from a pick-up list response. One shared instance
 * holds the application context, and callers reach it through getInstance. For ON, a remote config
 * switch, a brand whitelist, a local preference and a stored package count must all agree before
 * startGuideActivity runs; the other states do nothing. The listener packs the response's packages
 * and station ids into a Bundle and hands it to the same method. That method launches only while
 * the keyguard is showing.
 */
package com.milavan.wireless.quicktotake;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.milavan.wireless.quicktotake.business.MtopGetPickUpListResponse;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.ArrayList;

import unnamed.PickUpGetListBusiness;
import unnamed.ConfigManager;

public class ScreenStatusManager {
    /**
     * Read on ON for the stored pickup_package_num count.
     */
    private SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance();

    /**
     * Only ON leads to any work in onScreenStatusChanged; OFF, UNLOCK and LOCK fall to the default
     * branch.
     */
    public enum ScreenStatus {
        ON,
        OFF,
        UNLOCK,
        LOCK
    }

    /**
     * The packages of kuaiqu
     */
    private PickUpGetListBusiness.PickUpListListener pickUpListCallback = new PickUpGetListBusiness.PickUpListListener() {
        @Override
        public void onPickUpListLoaded(MtopGetPickUpListResponse response) {
            // Launches only when the data holds at least one station or locker; a null response or
            // null data is ignored.
            if(response != null && response.getData()!= null && response.getData().hasPickUpPackage()) {
                Bundle data = new Bundle();
                // Bundle's list methods take ArrayList, so the lists are cast; getPickUpPackages
                // and getStationList build ArrayLists once hasPickUpPackage is true.
                data.putParcelableArrayList("pick_up_packages",
                        (ArrayList<? extends Parcelable>) response.getData().getPickUpPackages());
                data.putStringArrayList("pick_up_stations_key",
                        (ArrayList<String>) response.getData().getStationList());
                startGuideActivity(data);
            }
        }
    };

    private static ScreenStatusManager instance;
    private Context mContext;
    private ScreenStatusManager(Context context) {
        // Only the application context is kept, so the long-lived instance holds no reference to
        // the caller's activity.
        mContext = context.getApplicationContext();
    }

    public static ScreenStatusManager getInstance(Context context) {
        // Only the first caller's context is used; the argument of any later call is ignored.
        if(instance == null) {
            instance = new ScreenStatusManager(context);
        }

        return instance;
    }

    public void onScreenStatusChanged(ScreenStatus statu) {
        switch (statu) {

            case ON:
                boolean setting_switcher = PreferenceManager.getDefaultSharedPreferences(this.mContext).getBoolean("setting_personal_lock_mode", false);
                String switch_str = ConfigManager.getInstance().getConfig("open_screen_pick_up_package", "is_open_470", "false");
                String white_list = ConfigManager.getInstance().getConfig("open_screen_pick_up_package", "white_list", "");
                // All four checks must pass: is_open_470 exactly "true" (the default "false"
                // blocks), brand in the whitelist, setting_personal_lock_mode off (unset counts as
                // off), and a stored count above zero. The guide then starts with null data, so it
                // gets no extras.
                if(switch_str.equals("true")  && isBrandInWhiteList(white_list) && !setting_switcher && mSharedPreUtils.getIntStorage("pickup_package_num") > 0) {
                    startGuideActivity(null);
                }
                break;
            default:
                break;
        }
    }

    private void startGuideActivity(Bundle data) {
        KeyguardManager km = (KeyguardManager) this.mContext.getSystemService(Context.KEYGUARD_SERVICE);
        // Launches only while the keyguard restricts input; on an unlocked screen the call does
        // nothing.
        if(km.inKeyguardRestrictedInputMode()) {
            Intent intent = new Intent(this.mContext, GuideToTakePackageActivity.class);
            if(data != null) {
                intent.putExtras(data);
            }
            // Needed because the start comes from the application context rather than an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.mContext.startActivity(intent);
        }
    }

    /**
     * The whitelist holds brands joined by underscores and is compared case-insensitively with
     * Build.BRAND. For example, "abc_DEF" matches a device whose brand is "Def". A null or empty
     * string gives false.
     */
    private boolean isBrandInWhiteList(String whiteListStr) {
        boolean result = false;
        String currentBrand = Build.BRAND.toUpperCase();
        if(!TextUtils.isEmpty(whiteListStr)) {
            String[] whitelist = whiteListStr.split("_");
            if(whitelist != null && whitelist.length > 0) {
                for(String brand : whitelist) {
                    if(brand.toUpperCase().equals(currentBrand)) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }
}
