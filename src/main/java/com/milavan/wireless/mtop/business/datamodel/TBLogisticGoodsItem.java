/*
 * Holds one item's title, picture, price, quantity, ids and link, all as strings, so price and
 * quantity are kept as text rather than numbers. writeToParcel writes the seven strings in
 * declaration order and the Parcel constructor reads them back in that order; CREATOR routes
 * unparceling through TBLogisticGoodsItemCreator.
 */
package com.milavan.wireless.mtop.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TBLogisticGoodsItem implements Parcelable,IMTOPDataObject {
    public String title;
    public String itemPic;
    public String price;
    public String quantity;
    public String itemId;
    public String itemSku;

    public String itemUrl;

    public TBLogisticGoodsItem() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.itemPic);
        dest.writeString(this.price);
        dest.writeString(this.quantity);
        dest.writeString(this.itemId);
        dest.writeString(this.itemSku);
        dest.writeString(itemUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field must go at the same position here and in writeToParcel, since the parcel carries
     * only the values in sequence and no field names.
     */
    protected TBLogisticGoodsItem(Parcel in) {
        this.title = in.readString();
        this.itemPic = in.readString();
        this.price = in.readString();
        this.quantity = in.readString();
        this.itemId = in.readString();
        this.itemSku = in.readString();
        this.itemUrl = in.readString();
    }

    public static final Creator<TBLogisticGoodsItem> CREATOR = new TBLogisticGoodsItemCreator();
}
