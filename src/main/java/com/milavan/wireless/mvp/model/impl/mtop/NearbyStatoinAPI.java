/*
 * Holds the last known coordinates in one shared instance, saves them and starts reverse geocoding
 * on them, then stores the resolved district and city in shared preferences when a CNAddressInfo
 * arrives. A reverse geocoding failure or a station search failure becomes a failed
 * NearbyStatoinsEvent on the inherited event bus. setLatLng must run before saveLocation, because
 * saveLocation sends whatever latlng holds at that moment.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import android.text.TextUtils;
import android.util.Log;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.eventbus.event.NearbyStatoinsEvent;
import com.milavan.wireless.eventbus.event.ReverseGeoCodingErrorEvent;
import com.milavan.wireless.eventbus.event.SearchStationsErrorEvent;
import com.milavan.wireless.mtop.datamodel.CNAddressInfo;
import com.milavan.wireless.mvp.model.INearbyStatoinAPI;
import com.milavan.wireless.mvp.model.IReverseGeoCodingAPI;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.pojo.LatLng;

public class NearbyStatoinAPI extends BaseAPI implements INearbyStatoinAPI {

    private IReverseGeoCodingAPI reverseGeoCodingAPI = InjectContainer.getIReverseGeoCodingAPI();

    private static NearbyStatoinAPI mInstance ;

    private SharedPreUtils sharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());

    /**
     * Starts at the LatLng default and is changed in place by setLatLng. isCachedLocation reads it
     * to tell whether any position has been set.
     */
    private LatLng latlng = new LatLng();
    public static synchronized NearbyStatoinAPI getInstance() {
        if(mInstance == null) {
            mInstance = new NearbyStatoinAPI();
        }
        return mInstance;
    }

    private NearbyStatoinAPI() {
    }

    @Override
    public void setLatLng(double latitude , double longitude){
        latlng.setLatitude(latitude);
        latlng.setLongitude(longitude);
    }


    @Override
    public boolean isCachedLocation(){
        // The point counts as unset only when both coordinates are exactly zero, so (0, 12.5)
        // counts as cached and (0, 0) does not.
        return latlng.getLatitude() != 0 || latlng.getLongitude() !=0;
    }
    @Override
    protected int getRequestType() {
        // This class sends no Mtop request of its own, so this value is never compared with error
        // events here.
        return -1;
    }

    public  void onEvent(CNAddressInfo info){
        String code = info.getDistrictCode();
        // The address is stored only when a district code is present. With an empty or null code,
        // the area and city values saved earlier stay as they are.
        if(!TextUtils.isEmpty(code)){
            sharedPreUtils.setAreaCode(code);
            sharedPreUtils.setAreaName(info.getDistrict());
            sharedPreUtils.setCityCode(info.getCityCode());
            sharedPreUtils.setCityName(info.getCity());
        }
    }

    //逆向地址解析失败
    public void onEvent(ReverseGeoCodingErrorEvent event){
        NearbyStatoinsEvent nearbyStatoinsEvent = new NearbyStatoinsEvent(false);
        mEventBus.post(nearbyStatoinsEvent);
    }

    //加载网点报错，返回错误信息
    public void onEvent(SearchStationsErrorEvent event){
        NearbyStatoinsEvent nearbyStatoinsEvent = new NearbyStatoinsEvent(false);
        mEventBus.post(nearbyStatoinsEvent);
    }

    @Override
    public void saveLocation() {

        // Each dependency is fetched again if it is null, so the save and the geocoding call below
        // always have both objects to work with.
        if (sharedPreUtils==null) {
            sharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());
        }

        if (reverseGeoCodingAPI==null) {
            reverseGeoCodingAPI = InjectContainer.getIReverseGeoCodingAPI();
        }

        Log.i(NearbyStatoinAPI.class.getSimpleName() , "sharedPreUtils = null? "+ (sharedPreUtils == null));
        // The location is written first and geocoding starts after it. The result comes back later
        // through onEvent(CNAddressInfo), or as a ReverseGeoCodingErrorEvent on failure.
        sharedPreUtils.saveLocation(latlng);
        reverseGeoCodingAPI.reverseGeoCoding(latlng.getLatitude(),latlng.getLongitude());

    }

    private void loadLocation() {
        latlng = sharedPreUtils.loadLocation();
    }
}
