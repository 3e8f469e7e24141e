/*
 * Ad record carrying a single link, made parcelable so it can pass between Android components. The
 * base ad fields go first through super, then the link string, and the Parcel constructor reads
 * them back in that same order.
 */
package com.milavan.wireless.homepage.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

public class HomePageVipFloatBean extends BaseAdsBean implements Parcelable {
    public String link;

    /**
     * Raw Creator type, so createFromParcel and newArray return Object and delegate to typed
     * helpers that build the bean or an array of the requested size.
     */
    public static final Parcelable.Creator<HomePageVipFloatBean> CREATOR = new Parcelable.Creator() {
        public HomePageVipFloatBean parseVipFloatBean(Parcel parcel) {
            return new HomePageVipFloatBean(parcel);
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return parseVipFloatBean(source);
        }

        public HomePageVipFloatBean[] newVipFloatBeanArray(int size) {
            return new HomePageVipFloatBean[size];
        }

        @Override
        public Object[] newArray(int size) {
            return newVipFloatBeanArray(size);
        }
    };


    public HomePageVipFloatBean() {
    }

    protected HomePageVipFloatBean(Parcel in) {
        super(in);
        this.link = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.link);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
