/*
 * Turns a package's station data into a parameter object and opens the one-key box-opening page.
 * openSelfPickPackage works out the pickup code and the SMS flag from the station's authCode, then
 * passes every field to navToOpenBoxPage. navToOpenBoxPage fills OneKeyOpenBoxParams, stores it in
 * a Bundle under INTRA_PARAM and navigates through Router using the Context held by this helper.
 */
package com.milavan.wireless.utils.openbox;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.homepage.presentation.view.model.OneKeyOpenBoxParams;
import com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO;
import com.milavan.wireless.packagelist.data.api.entity.PackageStation;

/**
 * 一键开箱辅助类
 */
public class OpenBoxHelper {

    /**
     * Set once in the constructor and given to Router on every navigation.
     */
    private Context mContext;

    /**
     * Bundle key for the parameter object; the page that receives it must read the same key.
     */
    public static final String INTRA_PARAM = "extra_param";

    public OpenBoxHelper(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 驿站自提一键开箱
     *
     * @param packageInfo 包裹信息
     */
    public void openSelfPickPackage(PackageInfoDTO packageInfo) {

        // Creates an empty station when none is present, so the field reads below cannot throw;
        // this changes the caller's packageInfo object.
        if (packageInfo.packageStation == null) {
            packageInfo.packageStation = new PackageStation();
        }

        //authCode 为 "needSms" 时表示需通过短信获取取件码
        String authCode = "";
        // Example: authCode "needSms" gives isGetSmsAuth true and an empty authCode; "1234" gives
        // false and "1234"; null or empty gives false and "".
        boolean isGetSmsAuth = false;
        if (!TextUtils.isEmpty(packageInfo.packageStation.authCode)){
            isGetSmsAuth = "needSms".equals(packageInfo.packageStation.authCode);
            if (!isGetSmsAuth){
                authCode = packageInfo.packageStation.authCode;
            }
        }

        String stationId = null;
        if (packageInfo.packageStation != null){
            stationId = packageInfo.packageStation.stationId;
        }

        //跳转到一键开箱页面
        navToOpenBoxPage(packageInfo.packageStation.boxLng, packageInfo.packageStation.boxLat, packageInfo.getOrderCode(),
                packageInfo.getMailNo(), packageInfo.getPartnerCode(), packageInfo.packageStation.boxCpCode,
                packageInfo.packageStation.boxTypeName, authCode, isGetSmsAuth, stationId, null, null);
    }

    /**
     * 跳转到一键开箱页面
     *
     * @param boxLng    快递柜经度
     * @param boxLat    快递柜纬度
     * @param orderCode 订单号
     * @param mailNo    物流单号
     * @param cpCode    物流公司code
     * @param boxCpCode 快递柜code
     * @param boxPoiName 快递柜名字
     * @param authCode  取件码
     * @param canGetAuthCode 是否可以获取取件码
     * @param stationId 驿站ID
     * @param source 快递来源
     * @param packageType  包裹类型
     */
    public void navToOpenBoxPage(String boxLng, String boxLat,
                                 String orderCode, String mailNo,
                                 String cpCode, String boxCpCode, String boxPoiName,
                                 String authCode, boolean canGetAuthCode, String stationId, String source, String packageType) {

        // When called from openSelfPickPackage, source and packageType arrive as null.
        OneKeyOpenBoxParams params = new OneKeyOpenBoxParams();
        params.boxLng = boxLng;
        params.boxLat = boxLat;
        params.orderCode = orderCode;
        params.mailNo = mailNo;
        params.cpCode = cpCode;
        params.boxCpCode = boxCpCode;
        params.boxPoiName = boxPoiName;
        params.authCode = authCode;
        params.canGetAuthCode = canGetAuthCode;
        params.stationId = stationId;
        params.source = source;
        params.packageType = packageType;

        Bundle bundle = new Bundle();
        // putParcelable only accepts a Parcelable, so OneKeyOpenBoxParams must implement it to
        // compile.
        bundle.putParcelable(INTRA_PARAM, params);

        Router.from(mContext).withExtras(bundle).toUri("guoguo://go/onekeyopenbox");
    }


}
