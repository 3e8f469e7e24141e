/*
 * Describes a service with a type, name, description, visibility flag and nested Complaint, and
 * copies itself through an Android Parcel. The Parcel constructor must read fields in the exact
 * order writeToParcel writes them, and CommonServiceCreator calls that constructor.
 */
package com.milavan.wireless.mtop.business.response.data;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CommonService implements Parcelable, IMTOPDataObject {

    public static final Creator<CommonService> CREATOR = new CommonServiceCreator();

    /**
     * 服务类型
     */
    public int type;

    /**
     * 服务名称
     */
    public String serviceName;

    /**
     * 描述
     */
    public String desc;

    /**
     * 是否显示
     */
    public boolean isShow;

    /**
     * 投诉详情信息
     */
    public Complaint complaint;

    public CommonService() {
    }

    protected CommonService(Parcel in) {
        this.type = in.readInt();
        this.serviceName = in.readString();
        this.desc = in.readString();
        this.isShow = in.readByte() != 0;

        // Reads the nested Complaint with its own class loader, and a null complaint round-trips
        // as null.
        this.complaint = in.readParcelable(Complaint.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.serviceName);
        dest.writeString(this.desc);

        dest.writeByte((byte) (this.isShow ? 1 : 0));

        dest.writeParcelable(complaint, flags);
    }
}
