/*
 * Holds a trade-level response: the per-package detail views plus the trade's goods, header texts
 * and order-number list, all parcelled together. Package entries reuse LogisticsPackageDO's parcel
 * code, so changing that class's wire order also changes this payload. The Parcel constructor must
 * read fields in the exact order writeToParcel writes them.
 */
package com.taobao.cainiao.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsDetailGoodsDO;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticsdetailPackageresultTradeIdGetResponseData implements Parcelable, IMTOPDataObject {
    /**
     * Declared as ArrayList, which matches the type createTypedArrayList returns, so no conversion
     * is needed on read.
     */
    public ArrayList<LogisticsPackageDO> detailViewList;

    public List<LogisticsDetailGoodsDO> goodsList;
    public boolean partOutPackage;

    public String title;//title显示
    public String iconTitle;//按钮title显示
    public String iconJumpUrl;//点击按钮跳转链接
    /**
     * Declared alongside the other titles, but on the wire it travels last, after tradeViewList.
     */
    public String highLightTitle;

    //单号相关
    public boolean combinedOrder;//是否为合单，默认为false
    public List<TradeIdModel> tradeViewList;//单号列表，详细的

    public static final Parcelable.Creator<LogisticsdetailPackageresultTradeIdGetResponseData> CREATOR = new Parcelable.Creator<LogisticsdetailPackageresultTradeIdGetResponseData>() {
        @Override
        public LogisticsdetailPackageresultTradeIdGetResponseData createFromParcel(Parcel source) {
            return new LogisticsdetailPackageresultTradeIdGetResponseData(source);
        }

        @Override
        public LogisticsdetailPackageresultTradeIdGetResponseData[] newArray(int size) {
            return new LogisticsdetailPackageresultTradeIdGetResponseData[size];
        }
    };

    public LogisticsdetailPackageresultTradeIdGetResponseData() {
    }

    /**
     * Mirrors writeToParcel field by field. Reordering any single line shifts every later read
     * onto the wrong data.
     */
    public LogisticsdetailPackageresultTradeIdGetResponseData(Parcel in) {
        this.detailViewList = in.createTypedArrayList(LogisticsPackageDO.CREATOR);
        this.goodsList = in.createTypedArrayList(LogisticsDetailGoodsDO.CREATOR);
        // Both booleans travel as one byte each. A nonzero byte reads back as true.
        this.partOutPackage = in.readByte() != 0;
        this.title = in.readString();
        this.iconTitle = in.readString();
        this.iconJumpUrl = in.readString();
        this.combinedOrder = in.readByte() != 0;
        // A tradeViewList written as null comes back as null, so callers should not assume an
        // empty list.
        this.tradeViewList = in.createTypedArrayList(TradeIdModel.CREATOR);
        this.highLightTitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.detailViewList);
        dest.writeTypedList(this.goodsList);
        // Writes 1 for true and 0 for false, matching the != 0 test in the constructor.
        dest.writeByte(this.partOutPackage ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.iconTitle);
        dest.writeString(this.iconJumpUrl);
        dest.writeByte(this.combinedOrder ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.tradeViewList);
        dest.writeString(this.highLightTitle);
    }
}
