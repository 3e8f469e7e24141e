/*
 * Rebuilds StationStationDTO objects by calling their Parcel constructor and allocates typed
 * arrays; installed as StationStationDTO.CREATOR.
 */
package com.milavan.wireless.mtop.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

final class StationStationDTOCreator implements Parcelable.Creator<StationStationDTO> {
    @Override
    public StationStationDTO createFromParcel(Parcel source) {
        return new StationStationDTO(source);
    }

    @Override
    public StationStationDTO[] newArray(int size) {
        return new StationStationDTO[size];
    }
}
