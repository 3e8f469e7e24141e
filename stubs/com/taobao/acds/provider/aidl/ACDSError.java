// Stand-in for the sync SDK's (ACDS) error that its remote calls hand to callbacks: a status,
// an error code and a message, carried through a Parcel in that order.
package com.taobao.acds.provider.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class ACDSError implements Parcelable {
    public int statusCode;
    public String errorCode;
    public String errorMsg;
    public String bizErrorCode;

    public ACDSError() {
    }

    public ACDSError(int statusCode, String errorCode, String errorMsg) {
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /** The error code is the status written as text, as the other callers pass it. */
    public ACDSError(int statusCode, String errorMsg) {
        this(statusCode, String.valueOf(statusCode), errorMsg);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void readFromParcel(Parcel in) {
        statusCode = in.readInt();
        errorCode = in.readString();
        errorMsg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(statusCode);
        out.writeString(errorCode);
        out.writeString(errorMsg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ACDSError> CREATOR = new Creator<ACDSError>() {
        @Override
        public ACDSError createFromParcel(Parcel in) {
            ACDSError error = new ACDSError();
            error.readFromParcel(in);
            return error;
        }

        @Override
        public ACDSError[] newArray(int size) {
            return new ACDSError[size];
        }
    };
}
