/*
 * Carries three string query parameters, mailNo, cpCode and orderCode, across Android Parcel
 * boundaries. writeToParcel writes them in field order and the protected Parcel constructor reads
 * them back in that same order, so the two must change together. CREATOR passes parcel reads to
 * that constructor and array requests to a plain sized array.
 */
package com.milavan.wireless.homepage.presentation.view.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryPackageListParamEntity implements Parcelable {
    public String mailNo;
    public String cpCode;
    public String orderCode;

    public QueryPackageListParamEntity() {

    }

    public static final Creator<QueryPackageListParamEntity> CREATOR = new Creator<QueryPackageListParamEntity>() {
        @Override
        public QueryPackageListParamEntity createFromParcel(final Parcel in) {
            return createEntityFromParcel(in);
        }

        @Override
        public QueryPackageListParamEntity[] newArray(final int size) {
            return newEntityArray(size);
        }

        public QueryPackageListParamEntity createEntityFromParcel(final Parcel in) {
            return new QueryPackageListParamEntity(in);
        }

        public QueryPackageListParamEntity[] newEntityArray(final int size) {
            return new QueryPackageListParamEntity[size];
        }
    };
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Reads must mirror the order in writeToParcel; swapping two lines would silently exchange the
     * values.
     */
    protected QueryPackageListParamEntity(Parcel in) {
        this.mailNo = in.readString();
        this.cpCode = in.readString();
        this.orderCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mailNo);
        dest.writeString(cpCode);
        dest.writeString(orderCode);
    }
}
