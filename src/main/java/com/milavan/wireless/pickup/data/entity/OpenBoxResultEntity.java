/*
 * Carries the outcome of an open-box attempt as a Parcelable that is also an MTOP data object.
 * writeToParcel writes all fourteen fields in declaration order, and the protected constructor,
 * reached through CREATOR, reads them back in that same order. Booleans travel as one byte each, 1
 * for true and 0 for false, and the nested request parameters travel as a parcelable.
 */
package com.milavan.wireless.pickup.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.milavan.wireless.homepage.presentation.view.activity.OneKeyOpenBoxActivity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class OpenBoxResultEntity implements Parcelable, IMTOPDataObject {
    public boolean isSuccess;
    public boolean isSudiyi;
    public String resultText;
    public String failedReason;
    public String authCode;
    public String bannerImage;
    public String bannerLink;
    public boolean openAgain;
    /**
     * Coordinates are kept as strings, not numbers, so they pass through writeString unchanged,
     * null included.
     */
    public String longitude;
    public String latitude;
    public String mailNo;
    public String stationId;
    public boolean isShowRetryButton;
    /**
     * Nested parameter object defined in OneKeyOpenBoxActivity; it must itself be Parcelable for
     * writeParcelable and readParcelable to accept it.
     */
    public OneKeyOpenBoxActivity.RequestMtopParams mMtopRequest;

    public OpenBoxResultEntity() {

    }


    /**
     * Any field added to writeToParcel must be read here at the same position, or every later
     * field reads the wrong bytes.
     */
    protected OpenBoxResultEntity(Parcel in) {
        isSuccess = in.readByte() != 0;
        isSudiyi = in.readByte() != 0;
        resultText = in.readString();
        failedReason = in.readString();
        authCode = in.readString();
        bannerImage = in.readString();
        bannerLink = in.readString();
        openAgain = in.readByte() != 0;
        longitude = in.readString();
        latitude = in.readString();
        mailNo = in.readString();
        stationId = in.readString();
        isShowRetryButton = in.readByte() != 0;
        // The nested class's loader is passed so the parcel can instantiate that class; a null
        // written by writeParcelable comes back as null.
        mMtopRequest = in.readParcelable(OneKeyOpenBoxActivity.RequestMtopParams.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, isSuccess true writes byte 1, and the reader's != 0 test turns it back into
        // true.
        dest.writeByte((byte) (isSuccess ? 1 : 0));
        dest.writeByte((byte) (isSudiyi ? 1 : 0));
        dest.writeString(resultText);
        dest.writeString(failedReason);
        dest.writeString(authCode);
        dest.writeString(bannerImage);
        dest.writeString(bannerLink);
        dest.writeByte((byte) (openAgain ? 1 : 0));
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(mailNo);
        dest.writeString(stationId);
        dest.writeByte((byte) (isShowRetryButton ? 1 : 0));
        dest.writeParcelable(mMtopRequest, flags);
    }

    public static final Creator<OpenBoxResultEntity> CREATOR = new Creator<OpenBoxResultEntity>() {
        @Override
        public OpenBoxResultEntity createFromParcel(Parcel in) {
            return new OpenBoxResultEntity(in);
        }

        @Override
        public OpenBoxResultEntity[] newArray(int size) {
            return new OpenBoxResultEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
