/*
 * Carries an exception flag, a type code, default text, title and description, and copies itself
 * through an Android Parcel. The Parcel constructor reads the byte flag, the int and the three
 * strings in the order writeToParcel writes them, and ExceptionDetailCreator rebuilds instances
 * through it.
 */
package com.milavan.wireless.mtop.business.response.data;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ExceptionDetail implements Parcelable, IMTOPDataObject {
    public static final Creator<ExceptionDetail> CREATOR = new ExceptionDetailCreator();

    /**
     * 是否有疑难件
     */
    public boolean hasException;

    /**
     * 疑难件状态
     */
    public int type;

    /**
     * 默认疑难件信息
     */
    public String defaultExceptionText;

    public String title;

    public String desc;

    public ExceptionDetail() {
    }

    protected ExceptionDetail(Parcel in) {
        // The flag goes first as one byte, 1 or 0, and any nonzero byte reads back as true.
        this.hasException = in.readByte() != 0;
        this.type = in.readInt();
        this.defaultExceptionText = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.hasException ? 1 : 0));
        dest.writeInt(this.type);
        dest.writeString(this.defaultExceptionText);
        dest.writeString(this.title);
        dest.writeString(this.desc);
    }

}
