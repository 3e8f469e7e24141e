/*
 * Parcelable record of who acted on a postman dispatch: an operator type code, its display text
 * and a name. The Parcel constructor and writeToParcel move those three fields in the same int,
 * string, string order, and CREATOR rebuilds instances from a parcel. Equality and hashing use
 * only userType and name, leaving userTypeCn out.
 */
package com.milavan.wireless.postman.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 邮递员调派记录实体类
 */

public class PostmanDispatchRecordEntity implements Parcelable, IMTOPDataObject {

    /**
     * 操作人类型
     */
    private int userType;
    private String userTypeCn;
    /**
     * 操作人名称
     */
    private String name;

    public PostmanDispatchRecordEntity(){

    }

    protected PostmanDispatchRecordEntity(Parcel in) {
        userType = in.readInt();
        userTypeCn = in.readString();
        name = in.readString();
    }

    public static final Creator<PostmanDispatchRecordEntity> CREATOR = new Creator<PostmanDispatchRecordEntity>() {
        @Override
        public PostmanDispatchRecordEntity createFromParcel(Parcel in) {
            return new PostmanDispatchRecordEntity(in);
        }

        @Override
        public PostmanDispatchRecordEntity[] newArray(int size) {
            return new PostmanDispatchRecordEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor.
        dest.writeInt(userType);
        dest.writeString(userTypeCn);
        dest.writeString(name);
    }


    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserTypeCn() {
        return userTypeCn;
    }

    public void setUserTypeCn(String userTypeCn) {
        this.userTypeCn = userTypeCn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "PostmanDispatchRecordEntity{" +
                "userType=" + userType +
                ", userTypeCn='" + userTypeCn + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a base
        // instance.
        if (o == null || getClass() != o.getClass()) return false;

        PostmanDispatchRecordEntity that = (PostmanDispatchRecordEntity) o;

        if (userType != that.userType) return false;
        // Null-tolerant name comparison: two null names match, but a null and a non-null name do
        // not.
        return name != null ? name.equals(that.name) : that.name == null;

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal records hash alike. For example, userType 2
        // with a null name hashes to 2*31+0 = 62.
        int result = userType;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
