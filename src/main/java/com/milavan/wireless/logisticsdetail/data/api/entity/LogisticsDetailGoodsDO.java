/*
 * Holds one goods line of a package and flattens it into an Android Parcel and back. writeToParcel
 * and the Parcel constructor walk the fields in the same order, so adding or moving a field means
 * editing both. The nested attribute object is not parcelled as a whole; only its icon string is.
 * CREATOR rebuilds instances through the Parcel constructor.
 */
package com.milavan.wireless.logisticsdetail.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticsDetailGoodsDO implements Parcelable, IMTOPDataObject {
    public String goodsName;
    public long goodsQuantity;
    public long itemValue;
    public String allPicUrl;
    public String taobaoGoodUrl;
    public long orderGoodsId;
    public String sellProperty;
    public String packageName;
    public String feature;
    public long goodsStatus;
    public String itemId;
    /** The order the goods line belongs to; lines of one order sit next to each other. */
    public long taobaoTradeId;
    /** When the order was paid (null: not known). */
    public java.util.Date tptTime;
    /** Extra display attributes of the line (the logistic detail reads its first item's icon). */
    public GoodsAttr attr;

    /**
     * The display attributes of a goods line.
     */
    public static class GoodsAttr implements IMTOPDataObject {
        /**
         * The only attribute field, and so the only part of attr that survives parcelling.
         */
        public String FIRST_ITEM_ICON;
    }

    public LogisticsDetailGoodsDO() {
    }

    protected LogisticsDetailGoodsDO(Parcel in) {
        this.goodsName = in.readString();
        this.goodsQuantity = in.readLong();
        this.itemValue = in.readLong();
        this.allPicUrl = in.readString();
        this.taobaoGoodUrl = in.readString();
        this.orderGoodsId = in.readLong();
        this.sellProperty = in.readString();
        this.packageName = in.readString();
        this.feature = in.readString();
        this.goodsStatus = in.readLong();
        this.itemId = in.readString();
        this.taobaoTradeId = in.readLong();
        // A null date was written as -1, so -1 maps back to null. Any other value is epoch
        // milliseconds; for example, 1000 becomes new Date(1000).
        long payTime = in.readLong();
        this.tptTime = payTime == -1 ? null : new java.util.Date(payTime);
        // attr is rebuilt only from a non-null icon. When the writer had no attr, or had an attr
        // whose icon was null, the copy's attr stays null.
        String firstItemIcon = in.readString();
        if (firstItemIcon != null) {
            this.attr = new GoodsAttr();
            this.attr.FIRST_ITEM_ICON = firstItemIcon;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goodsName);
        dest.writeLong(this.goodsQuantity);
        dest.writeLong(this.itemValue);
        dest.writeString(this.allPicUrl);
        dest.writeString(this.taobaoGoodUrl);
        dest.writeLong(this.orderGoodsId);
        dest.writeString(this.sellProperty);
        dest.writeString(this.packageName);
        dest.writeString(this.feature);
        dest.writeLong(this.goodsStatus);
        dest.writeString(this.itemId);
        dest.writeLong(this.taobaoTradeId);
        // Dates travel as epoch milliseconds, with -1 standing for null, matching the decoding in
        // the Parcel constructor.
        dest.writeLong(this.tptTime == null ? -1 : this.tptTime.getTime());
        // Only the icon string of attr is written; null covers both a missing attr and a missing
        // icon.
        dest.writeString(this.attr == null ? null : this.attr.FIRST_ITEM_ICON);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LogisticsDetailGoodsDO> CREATOR = new Creator<LogisticsDetailGoodsDO>() {
        public LogisticsDetailGoodsDO[] newGoodsDOArray(int size) {
            return new LogisticsDetailGoodsDO[size];
        }

        public LogisticsDetailGoodsDO readGoodsDO(Parcel in) {
            return new LogisticsDetailGoodsDO(in);
        }

        @Override
        public LogisticsDetailGoodsDO createFromParcel(Parcel source) {
            return readGoodsDO(source);
        }

        @Override
        public LogisticsDetailGoodsDO[] newArray(int size) {
            return newGoodsDOArray(size);
        }
    };
}
