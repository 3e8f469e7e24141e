/*
 * Describes an exception state (a flag, an int type, a default text, a title and a description)
 * and parcels it as one flag byte, one int and three strings, read back in the same order.
 */
package com.milavan.wireless.logisticsdetail.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ExceptionDetail implements Parcelable, IMTOPDataObject {
    
    public boolean hasException;
    public int type;
    public String defaultExceptionText;

    public String title;
    public String desc;
    
    public ExceptionDetail(){
    }
    
    protected ExceptionDetail(Parcel in) {
        // 1 means true and 0 false, matching writeToParcel; any nonzero byte reads as true.
        hasException = in.readByte() != 0;
        type = in.readInt();
        defaultExceptionText = in.readString();
        title = in.readString();
        desc = in.readString();
    }

    public static final Creator<ExceptionDetail> CREATOR = new Creator<ExceptionDetail>() {
        @Override
        public ExceptionDetail createFromParcel(Parcel in) {
            return new ExceptionDetail(in);
        }

        @Override
        public ExceptionDetail[] newArray(int size) {
            return new ExceptionDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay the first value written, because the reading constructor takes its first byte
        // as this flag.
        dest.writeByte((byte) (hasException ? 1 : 0));
        dest.writeInt(type);
        dest.writeString(defaultExceptionText);
        dest.writeString(title);
        dest.writeString(desc);
    }
}
