/*
 * Describes one goods line inside a package: title, picture, price, quantity, item id, SKU and
 * link, all kept as strings. It makes the entry a Parcelable so that a package's packageItemList
 * can be parceled with it.
 */
package com.milavan.wireless.mtop.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TBLogisticGoodsItem implements Parcelable, IMTOPDataObject {
    public String title;
    public String itemPic;
    /**
     * price and quantity stay as text, and nothing in this class parses or checks them as numbers.
     */
    public String price;
    public String quantity;
    public String itemId;
    public String itemSku;
    public String itemUrl;

    public TBLogisticGoodsItem() {}

    /**
     * Reads the seven strings in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on only one side shifts values into the wrong fields. A null string
     * written as null reads back as null.
     */
    protected TBLogisticGoodsItem(Parcel in) {
        title = in.readString();
        itemPic = in.readString();
        price = in.readString();
        quantity = in.readString();
        itemId = in.readString();
        itemSku = in.readString();
        itemUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(itemPic);
        dest.writeString(price);
        dest.writeString(quantity);
        dest.writeString(itemId);
        dest.writeString(itemSku);
        dest.writeString(itemUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TBLogisticGoodsItem> CREATOR = new Creator<TBLogisticGoodsItem>() {
        @Override
        public TBLogisticGoodsItem createFromParcel(Parcel in) {
            return new TBLogisticGoodsItem(in);
        }

        @Override
        public TBLogisticGoodsItem[] newArray(int size) {
            return new TBLogisticGoodsItem[size];
        }
    };
}
