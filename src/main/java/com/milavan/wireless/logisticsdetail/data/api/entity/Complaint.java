/*
 * Holds complaint state: type, name, message, last complaint time, a numeric status, title, two
 * links and three booleans. The Parcel constructor reads strings, an int and three flag bytes in
 * exactly the order writeToParcel writes them. CommonService embeds this class through
 * writeParcelable, so changing the order also breaks reading a CommonService that contains one.
 */
package com.milavan.wireless.logisticsdetail.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class Complaint implements Parcelable, IMTOPDataObject {
    
    public String complaintType;
    public String complaintName;
    public String complaintMsg;
    public String complaintTime;//最近一次投诉时间
    public int complaintStatus;
    public String title;
    public String complaintStaticUrl;
    public boolean isCanComplaint;
    public boolean hasComplaint;
    public boolean enterStaticPage;
    public String jumpUrl;


    public Complaint(){
    }
    
    protected Complaint(Parcel in) {
        complaintType = in.readString();
        complaintName = in.readString();
        complaintMsg = in.readString();
        complaintTime = in.readString();
        // complaintStatus sits between the fourth and fifth strings in the stream; moving it on
        // one side only shifts every later read.
        complaintStatus = in.readInt();
        title = in.readString();
        complaintStaticUrl = in.readString();
        // Three consecutive flag bytes, each 1 for true and 0 for false, follow the two link
        // strings.
        isCanComplaint = in.readByte() != 0;
        hasComplaint = in.readByte() != 0;
        enterStaticPage = in.readByte() != 0;
        jumpUrl = in.readString();
    }

    public static final Creator<Complaint> CREATOR = new Creator<Complaint>() {
        @Override
        public Complaint createFromParcel(Parcel in) {
            return new Complaint(in);
        }

        @Override
        public Complaint[] newArray(int size) {
            return new Complaint[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(complaintType);
        dest.writeString(complaintName);
        dest.writeString(complaintMsg);
        dest.writeString(complaintTime);
        dest.writeInt(complaintStatus);
        dest.writeString(title);
        dest.writeString(complaintStaticUrl);
        dest.writeByte((byte) (isCanComplaint ? 1 : 0));
        dest.writeByte((byte) (hasComplaint ? 1 : 0));
        dest.writeByte((byte) (enterStaticPage ? 1 : 0));
        dest.writeString(jumpUrl);
    }
}
