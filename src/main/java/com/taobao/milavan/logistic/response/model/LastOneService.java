/*
 * Holds the last-leg station details for a shipment and flattens them to an Android Parcel:
 * station id, self-pickup cabinet, pickup type, two flags, station texts and links, and a
 * receive-type button. writeToParcel and the Parcel constructor must walk the same sequence of
 * twelve values. That sequence differs from the field declaration order, because fetchType goes
 * before greenAction.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;
import com.taobao.cainiao.logistic.response.model.ButtonInfo;

public class LastOneService implements Parcelable ,IMTOPDataObject {
    public long stationId;
    public SelfCabinet selfCabinet;
    public boolean greenAction;
    public int fetchType;
    public boolean vipCardStation;
    public String vipCardStationLogo;
    public String bizType;
    public String secondaryBizType;
    public String stationAgvUrl;
    public String stationAgvIconUrl;
    public String stationAgvText;
    public ButtonInfo receiveTypeButton;

    public LastOneService() {
    }


    /**
     * Reads values in writeToParcel's order. Each boolean arrives as one byte, and any non-zero
     * value means true. selfCabinet comes back as null if it was written as null.
     */
    public LastOneService(Parcel in) {
        stationId = in.readLong();
        selfCabinet = in.readParcelable(SelfCabinet.class.getClassLoader());
        fetchType = in.readInt();
        greenAction = in.readByte() != 0;
        vipCardStation = in.readByte() != 0;
        vipCardStationLogo = in.readString();
        bizType = in.readString();
        secondaryBizType = in.readString();
        stationAgvUrl = in.readString();
        stationAgvIconUrl = in.readString();
        stationAgvText = in.readString();
        receiveTypeButton = (ButtonInfo) in.readValue(ButtonInfo.class.getClassLoader());
    }

    public static final Creator<LastOneService> CREATOR = new Creator<LastOneService>() {
        @Override
        public LastOneService createFromParcel(Parcel in) {
            return new LastOneService(in);
        }

        @Override
        public LastOneService[] newArray(int size) {
            return new LastOneService[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(stationId);
        dest.writeParcelable(selfCabinet, flags);
        dest.writeInt(fetchType);
        dest.writeByte((byte) (greenAction ? 1 : 0));
        dest.writeByte((byte) (vipCardStation ? 1 : 0));
        dest.writeString(vipCardStationLogo);
        dest.writeString(bizType);
        dest.writeString(secondaryBizType);
        dest.writeString(stationAgvUrl);
        dest.writeString(stationAgvIconUrl);
        dest.writeString(stationAgvText);
        // writeValue stores a type tag before the object, so readValue can restore
        // receiveTypeButton or null. ButtonInfo has to be a type that Parcel.writeValue accepts,
        // or this call throws.
        dest.writeValue(receiveTypeButton);
    }
}
