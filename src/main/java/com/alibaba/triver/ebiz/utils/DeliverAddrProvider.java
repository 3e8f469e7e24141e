/*
 * Fetches a delivery address for a coordinate pair or an address id and turns the response into an
 * ArriveAddressInfo for a single registered AddressCallback. A process-wide singleton holds that
 * callback. Callers set it with setResultCallback, and the response goes to whichever callback is
 * set when it arrives. requestAddress fills DeliverAddrParams and runs a DeliverAddrRequest, whose
 * success and error paths both end in deliverResult. release drops both the callback and the
 * singleton, so the next getInstance builds a fresh instance with no callback.
 */
package com.alibaba.triver.ebiz.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.ebiz.model.DeliverAddrInfo;
import com.alibaba.triver.ebiz.request.DeliverAddrParams;
import com.alibaba.triver.ebiz.request.DeliverAddrRequest;

import java.io.Serializable;

import unnamed.DeliverAddrCallback;

public class DeliverAddrProvider {
    private static DeliverAddrProvider instance;
    private double mLon = 0.0;
    private double mLat = 0.0;
    private String mCity = null;

    private DeliverAddrProvider() {
    }

    /**
     * The instance is created lazily on the first call and reused until release clears it.
     */
    public static DeliverAddrProvider getInstance() {
        if (instance == null) {
            instance = new DeliverAddrProvider();
        }
        return instance;
    }

    private ProviderListener listener;

    public void release() {
        listener = null;
        instance = null;
    }

    public interface ProviderListener {

    }

    public void requestAddress(double lon, double lat, String addressId, String cityCode) {
        DeliverAddrParams params = new DeliverAddrParams();
        params.longitude = lon;
        params.latitude = lat;
        // A null or empty addressId leaves params.addressId at its default value. A non-numeric
        // one such as "abc" is logged and sent as 0, because the finally block assigns id whether
        // parsing succeeded or not.
        if (!TextUtils.isEmpty(addressId)) {
            long id = 0;
            try {
                id = Long.parseLong(addressId);
            } catch (NumberFormatException e) {
                Log.e("WMLDeliverAddressProvid", "NumberFormatException | addressId = " + addressId);
            } finally {
                params.addressId = id;
            }
        }
        // Both outcomes funnel into deliverResult, so the listener gets either a result or an
        // error code, never both; the error payload is cast but not passed on.
        new DeliverAddrRequest(params, new DeliverAddrCallback() {

            @Override
            public void onError(String code, String msg, Object o) {
                JSONObject data = (JSONObject) o;
                deliverFailure(code, msg, data);
            }

            @Override
            public void onSuccess(Object o) {
                deliverSuccess((DeliverAddrInfo) o);
            }

            public void deliverSuccess(DeliverAddrInfo result) {
                deliverResult(result, null, null);
            }

            public void deliverFailure(String code, String msg, JSONObject data) {
                deliverResult(null, code, msg);
            }

        }).execute();

    }

    /**
     * On success, code and msg are null. On failure, the result is null, and the request's code
     * and message arrive as the callback's msg and subMsg. Nothing is delivered while no callback
     * is set.
     */
    private void deliverResult(DeliverAddrInfo result, String code, String msg) {
        if (result != null) {
            ArriveAddressInfo info = new ArriveAddressInfo();
            info.addressid = result.getId();
            info.name = result.getName();
            info.address = result.getAddress();
            info.city = result.getCity();
            info.cityCode = result.getCityCode();
            // The coordinates are mapped crosswise: lon takes the record's Y value and lat takes
            // its X value.
            info.lon = result.getY();
            info.lat = result.getX();
            info.tel = result.getMobile();
            // A record built from a response has status 0, while clear() sets status to -1.
            info.status = 0;
            info.province = result.getProv();
            info.area = result.getArea();
            info.street = result.getStreet();
            
            if (resultCallback !=null) {
                resultCallback.onAddressResult(info, code, msg);
            }
          
        } else {
            if (resultCallback !=null) {
                resultCallback.onAddressResult(null, code, msg);
            }
          
        }
    }

    /**
     * Serializable holder with public fields; deliverResult fills addressid but leaves id, type,
     * areaCode and streetCode unset.
     */
    public static class ArriveAddressInfo implements Serializable{
        public String id;
        public String name;
        public String address;
        public String city;
        public String lon;
        public String lat;
        public String tel;
        public String cityCode;
        public String addressid;
        public String type;
        public int status;
        public String province;
        public String area;
        public String street;
        public String areaCode;
        public String streetCode;

        /**
         * These are candidate values for type, and nothing shown here assigns them.
         */
        public static final String TYPE_LOCATION = "locationAddress";
        public static final String TYPE_DELIVERY = "deliveryAddress";

        public void clear() {
            id = null;
            name = null;
            address = null;
            city = null;
            lon = null;
            lat = null;
            tel = null;
            cityCode = null;
            addressid = null;
            type = null;
            status = -1;
            province = null;
            area = null;
            street = null;
            areaCode = null;
            streetCode = null;
        }

        @Override
        public String toString() {
            // type is not included in the text, and areaCode is printed ahead of street rather
            // than in field order.
            return "id:" + id + ",name" + name + ",address" + address + ",city" + city + ",lon" + lon + ",lat" + lat + ",tel" + tel
                    + ",cityCode" + cityCode + ",addressid" + addressid + ",status" + status + ",province" + province + ",area" + area
                    + ",areaCode" + areaCode + ",street" + street + ",streetCode" + streetCode;
        }
    }

    public void setResultCallback(AddressCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    private AddressCallback resultCallback;

    public interface AddressCallback {

        /**
         * addressInfo is null on failure, and both strings are null on success.
         */
        void onAddressResult(ArriveAddressInfo addressInfo, String msg, String subMsg);
    }
}
