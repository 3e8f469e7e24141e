/*
 * Top-level object that the ad request serializes under "option". Field initializers build
 * RtbDevice and RtbApp before the constructor body adds one RtbImp and copies location, operator
 * name, IMEI, Android id and OAID from their helpers. Any exception from these reaches the request
 * constructor, which catches it and leaves condition null.
 */
package com.milavan.wireless.homepage.rpc.rtb.entity;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.velrinix.wrieless.advertisenment.api.service.util.OperatorUtils;
import com.velrinix.wrieless.advertisenment.api.service.util.SharedPreUtils;
import com.milavan.commonlibrary.utils.SystemUtil;
import com.milavan.wireless.MilavanApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RtbOption implements Serializable {
    private static final String TAG = "RtbOption";
    public RtbDevice device = new RtbDevice();
    public RtbApp app = new RtbApp();
    public List<RtbImp> imp = new ArrayList<>();


    /**
     * 经度
     */
    public String longitude;
    /**
     * 纬度
     */
    public String latitude;
    /**
     * 运营商名称
     */
    public String operator;
    /**
     * 设备IMEI号
     */
    public String imei;
    /**
     * 设备AndroidID
     */
    public String androidId;

    /**
     * 设备OAID
     */
    public String oaid;

    public RtbOption() {
        imp.add(new RtbImp());
        this.latitude = SharedPreUtils.getInstance().getLatitude(MilavanApplication.getInstance());
        this.longitude = SharedPreUtils.getInstance().getLongitude(MilavanApplication.getInstance());
        this.operator = OperatorUtils.getNetworkOperatorName(MilavanApplication.getInstance());
        this.imei = DataProviderFactory.getDataProvider().getImei();
        this.androidId = SystemUtil.getAndroidId(MilavanApplication.getInstance());
        // The OAID comes from the app's own SharedPreUtils under "oaid_key", not from the other
        // SharedPreUtils imported here, which supplies latitude and longitude.
        this.oaid = com.milavan.wireless.utils.SharedPreUtils.getInstance().getStringStorage("oaid_key");
    }
}
