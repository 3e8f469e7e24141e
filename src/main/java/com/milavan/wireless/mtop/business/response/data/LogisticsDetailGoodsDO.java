/*
 * Describes one goods line of a logistics order: ids, name, quantity, value, URLs, seller
 * property, status, package name and a feature string. It travels through an Android Parcel whose
 * order differs from the field declaration order, starting with goodsName, and writeToParcel and
 * the Parcel constructor must keep that same order.
 */
package com.milavan.wireless.mtop.business.response.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticsDetailGoodsDO implements Parcelable,IMTOPDataObject {
    public long orderGoodsId;      // 物流订单商品id

    public String goodsName;       // 商品名称

    public long goodsQuantity;     // 商品数量

    public long itemValue;         // 商品价值

    public String taobaoGoodUrl;   // tb商品url

    public String allPicUrl;       // 商品图片

    public String sellProperty;    // 卖家选择的属性

    // 状态
    public long goodsStatus;

    public String packageName;     // 包裹名称

    public String feature;         // 特征

	public LogisticsDetailGoodsDO() {}

    /**
     * Reads in the order goodsName, goodsQuantity, itemValue, allPicUrl, taobaoGoodUrl,
     * orderGoodsId, sellProperty, packageName, feature, goodsStatus. Swapping two longs, such as
     * goodsQuantity and itemValue, would load each into the other without raising any error.
     */
    protected LogisticsDetailGoodsDO(Parcel in) {
        goodsName = in.readString();
        goodsQuantity = in.readLong();
        itemValue = in.readLong();
        allPicUrl = in.readString();
        taobaoGoodUrl = in.readString();
        orderGoodsId = in.readLong();
        sellProperty = in.readString();
        packageName = in.readString();
        feature     = in.readString();
        goodsStatus = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The write order must match the constructor exactly; a new field has to go in at the same
        // position in both places.
        parcel.writeString(goodsName);
        parcel.writeLong(goodsQuantity);
        parcel.writeLong(itemValue);
        parcel.writeString(allPicUrl);
        parcel.writeString(taobaoGoodUrl);
        parcel.writeLong(orderGoodsId);
        parcel.writeString(sellProperty);
        parcel.writeString(packageName);
        parcel.writeString(feature);
        parcel.writeLong(goodsStatus);
    }

    public static final Creator<LogisticsDetailGoodsDO> CREATOR = new Creator<LogisticsDetailGoodsDO>() {
        @Override
        public LogisticsDetailGoodsDO createFromParcel(Parcel in) {
            return new LogisticsDetailGoodsDO(in);
        }

        @Override
        public LogisticsDetailGoodsDO[] newArray(int size) {
            return new LogisticsDetailGoodsDO[size];
        }
    };
}
