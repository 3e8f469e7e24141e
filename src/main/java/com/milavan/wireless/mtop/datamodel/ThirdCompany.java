/*
 * Describes one third-party company entry: its identity, icons, login URLs, menu settings and help
 * links. The class is Parcelable, so an instance can be packed into an Android Parcel and rebuilt
 * from it. writeToParcel and the Parcel constructor form a pair that must handle all thirteen
 * fields in the same order, and CREATOR links that constructor to the framework.
 */
package com.milavan.wireless.mtop.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ThirdCompany implements Parcelable,IMTOPDataObject {
    public String companyCode;

    public String companyName;
    public String icon;
    public int iconResId;

    public String loginUrl;
    public String loginSuccessUrl;
    public String domain;

    public String menuIcon;
    public String menuShowName;
    /**
     * Boxed, so it can be null as well as true or false; that is why it is parcelled with
     * writeValue and readValue instead of as a plain boolean.
     */
    public Boolean menuShow;

    public String protocolUrl;
    public String guideUrl;
    public String clickTag;



    /**
     * No-argument constructor leaves every reference field null and iconResId at 0.
     */
    public ThirdCompany() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change in one order must be
     * made in the other or later fields will get the wrong values.
     */
    public ThirdCompany(Parcel in) {
        companyCode = in.readString();
        companyName = in.readString();
        icon = in.readString();
        iconResId = in.readInt();
        loginUrl = in.readString();
        loginSuccessUrl = in.readString();
        domain = in.readString();
        menuIcon = in.readString();
        menuShowName = in.readString();
        // readValue returns Object, so the cast is required; a null written by writeValue comes
        // back as null.
        menuShow = (Boolean) in.readValue(Boolean.class.getClassLoader());
        protocolUrl = in.readString();
        guideUrl = in.readString();
        clickTag = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order must match the Parcel constructor: eleven strings plus the menuShow value
        // after menuShowName, with iconResId, the only int, fourth in the sequence.
        parcel.writeString(companyCode);
        parcel.writeString(companyName);
        parcel.writeString(icon);
        parcel.writeInt(iconResId);
        parcel.writeString(loginUrl);
        parcel.writeString(loginSuccessUrl);
        parcel.writeString(domain);
        parcel.writeString(menuIcon);
        parcel.writeString(menuShowName);
        parcel.writeValue(menuShow);
        parcel.writeString(protocolUrl);
        parcel.writeString(guideUrl);
        parcel.writeString(clickTag);
    }

    public static final Creator<ThirdCompany> CREATOR = new Creator<ThirdCompany>() {
        @Override
        public ThirdCompany createFromParcel(Parcel in) {
            return new ThirdCompany(in);
        }

        @Override
        public ThirdCompany[] newArray(int size) {
            return new ThirdCompany[size];
        }
    };
}
