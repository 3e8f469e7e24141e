/*
 * Carries the current cabinet cell and the cabinet it belongs to through a Parcel so they can be
 * passed between Android components. writeToParcel writes the cell first and then the cabinet, and
 * the Parcel constructor reads them back in that same order, so any field added to one side must
 * go in at the same position on the other.
 */
package com.milavan.wireless.cabinet.presentation.view.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.milavan.wireless.cabinet.data.entity.CabinetCellInfo;
import com.milavan.wireless.cabinet.data.entity.CabinetInfo;

public class CabinetOrderDeliveryToCellEntity implements Parcelable {

    //当前格口信息
    public CabinetCellInfo mCurrentCell;
    //当前智能柜信息
    public CabinetInfo mCurrentCabinet;

    protected CabinetOrderDeliveryToCellEntity(Parcel in) {
        // Each nested object is read with its own class's loader, and a null written by
        // writeParcelable comes back as null.
        this.mCurrentCell = in.readParcelable(CabinetCellInfo.class.getClassLoader());
        this.mCurrentCabinet = in.readParcelable(CabinetInfo.class.getClassLoader());
    }

    public CabinetOrderDeliveryToCellEntity() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mCurrentCell, flags);
        dest.writeParcelable(this.mCurrentCabinet, flags);
    }

    public static final Creator<CabinetOrderDeliveryToCellEntity> CREATOR = new Creator<CabinetOrderDeliveryToCellEntity>() {
        @Override
        public CabinetOrderDeliveryToCellEntity createFromParcel(Parcel pIn) {
            return new CabinetOrderDeliveryToCellEntity(pIn);
        }

        @Override
        public CabinetOrderDeliveryToCellEntity[] newArray(int pSize) {
            return new CabinetOrderDeliveryToCellEntity[pSize];
        }
    };
}
