/*
 * Holds a fixed jump target for the home-page desktop entry: a url, a show-once flag and a version
 * string, passed between components through Parcel. writeToParcel writes url, flag byte and
 * version, and the Parcel constructor reads the same three fields in the same order. Reordering
 * either side alone would shift every later field. CREATOR routes createFromParcel and newArray
 * through its own typed helpers.
 */
package com.milavan.wireless.homepage.data.orange;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 首页桌面入口固定跳转配置bean
 */

public class HomePageDirectJumpConfig implements Parcelable, IMTOPDataObject {

    public String url;
    public boolean isOnlyShowOneTime;
    public String version;

    protected HomePageDirectJumpConfig(Parcel in) {
        url = in.readString();
        // Only a zero byte gives false.
        isOnlyShowOneTime = in.readByte() != 0;
        version = in.readString();
    }
    public HomePageDirectJumpConfig() {
    }

    public static final Creator<HomePageDirectJumpConfig> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return createJumpConfig(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createJumpConfigArray(size);
        }

        public HomePageDirectJumpConfig createJumpConfig(Parcel in) {
            return new HomePageDirectJumpConfig(in);
        }

        public HomePageDirectJumpConfig[] createJumpConfigArray(int size) {
            return new HomePageDirectJumpConfig[size];
        }

    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeByte((byte) (isOnlyShowOneTime ? 1 : 0));
        dest.writeString(version);
    }
}
