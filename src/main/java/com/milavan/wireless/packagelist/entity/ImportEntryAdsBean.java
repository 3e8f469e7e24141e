package com.milavan.wireless.packagelist.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * The package list's import entry, as its ad slot configures it: button text, icon and page, the
 * guide's words, button text and link, and whether the entry plays its animation (1).
 */
public class ImportEntryAdsBean extends BaseAdsBean implements Parcelable {
    public String text;
    public String iconUrl;
    public String routerUrl;
    public int showAnimation;
    public String words;
    public String Botton;
    public String link;

    public static final Parcelable.Creator<ImportEntryAdsBean> CREATOR = new Parcelable.Creator<ImportEntryAdsBean>() {
        @Override
        public ImportEntryAdsBean createFromParcel(Parcel parcel) {
            return new ImportEntryAdsBean(parcel);
        }

        @Override
        public ImportEntryAdsBean[] newArray(int size) {
            return new ImportEntryAdsBean[size];
        }
    };

    public ImportEntryAdsBean() {
    }

    public ImportEntryAdsBean(Parcel parcel) {
        super(parcel);
        this.text = parcel.readString();
        this.iconUrl = parcel.readString();
        this.routerUrl = parcel.readString();
        this.showAnimation = parcel.readInt();
        this.words = parcel.readString();
        this.Botton = parcel.readString();
        this.link = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(text);
        parcel.writeString(iconUrl);
        parcel.writeString(routerUrl);
        parcel.writeInt(showAnimation);
        parcel.writeString(words);
        parcel.writeString(Botton);
        parcel.writeString(link);
    }
}
