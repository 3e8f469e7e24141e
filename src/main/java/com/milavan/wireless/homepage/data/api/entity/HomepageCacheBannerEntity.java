/*
 * Holds three parallel banner arrays for the homepage cache and parcels them in the order
 * imageUrls, linkUrls, actionIds. It also fingerprints their content as an MD5 string.
 */
package com.milavan.wireless.homepage.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.milavan.wireless.cdss.comon.MD5Util;

public class HomepageCacheBannerEntity implements Parcelable {

    public String[] imageUrls;  // banner地址列表

    public String[] linkUrls;   // 链接地址

    public String[] actionIds; // 行为标识

    public HomepageCacheBannerEntity() {
    }

    /**
     * Must read the arrays in the same order that writeToParcel writes them.
     */
    protected HomepageCacheBannerEntity(Parcel in) {
        super();
        imageUrls = in.createStringArray();
        linkUrls = in.createStringArray();
        actionIds = in.createStringArray();
    }

    public static final Creator<HomepageCacheBannerEntity> CREATOR = new Creator<HomepageCacheBannerEntity>() {
        public HomepageCacheBannerEntity createFromParcel(Parcel in) {
            return new HomepageCacheBannerEntity(in);
        }

        public HomepageCacheBannerEntity[] newArray(int size) {
            return new HomepageCacheBannerEntity[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(imageUrls);
        dest.writeStringArray(linkUrls);
        dest.writeStringArray(actionIds);
    }

    /**
     * banner任何一个相关属性发生变化后，生成的md5都应该不一样
     * action_id算进去
     */
    public String getContentMd5() {
        // Each index i appends linkUrls[i], imageUrls[i] and actionIds[i] with commas between them
        // but nothing between entries, so one entry (l, a, x) hashes "contentl,a,x". Empty arrays
        // also hash just "content".
        StringBuilder md5 = new StringBuilder("content");
        // 各个数组的长度不同时，只对"content"取md5
        for (int i = 0; i < imageUrls.length && imageUrls.length == linkUrls.length
                && imageUrls.length == actionIds.length; i++) {
            md5.append(linkUrls[i]).append(",");
            md5.append(imageUrls[i]).append(",");
            md5.append(actionIds[i]);
        }
        return MD5Util.md5(md5.toString());
    }


}
