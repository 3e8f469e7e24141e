/*
 * Carries a package's status code, status text, description, progress bar value, and departure and
 * destination names, and can travel through an Android Parcel. writeToParcel writes the six
 * strings in a fixed order. CREATOR hands each Parcel to the protected constructor, which reads
 * the strings back in that same order.
 */
package com.milavan.wireless.mtop.business.response.data;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageStatus implements Parcelable, IMTOPDataObject {

    public String statusCode;

    public String status;

    public String desc;

    public String progressbar;

    public String departureName;

    public String destinationName;

    public PackageStatus() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or reordering a
     * field requires changing both, or values end up in the wrong fields.
     */
    protected PackageStatus(Parcel in) {
        statusCode = in.readString();
        status = in.readString();
        desc = in.readString();
        progressbar = in.readString();
        departureName = in.readString();
        destinationName = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusCode);
        dest.writeString(status);
        dest.writeString(desc);
        dest.writeString(progressbar);
        dest.writeString(departureName);
        dest.writeString(destinationName);
    }

    public static final Creator<PackageStatus> CREATOR = new Creator<PackageStatus>() {
        @Override
        public PackageStatus createFromParcel(Parcel source) {
            return new PackageStatus(source);
        }

        @Override
        public PackageStatus[] newArray(int size) {
            return new PackageStatus[size];
        }
    };
}
