/*
 * Carries three string lists, two domain lists and a scheme list, and can be passed between
 * Android components as a Parcelable that is rebuilt through CREATOR.
 */
package com.milavan.wireless.mvp.model.orange;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomePageOpenUrlConfig implements Parcelable,IMTOPDataObject {

    public List<String> firstDomainList;
    public List<String> secoundDomainList;
    public List<String> scheme;

    public HomePageOpenUrlConfig() {
    }

    /**
     * Reads the lists in exactly the order writeToParcel writes them; changing one order without
     * the other puts each list into the wrong field. A list written as null is read back as null.
     */
    protected HomePageOpenUrlConfig(Parcel in) {
        firstDomainList = in.createStringArrayList();
        secoundDomainList = in.createStringArrayList();
        scheme = in.createStringArrayList();
    }

    public static final Creator<HomePageOpenUrlConfig> CREATOR = new Creator<HomePageOpenUrlConfig>() {
        @Override
        public HomePageOpenUrlConfig createFromParcel(Parcel in) {
            return new HomePageOpenUrlConfig(in);
        }

        @Override
        public HomePageOpenUrlConfig[] newArray(int size) {
            return new HomePageOpenUrlConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(firstDomainList);
        dest.writeStringList(secoundDomainList);
        dest.writeStringList(scheme);
    }
}
