/*
 * Carries a complaint's type, name, message, time, status, title, static URL, three flags and jump
 * URL, and copies itself through an Android Parcel. The Parcel constructor reads every field back
 * in the exact order writeToParcel writes it, so adding or moving a field means changing both
 * methods together. ComplaintCreator rebuilds instances through that constructor.
 */
package com.milavan.wireless.mtop.business.response.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class Complaint implements Parcelable, IMTOPDataObject {

    public static final Creator<Complaint> CREATOR = new ComplaintCreator();

    public String complaintType;
    public String complaintName;
    public String complaintMsg;
    public String complaintTime;
    public int complaintStatus;
    public String title;
    public String complaintStaticUrl;
    public boolean isCanComplaint;
    public boolean hasComplaint;

    public boolean enterStaticPage;
    public String jumpUrl;

    public Complaint() {
    }

    protected Complaint(Parcel in) {
        this.complaintType = in.readString();
        this.complaintName = in.readString();
        this.complaintMsg = in.readString();
        this.complaintTime = in.readString();
        // complaintStatus travels as an int between complaintTime and title, and reading it at any
        // other position would shift every later value.
        this.complaintStatus = in.readInt();
        this.title = in.readString();
        this.complaintStaticUrl = in.readString();
        // Each boolean was written as one byte, 1 or 0, and any nonzero byte reads back as true.
        this.isCanComplaint = in.readByte() != 0;
        this.hasComplaint = in.readByte() != 0;
        this.enterStaticPage = in.readByte() != 0;
        this.jumpUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dex2jar0.setFlag(dex2jar0.isFlagSet() ? 1 : 0);
        dest.writeString(this.complaintType);
        dest.writeString(this.complaintName);
        dest.writeString(this.complaintMsg);
        dest.writeString(this.complaintTime);
        dest.writeInt(this.complaintStatus);
        dest.writeString(this.title);
        dest.writeString(this.complaintStaticUrl);
        dest.writeByte((byte) (this.isCanComplaint ? 1 : 0));
        dest.writeByte((byte) (this.hasComplaint ? 1 : 0));
        dest.writeByte((byte) (this.enterStaticPage ? 1 : 0));
        dest.writeString(this.jumpUrl);
    }
}
