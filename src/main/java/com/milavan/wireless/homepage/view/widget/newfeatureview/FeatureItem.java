/*
 * Plain data holder for one home-page feature entry, carried between components as a Parcelable.
 * Most settings are kept as raw strings, including needLogin, colors, and icon sizes and margins
 * in dp, and the view that shows the item parses them. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so both lists must change together.
 */
package com.milavan.wireless.homepage.view.widget.newfeatureview;

import android.os.Parcel;
import android.os.Parcelable;

public class FeatureItem implements Parcelable {

    public String title;
    public String key;
    /**
     * Kept as text; the view treats only a case-insensitive "true" as requiring login, so null or
     * any other value means no login.
     */
    public String needLogin;
    public String url;//点击后跳转的路径
    public String iconUrl;//功能icon
    public String params;//埋点参数
    public String hintIconUrl; //提示图标
    public String bizIconUrl; //角标icon
    public String spm_cd; //spm编码
    public String background;

    public String titleTextColor; //title 文字颜色
    /**
     * Digits in dp; the view passes a non-empty value to Integer.parseInt, so any other text
     * throws NumberFormatException there, while an empty value falls back to a default.
     */
    public String iconHeight;  //功能icon高度
    public String iconWidth;  //功能icon宽度
    public String iconTopMargin;  //功能icon上边距
    public String iconBottomMargin;  //功能icon下边距

    public boolean bizIconDefaultVisible; //促达角标默认是否展示，若为true，需要进入页面展示

    /**
     * A value of 0 hides the number badge; any other value, including a negative one, is shown as
     * text.
     */
    public int redDotsNum;//红点数

    public FeatureItem() {

    }

    protected FeatureItem(Parcel in) {
        title = in.readString();
        key = in.readString();
        needLogin = in.readString();
        url = in.readString();
        iconUrl = in.readString();
        params = in.readString();
        hintIconUrl = in.readString();
        bizIconUrl = in.readString();
        spm_cd = in.readString();
        background = in.readString();
        titleTextColor = in.readString();
        iconHeight = in.readString();
        iconWidth = in.readString();
        iconTopMargin = in.readString();
        iconBottomMargin = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, matching writeToParcel.
        bizIconDefaultVisible = in.readByte() != 0;
        redDotsNum = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(key);
        dest.writeString(needLogin);
        dest.writeString(url);
        dest.writeString(iconUrl);
        dest.writeString(params);
        dest.writeString(hintIconUrl);
        dest.writeString(bizIconUrl);
        dest.writeString(spm_cd);
        dest.writeString(background);
        dest.writeString(titleTextColor);
        dest.writeString(iconHeight);
        dest.writeString(iconWidth);
        dest.writeString(iconTopMargin);
        dest.writeString(iconBottomMargin);
        dest.writeByte((byte) (bizIconDefaultVisible ? 1 : 0));
        // The int is written last, so it must also be read last in the Parcel constructor.
        dest.writeInt(redDotsNum);
    }





    /**
     * 0 means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR field; it rebuilds single items and arrays of items
     * from a Parcel.
     */
    public static final Parcelable.Creator<FeatureItem> CREATOR
        = new Parcelable.Creator<FeatureItem>() {
        public FeatureItem createFromParcel(Parcel in) {
            return new FeatureItem(in);
        }

        public FeatureItem[] newArray(int size) {
            return new FeatureItem[size];
        }
    };








    @Override
    public String toString() {
        return "FeatureItem{" +
                "title='" + title + '\'' +
                ", key='" + key + '\'' +
                ", needLogin='" + needLogin + '\'' +
                ", url='" + url + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", params='" + params + '\'' +
                ", hintIconUrl='" + hintIconUrl + '\'' +
                ", bizIconUrl='" + bizIconUrl + '\'' +
                ", spm_cd='" + spm_cd + '\'' +
                ", background='" + background + '\'' +
                ", titleTextColor='" + titleTextColor + '\'' +
                ", iconHeight='" + iconHeight + '\'' +
                ", iconWidth='" + iconWidth + '\'' +
                ", iconTopMargin='" + iconTopMargin + '\'' +
                ", iconBottomMargin='" + iconBottomMargin + '\'' +
                ", redDotsNum=" + redDotsNum +
                '}';
    }
}
