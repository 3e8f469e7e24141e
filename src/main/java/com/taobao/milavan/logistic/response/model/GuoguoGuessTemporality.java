/*
 * Carries the five text fields of a guess activity (logo in, status, logo out, name and link) and
 * moves them across an Android Parcel, writing and reading them in one fixed order.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 国国竞猜模块
 *
 */

public class GuoguoGuessTemporality implements Parcelable, IMTOPDataObject {
    public String actLogoIn;
    public String actStatus;
    public String actLogoOut;
    /**
     * 竞猜描述
     */
    public String actName;
    /**
     * 竞猜地址
     */
    public String actLink;


    /**
     * Rebuilds an instance from a Parcel by reading the five strings in the exact order
     * writeToParcel wrote them. Reordering either side would shift every value into the wrong
     * field. Strings written as null come back as null.
     */
    public GuoguoGuessTemporality(Parcel in) {
        this.actLogoIn = in.readString();
        this.actStatus = in.readString();
        this.actLogoOut = in.readString();
        this.actName = in.readString();
        this.actLink = in.readString();
    }

    public GuoguoGuessTemporality() {
    }

    public static final Creator<GuoguoGuessTemporality> CREATOR = new Creator<GuoguoGuessTemporality>() {
        @Override
        public GuoguoGuessTemporality createFromParcel(Parcel in) {
            return new GuoguoGuessTemporality(in);
        }

        @Override
        public GuoguoGuessTemporality[] newArray(int size) {
            return new GuoguoGuessTemporality[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.actLogoIn);
        dest.writeString(this.actStatus);
        dest.writeString(this.actLogoOut);
        dest.writeString(this.actName);
        dest.writeString(this.actLink);
    }
}
