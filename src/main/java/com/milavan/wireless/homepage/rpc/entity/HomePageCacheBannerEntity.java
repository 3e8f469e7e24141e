/*
 * Holds three parallel string arrays, where each index gives one banner entry's image url, link
 * url and action id. It travels as a Parcelable, and the Parcel constructor reads the arrays in
 * the order writeToParcel writes them. getContentMd5 reduces the content to an MD5 digest, so two
 * instances can be compared by fingerprint rather than element by element.
 */
package com.milavan.wireless.homepage.rpc.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.milavan.wireless.cdss.comon.MD5Util;

public class HomePageCacheBannerEntity implements Parcelable {
    public String[] imageUrls;
    public String[] linkUrls;
    public String[] actionIds;

    /**
     * createStringArray gives null where a null array was written, so a parcelled null array stays
     * null here.
     */
    protected HomePageCacheBannerEntity(Parcel in) {
        imageUrls = in.createStringArray();
        linkUrls = in.createStringArray();
        actionIds = in.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(imageUrls);
        dest.writeStringArray(linkUrls);
        dest.writeStringArray(actionIds);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HomePageCacheBannerEntity> CREATOR = new Parcelable.Creator<HomePageCacheBannerEntity>() {
        @Override
        public HomePageCacheBannerEntity createFromParcel(Parcel source) {
            return parseParcel(source);
        }

        @Override
        public HomePageCacheBannerEntity[] newArray(int size) {
            return createArray(size);
        }

        public HomePageCacheBannerEntity parseParcel(Parcel source){
            return new HomePageCacheBannerEntity(source);
        }

        public HomePageCacheBannerEntity[] createArray(int size){
            return new HomePageCacheBannerEntity[size];
        }
    };

    public HomePageCacheBannerEntity() {
    }

    public String getContentMd5() {
        StringBuilder sbud = new StringBuilder("content");
        for(int i = 0; i < imageUrls.length && imageUrls.length == linkUrls.length && imageUrls.length == actionIds.length; i ++){
            sbud.append(linkUrls[i]);
            sbud.append(",");
            sbud.append(imageUrls[i]);
            sbud.append(",");
            sbud.append(actionIds[i]);
        }
        return MD5Util.md5(sbud.toString());
    }
}
