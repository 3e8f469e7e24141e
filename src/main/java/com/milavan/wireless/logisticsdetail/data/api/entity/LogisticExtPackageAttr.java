/*
 * Carries three extra package attributes and copies them across an Android Parcel. writeToParcel
 * writes the icon string, the tag list and the box code, and the Parcel constructor reads them
 * back in that same order, so the two methods must change together. CREATOR is the static entry
 * the platform looks up to rebuild an instance or allocate a typed array.
 */
package com.milavan.wireless.logisticsdetail.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticExtPackageAttr implements Parcelable, IMTOPDataObject {
    public String iconFromSource;
    public List<String> serviceTag;
    public String outBoxCode;

    public LogisticExtPackageAttr() {
    }

    protected LogisticExtPackageAttr(Parcel in) {
        this.iconFromSource = in.readString();
        // A null list written by writeStringList comes back null here, not as an empty list.
        this.serviceTag = in.createStringArrayList();
        this.outBoxCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.iconFromSource);
        dest.writeStringList(this.serviceTag);
        dest.writeString(this.outBoxCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LogisticExtPackageAttr> CREATOR = new Creator<LogisticExtPackageAttr>() {
        public LogisticExtPackageAttr readExtPackageAttr(Parcel in) {
            return new LogisticExtPackageAttr(in);
        }

        @Override
        public LogisticExtPackageAttr createFromParcel(Parcel source) {
            return readExtPackageAttr(source);
        }

        public LogisticExtPackageAttr[] newExtPackageAttrArray(int size) {
            return new LogisticExtPackageAttr[size];
        }

        @Override
        public LogisticExtPackageAttr[] newArray(int size) {
            return newExtPackageAttrArray(size);
        }

    };
}
