/*
 * Parcelable MTOP data object carrying a single nf_id string, written by writeToParcel and rebuilt
 * by CREATOR through the Parcel constructor.
 */
package com.milavan.wireless.mtop.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class Template implements Parcelable, IMTOPDataObject{
    public Template() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nf_id);
    }

    public String nf_id;

    /**
     * Reads nf_id back as the single string writeToParcel wrote, so both sides stay in step.
     */
    protected Template(Parcel in) {
        this.nf_id = in.readString();
    }

    public static final Parcelable.Creator<Template> CREATOR = new Parcelable.Creator<Template>() {
        @Override
        public Template createFromParcel(Parcel source) {
            return new Template(source);
        }

        @Override
        public Template[] newArray(int size) {
            return new Template[size];
        }
    };
}
