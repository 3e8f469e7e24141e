/*
 * Plain data for one shortcut entry, filled either field by field or from a Parcel. Only title,
 * key, needLogin, jumpUrl, iconUrl, hintText and spm_cd go through the parcel, written and read in
 * that same order, so both lists must change together; the other fields come back as defaults.
 */
package com.milavan.wireless.homepage.view.widget.shortcut;

import android.os.Parcel;
import android.os.Parcelable;

public class ShortcutItem implements Parcelable{

    public String key;
    public String title;
    public String localImageName;//本地的icon
    public String iconUrl;
    public boolean needLogin;
    public String jumpUrl;
    public String hintText;//副标题，角标上的文案
    public boolean showRedDot;
    public String spm_cd;
    public String bizIconText;

    public ShortcutItem(){}

    protected ShortcutItem(Parcel in) {
        title = in.readString();
        key = in.readString();
        // needLogin travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        needLogin = in.readByte()!=0;
        jumpUrl = in.readString();
        iconUrl = in.readString();
        hintText= in.readString();
        spm_cd = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(key);
        dest.writeByte((byte)(needLogin? 1:0));
        dest.writeString(jumpUrl);
        dest.writeString(iconUrl);
        dest.writeString(hintText);
        dest.writeString(spm_cd);
    }

    public static final Creator<ShortcutItem> CREATOR = new Creator<ShortcutItem>() {
        @Override
        public ShortcutItem createFromParcel(Parcel in) {
            return new ShortcutItem(in);
        }

        @Override
        public ShortcutItem[] newArray(int size) {
            return new ShortcutItem[size];
        }
    };
}
