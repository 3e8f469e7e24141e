package com.milavan.wireless.locus;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One locate result as the locus services store and report it: the place or the error, the
 * coordinate system (cs) and the locating mode (lm).
 */
public class SimpleLocation implements Parcelable {
    private double latitude;
    private double longitude;
    private boolean success;
    private int errorCode;
    private String errorInfo;
    private int cs;
    private float accuracy;
    private String lm;

    public SimpleLocation() {
    }

    protected SimpleLocation(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        success = in.readByte() != 0;
        errorCode = in.readInt();
        errorInfo = in.readString();
        cs = in.readInt();
        accuracy = in.readFloat();
        lm = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeInt(errorCode);
        dest.writeString(errorInfo);
        dest.writeInt(cs);
        dest.writeFloat(accuracy);
        dest.writeString(lm);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SimpleLocation> CREATOR = new Creator<SimpleLocation>() {
        @Override
        public SimpleLocation createFromParcel(Parcel in) {
            return new SimpleLocation(in);
        }

        @Override
        public SimpleLocation[] newArray(int size) {
            return new SimpleLocation[size];
        }
    };

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public int getCs() {
        return cs;
    }

    public void setCs(int cs) {
        this.cs = cs;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public String getLm() {
        return lm;
    }

    public void setLm(String lm) {
        this.lm = lm;
    }
}
