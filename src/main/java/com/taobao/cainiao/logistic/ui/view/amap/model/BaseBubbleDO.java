/*
 * Bubble data for a marker, parceled by writing each field in a fixed order and reading them back
 * in that same order in the Parcel constructor.
 */
package com.taobao.cainiao.logistic.ui.view.amap.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.cainiao.logistic.ui.view.amap.ampenum.NormalMarkerStyle;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BaseBubbleDO implements Parcelable,IMTOPDataObject {
    public int infowindowIcon;
    public String bubbleTopText;
    public String bubbleBottomText;
    public NormalMarkerStyle bubbleStyle;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the protected constructor exactly, since the parcel carries
        // no field names.
        dest.writeInt(this.infowindowIcon);
        dest.writeString(this.bubbleTopText);
        dest.writeString(this.bubbleBottomText);
        // The style travels as its ordinal, with -1 standing for null; reordering
        // NormalMarkerStyle's constants changes what the stored numbers mean.
        dest.writeInt(this.bubbleStyle == null ? -1 : this.bubbleStyle.ordinal());
    }
    public BaseBubbleDO(){

    }
    protected BaseBubbleDO(Parcel in) {
        this.infowindowIcon = in.readInt();
        this.bubbleTopText = in.readString();
        this.bubbleBottomText = in.readString();
        int tmpBubbleStyle = in.readInt();
        // Converts the ordinal back to a style through values(), and -1 back to null.
        this.bubbleStyle = tmpBubbleStyle == -1 ? null : NormalMarkerStyle.values()[tmpBubbleStyle];
    }

    /**
     * Parcelable needs this static CREATOR to rebuild single objects and arrays from a parcel.
     */
    public static final Creator<BaseBubbleDO> CREATOR = new Creator<BaseBubbleDO>() {
        @Override
        public BaseBubbleDO createFromParcel(Parcel source) {
            return new BaseBubbleDO(source);
        }

        @Override
        public BaseBubbleDO[] newArray(int size) {
            return new BaseBubbleDO[size];
        }
    };
}
