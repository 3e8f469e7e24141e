/*
 * Delivery progress between a departure and a destination, with a type code, a percentage and
 * display texts. It is Parcelable: writeToParcel and the Parcel constructor handle the six fields
 * in the same order, which is two strings, an int, a double and two strings.
 */
package com.milavan.wireless.mtop.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticsDeliveryProgress implements Parcelable, IMTOPDataObject {
    /**
     * 出发地
     */
    public String departureName;
    /**
     * 目的地
     */
    public String destinationName;
    /**
     * 进度类型
     * 0 普通物流进度
     * 1 待登录本应用查看进度
     * 2 待登录淘宝查看进度
     * 3 待选择手机号查看进度
     * 4 待绑定物流运单查看进度
     * 5 待使用淘宝APP查看进度
     */
    public int progressType;
    /**
     * 百分比进度，大于等于 0 小于等于 100
     */
    public double progress;
    /**
     * 进度类型文案
     */
    public String progressDesc;
    /**
     * 进度结果文案
     */
    public String resultDesc;

    /**
     * The read order must track writeToParcel exactly. For example, reading the double before the
     * int would misread both numbers.
     */
    protected LogisticsDeliveryProgress(Parcel in) {
        departureName = in.readString();
        destinationName = in.readString();
        progressType = in.readInt();
        progress = in.readDouble();
        progressDesc = in.readString();
        resultDesc = in.readString();
    }

    /**
     * Leaves progressType and progress at 0 and all strings null. No code in this class checks the
     * 0 to 100 range of progress.
     */
    public LogisticsDeliveryProgress() {

    }

    public static final Creator<LogisticsDeliveryProgress> CREATOR = new Creator<LogisticsDeliveryProgress>() {
        @Override
        public LogisticsDeliveryProgress createFromParcel(Parcel in) {
            return new LogisticsDeliveryProgress(in);
        }

        @Override
        public LogisticsDeliveryProgress[] newArray(int size) {
            return new LogisticsDeliveryProgress[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(departureName);
        dest.writeString(destinationName);
        dest.writeInt(progressType);
        // progress travels as a full double, so a value such as 42.5 survives unparcelling
        // unchanged.
        dest.writeDouble(progress);
        dest.writeString(progressDesc);
        dest.writeString(resultDesc);
    }
}
