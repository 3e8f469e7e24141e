/*
 * Bundles the request parameters for one call with a flag saying whether an authorization code can
 * be fetched. The parameters are box longitude and latitude, order and waybill codes, two carrier
 * codes, user id, authorization code, station id and source strings. It moves between Android
 * components as a Parcelable. CREATOR rebuilds an instance through the Parcel constructor, which
 * reads fields in exactly the order writeToParcel writes them. The no-arg constructor lets callers
 * fill the public fields directly.
 */
package com.milavan.wireless.homepage.presentation.view.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OneKeyOpenBoxParams implements Parcelable {
    //API接口参数
    public String boxLng ;    //longitude
    public String boxLat;     //latitude
    public String orderCode;  //orderCode
    public String mailNo;    //物流单号
    public String cpCode;    //OrderCpCode
    public String boxCpCode;  //BoxCpCode
    public String boxPoiName;

    public String from;

    //UserId
    public String userId;

    //Authorization code
    public String authCode;

    //标志是否支持获取验证码
    public boolean canGetAuthCode;

    //当前驿站ID
    public String stationId;

    public  String source;

    public String packageType;


    /**
     * Reads fields in the same sequence writeToParcel writes them; adding, removing or reordering
     * a field on only one side makes every later field read the wrong value.
     */
    public OneKeyOpenBoxParams(Parcel in){
        boxLng = in.readString();
        boxLat = in.readString();
        orderCode = in.readString();
        mailNo = in.readString();
        cpCode = in.readString();
        boxCpCode = in.readString();
        boxPoiName = in.readString();
        from = in.readString();
        userId = in.readString();
        authCode = in.readString();
        // The flag travels as a single byte, so any nonzero byte reads back as true.
        canGetAuthCode = in.readByte() != 0;
        stationId = in.readString();
        source = in.readString();
        packageType = in.readString();
    }

    public OneKeyOpenBoxParams(){

    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(boxLng);
        dest.writeString(boxLat);
        dest.writeString(orderCode);
        dest.writeString(mailNo);
        dest.writeString(cpCode);
        dest.writeString(boxCpCode);
        dest.writeString(boxPoiName);
        dest.writeString(from);
        dest.writeString(userId);
        dest.writeString(authCode);
        // Written as 1 for true and 0 for false, matching the readByte check in the Parcel
        // constructor.
        dest.writeByte((byte)(canGetAuthCode?1:0));
        dest.writeString(stationId);
        dest.writeString(source);
        dest.writeString(packageType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel looks this field up by the exact name CREATOR; both overrides simply delegate to the
     * helper methods below.
     */
    public static final Creator<OneKeyOpenBoxParams> CREATOR = new Creator<OneKeyOpenBoxParams>() {
        @Override
        public OneKeyOpenBoxParams createFromParcel(Parcel source) {
            return parseParcel(source);
        }

        @Override
        public OneKeyOpenBoxParams[] newArray(int size) {
            return createArray(size);
        }

        public OneKeyOpenBoxParams parseParcel(Parcel source){
            return new OneKeyOpenBoxParams(source);
        }

        public OneKeyOpenBoxParams[] createArray(int size){
            return new OneKeyOpenBoxParams[size];
        }
    };
}
