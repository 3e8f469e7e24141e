/*
 * Carries an ad record's image link, target link and business parameter text on top of the base ad
 * fields, and moves it between Android components through a Parcel. writeToParcel and the Parcel
 * constructor share one order: base fields through super first, then the three strings.
 */
package com.milavan.wireless.homepage.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

public class HomePageStartUpBean extends BaseAdsBean implements Parcelable {

    public String imageUrl;
    public String linkUrl;
    /**
     * The ad's business parameters, a JSON text; its "frequency" gates how often the banner shows.
     */
    public String adsBizParameter;

    /**
     * The anonymous class uses the raw Creator type, so createFromParcel and newArray return
     * Object and forward to the typed helpers.
     */
    public static final Parcelable.Creator<HomePageStartUpBean> CREATOR = new Parcelable.Creator() {
        public HomePageStartUpBean parseStartUpBean(Parcel parcel) {
            return new HomePageStartUpBean(parcel);
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return parseStartUpBean(source);
        }

        public HomePageStartUpBean[] newStartUpBeanArray(int size) {
            return new HomePageStartUpBean[size];
        }

        @Override
        public Object[] newArray(int size) {
            return newStartUpBeanArray(size);
        }
    };


    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.imageUrl);
        dest.writeString(this.linkUrl);
        dest.writeString(this.adsBizParameter);
    }

    public HomePageStartUpBean() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote, so reordering either side shifts each later
     * string into the wrong field.
     */
    protected HomePageStartUpBean(Parcel in) {
        super(in);
        this.imageUrl = in.readString();
        this.linkUrl = in.readString();
        this.adsBizParameter = in.readString();
    }


}
