/*
 * Four-string complaint record that can be passed as a Parcelable. writeToParcel and the Parcel
 * constructor handle status, type, content and time in the same fixed order.
 */
package com.milavan.wireless.mtop.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LdComplainDO implements Parcelable,IMTOPDataObject {
    public String ldComplainStatus;
    public String ldComplainType;
    public String ldComplainContent;
    public String ldComplainTime;

    public LdComplainDO() {
    }

    /**
     * Reads the fields in write order. Because all four are strings, swapping two lines here would
     * silently swap their values without raising any error.
     */
    protected LdComplainDO(Parcel in) {
        ldComplainStatus = in.readString();
        ldComplainType = in.readString();
        ldComplainContent = in.readString();
        ldComplainTime = in.readString();
    }

    public static final Creator<LdComplainDO> CREATOR = new Creator<LdComplainDO>() {
        @Override
        public LdComplainDO createFromParcel(Parcel in) {
            return new LdComplainDO(in);
        }

        @Override
        public LdComplainDO[] newArray(int size) {
            return new LdComplainDO[size];
        }
    };

    /**
     * The write order here must stay aligned with the reads in the Parcel constructor above.
     */
    @Override
    public void writeToParcel(Parcel dest,int flags) {
        dest.writeString(ldComplainStatus);
        dest.writeString(ldComplainType);
        dest.writeString(ldComplainContent);
        dest.writeString(ldComplainTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
