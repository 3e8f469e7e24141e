/*
 * Groups the four card data sets of a package detail page (notice, goods, service and trace) and
 * parcels them as nested Parcelables. Any card may be null. LogisticsPackageDO goes through
 * serviceCardModel to count its templates.
 */
package com.taobao.cainiao.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.milavan.logistic.js.entity.LogisticsDetailGoodsCardData;
import com.taobao.milavan.logistic.js.entity.LogisticsDetailNoticeCardData;
import com.taobao.milavan.logistic.js.entity.LogisticsDetailServiceCardData;
import com.taobao.cainiao.logistic.js.entity.LogisticsDetailTraceCardData;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticsPackageModelInfo implements Parcelable, IMTOPDataObject {

    public LogisticsDetailNoticeCardData noticeCardModel;//通知卡片数据
    public LogisticsDetailGoodsCardData goodsCardModel;//商品卡片数据
    public LogisticsDetailServiceCardData serviceCardModel;//服务卡片数据
    public LogisticsDetailTraceCardData traceCardModel;//轨迹卡片数据

    public static final Parcelable.Creator<LogisticsPackageModelInfo> CREATOR = new Parcelable.Creator<LogisticsPackageModelInfo>() {
        @Override
        public LogisticsPackageModelInfo createFromParcel(Parcel source) {
            return new LogisticsPackageModelInfo(source);
        }

        @Override
        public LogisticsPackageModelInfo[] newArray(int size) {
            return new LogisticsPackageModelInfo[size];
        }
    };

    public LogisticsPackageModelInfo() {
    }

    /**
     * Reads in the same order writeToParcel writes: notice, goods, service, trace. Each card uses
     * its own type's class loader, and a card written as null comes back as null.
     */
    public LogisticsPackageModelInfo(Parcel in) {
        this.noticeCardModel = in.readParcelable(LogisticsDetailNoticeCardData.class.getClassLoader());
        this.goodsCardModel = in.readParcelable(LogisticsDetailGoodsCardData.class.getClassLoader());
        this.serviceCardModel = in.readParcelable(LogisticsDetailServiceCardData.class.getClassLoader());
        this.traceCardModel = in.readParcelable(LogisticsDetailTraceCardData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each card's class name before its content, so the reader can
        // pick the matching creator. Swapping two lines here without swapping the reads breaks
        // unparceling.
        dest.writeParcelable(this.noticeCardModel, flags);
        dest.writeParcelable(this.goodsCardModel, flags);
        dest.writeParcelable(this.serviceCardModel, flags);
        dest.writeParcelable(this.traceCardModel, flags);
    }
}
