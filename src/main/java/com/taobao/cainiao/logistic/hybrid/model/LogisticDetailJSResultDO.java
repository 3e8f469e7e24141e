/*
 * Holds the package list and two order flags of a logistic detail result and makes them
 * Parcelable, so LogisticDetailJSDO can carry them nested.
 */
package com.taobao.cainiao.logistic.hybrid.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticDetailJSResultDO implements Parcelable, IMTOPDataObject {
    public List<LogisticsPackageDO> detailViewList;
    public boolean partOutPackage;
    public boolean combinedOrder;

    @Override
    public String toString() {
        return "LogisticDetailJSResultDO{" +
                "detailViewList=" + detailViewList +
                ", partOutPackage=" + partOutPackage +
                ", combinedOrder=" + combinedOrder +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes out through writeTypedList and comes back through createTypedArrayList
        // with LogisticsPackageDO.CREATOR, so each element is handled by LogisticsPackageDO's own
        // Parcelable code.
        dest.writeTypedList(this.detailViewList);
        // Each flag takes one byte, 1 for true and 0 for false. The constructor reads them in this
        // same order, list first, so swapping any write breaks every later read.
        dest.writeByte(this.partOutPackage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.combinedOrder ? (byte) 1 : (byte) 0);
    }

    public LogisticDetailJSResultDO() {
    }

    protected LogisticDetailJSResultDO(Parcel in) {
        this.detailViewList = in.createTypedArrayList(LogisticsPackageDO.CREATOR);
        this.partOutPackage = in.readByte() != 0;
        this.combinedOrder = in.readByte() != 0;
    }

    public static final Creator<LogisticDetailJSResultDO> CREATOR = new Creator<LogisticDetailJSResultDO>() {
        @Override
        public LogisticDetailJSResultDO createFromParcel(Parcel source) {
            return new LogisticDetailJSResultDO(source);
        }

        @Override
        public LogisticDetailJSResultDO[] newArray(int size) {
            return new LogisticDetailJSResultDO[size];
        }
    };
}
