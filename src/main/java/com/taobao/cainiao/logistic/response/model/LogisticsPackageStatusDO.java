/*
 * Carries a package's status code, description, sequence number and subtitle, parcelled as string,
 * string, int, string in that order.
 */
package com.taobao.cainiao.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticsPackageStatusDO implements Parcelable, IMTOPDataObject {

    public String statusCode;
    public String statusDesc;
    public int statusSeq;
    public String statusSubtitle;

    public static final Parcelable.Creator<LogisticsPackageStatusDO> CREATOR = new Parcelable.Creator<LogisticsPackageStatusDO>() {
        @Override
        public LogisticsPackageStatusDO createFromParcel(Parcel source) {
            return new LogisticsPackageStatusDO(source);
        }

        @Override
        public LogisticsPackageStatusDO[] newArray(int size) {
            return new LogisticsPackageStatusDO[size];
        }
    };

    public LogisticsPackageStatusDO() {
    }

    /**
     * statusSeq is read with readInt between two strings. Moving it would misalign every read
     * after it.
     */
    public LogisticsPackageStatusDO(Parcel in) {
        this.statusCode = in.readString();
        this.statusDesc = in.readString();
        this.statusSeq = in.readInt();
        this.statusSubtitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Unset strings travel as null and come back as null. An unset statusSeq travels as 0,
        // because int fields default to 0.
        dest.writeString(this.statusCode);
        dest.writeString(this.statusDesc);
        dest.writeInt(this.statusSeq);
        dest.writeString(this.statusSubtitle);
    }
}
