/*
 * Describes one banner ad item and carries it through Android Parcels. The item holds an id, an
 * image, a price, a link, a URL scheme, a default flag and two lists of tracking URLs.
 * writeToParcel writes eight values in a fixed order that differs from the field declarations, and
 * the Parcel constructor mirrors that write order. When the static $ipChange hook is set, each
 * method forwards to ipc$dispatch instead of running its body.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * tanx广告
 */
public class LogisticDetailTANXBannerAdsBean implements Parcelable, IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    public String itemId;//商品ID
    public String whiteBgImg;//白底图
    public String price;//价格
    public String linkUrl;//商品落地详情页链接
    public String urlScheme;
    public boolean isDefault;//是否默认

    /**
     * Either list may be null. A null list is written as a -1 length and comes back null.
     */
    public List<String> impressionTrackingUrls;
    public List<String> clickTrackingUrls;

    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return 0;
        }
        return ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // whiteBgImg goes first, ahead of itemId, unlike the declaration order. The
            // constructor follows this write order, so new fields must be added on both sides at
            // the same position.
            dest.writeString(this.whiteBgImg);
            dest.writeString(this.itemId);
            dest.writeString(this.price);
            dest.writeString(this.linkUrl);
            dest.writeString(this.urlScheme);
            // The boolean is stored as one byte, 1 for true and 0 for false. The constructor
            // treats any nonzero byte as true.
            dest.writeByte((byte) (this.isDefault ? 1 : 0));
            dest.writeStringList(this.impressionTrackingUrls);
            dest.writeStringList(this.clickTrackingUrls);
            return;
        }
        // With the hook set, no field is written here.
        ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
    }

    public static final Creator<LogisticDetailTANXBannerAdsBean> CREATOR = new Creator() {
        public static transient volatile IpChange $ipChange;

        // Delegates to createTANXBannerAdsBean, which runs the Parcel constructor.
        public Object createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? createTANXBannerAdsBean(in) : ipChange.ipc$dispatch("c057b5b", new Object[]{this, in});
        }


        public Object[] newArray(int size) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? newTANXBannerAdsBeanArray(size) : (Object[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
        }


        public LogisticDetailTANXBannerAdsBean createTANXBannerAdsBean(Parcel in) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? new LogisticDetailTANXBannerAdsBean(in) : (LogisticDetailTANXBannerAdsBean) ipChange.ipc$dispatch("61792495", new Object[]{this, in});
        }


        public LogisticDetailTANXBannerAdsBean[] newTANXBannerAdsBeanArray(int size) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? new LogisticDetailTANXBannerAdsBean[size] : (LogisticDetailTANXBannerAdsBean[]) ipChange.ipc$dispatch("e7d76a27", new Object[]{this, new Integer(size)});
        }
    };

    public LogisticDetailTANXBannerAdsBean() {
    }

    /**
     * Reads whiteBgImg before itemId to match writeToParcel; swapping these two reads would
     * exchange the image and the id.
     */
    public LogisticDetailTANXBannerAdsBean(Parcel parcel) {
        this.whiteBgImg = parcel.readString();
        this.itemId = parcel.readString();
        this.price = parcel.readString();
        this.linkUrl = parcel.readString();
        this.urlScheme = parcel.readString();
        // For example, a written byte of 1 gives true and 0 gives false.
        this.isDefault = parcel.readByte() != 0;
        // Each call returns a new ArrayList, or null where a null list was written.
        this.impressionTrackingUrls = parcel.createStringArrayList();
        this.clickTrackingUrls = parcel.createStringArrayList();
    }
}
