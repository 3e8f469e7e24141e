/*
 * Parcelable holder for complaint entry state: whether to show the entry, a status int, a
 * complaint URL, a static-page flag and a static URL. The two booleans travel differently: one as
 * a byte and one as a "true"/"false" string, so the reading and writing sides must match exactly.
 */
package com.milavan.wireless.mtop.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticsComplaintInfo implements Parcelable, IMTOPDataObject {
    public boolean showComplaintEnter;
    public int complaintStatus;
    public String complaintUrl;
    public boolean enterStaticPage;
    public String complaintStaticUrl;

    public LogisticsComplaintInfo() {
        super();
    }

    protected LogisticsComplaintInfo(Parcel in) {
        // Any nonzero byte reads back as true; writeToParcel writes 1 or 0.
        showComplaintEnter = in.readByte() != 0;
        complaintStatus = in.readInt();
        complaintUrl = in.readString();
        // writeToParcel always writes the literal "true" or "false" here, so only "true" restores
        // true; any other text restores false.
        enterStaticPage = in.readString().equals("true");
        complaintStaticUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (showComplaintEnter ? 1 : 0));
        dest.writeInt(complaintStatus);
        dest.writeString(complaintUrl);
        // Written as text rather than a byte; changing this requires the same change in the Parcel
        // constructor.
        dest.writeString(enterStaticPage ? "true" : "false");
        dest.writeString(complaintStaticUrl);
    }

    public static final Parcelable.Creator<LogisticsComplaintInfo> CREATOR = new LogisticsComplaintInfoCreator();

}
