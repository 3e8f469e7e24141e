/*
 * Name, contact, avatar and address details of a person, parcelable between Android components and
 * usable as an mtop data object. The Parcel constructor and writeToParcel handle nine string
 * fields in one fixed order, and subclasses such as PostmanCourierInfoEntity build on that order
 * by writing after them. getThreeLevelAddress joins the province, city and area names, and
 * getFullAddress puts that text ahead of the street address.
 */
package com.milavan.wireless.postman.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PostmanCustomInfoEntity implements Parcelable, IMTOPDataObject {

    /**
     * name,头像，电话，地址
     */
    public String name;
    public String avatarUrl;
    public String phone;
    public String address;

    /**
     * 邮递员、发件人、收件人其中补全的地址信息
     */
    // 省、市、区/县
    public String provName;
    public String cityName;
    public String areaName;
    public String areaId;
    // 邮编
    public String zipCode;


    public PostmanCustomInfoEntity() {

    }

    /**
     * Reads the nine strings in the order writeToParcel writes them. PostmanCourierInfoEntity
     * calls it first and then reads its own fields from where this stops.
     */
    public PostmanCustomInfoEntity(Parcel in) {
        this.name = in.readString();
        this.avatarUrl = in.readString();
        this.phone = in.readString();
        this.address = in.readString();
        this.provName = in.readString();
        this.cityName = in.readString();
        this.areaName = in.readString();
        this.areaId = in.readString();
        this.zipCode = in.readString();
    }

    /**
     * Parcelable 实现
     */
    public static final Creator<PostmanCustomInfoEntity> CREATOR = new Creator<PostmanCustomInfoEntity>() {

        @Override
        public PostmanCustomInfoEntity createFromParcel(Parcel in) {
            return new PostmanCustomInfoEntity(in);
        }

        @Override
        public PostmanCustomInfoEntity[] newArray(int size) {
            return new PostmanCustomInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.name);
        out.writeString(this.avatarUrl);
        out.writeString(this.phone);
        out.writeString(this.address);
        out.writeString(this.provName);
        out.writeString(this.cityName);
        out.writeString(this.areaName);
        out.writeString(this.areaId);
        out.writeString(this.zipCode);

    }
    /** Parcelable 实现结束 **/

    /**
     * 完整的省市区地址
     */
    public String getThreeLevelAddress() {
        // Empty or null parts are skipped and the rest are joined with no separator. For example,
        // provName Zhejiang, a null cityName and areaName Xihu give ZhejiangXihu. If all three are
        // empty the result is an empty string, never null.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(provName)) {
            sb.append(provName);
        }
        if (!TextUtils.isEmpty(cityName)) {
            sb.append(cityName);
        }
        if (!TextUtils.isEmpty(areaName)) {
            sb.append(areaName);
        }
        return sb.toString();
    }

    /**
     * 返回完整的地址
     */
    public String getFullAddress() {
        // Appends the street address straight after the region text with no space. If both the
        // region text and the address are empty, the result is an empty string.
        StringBuilder sb = new StringBuilder();
        String threeLevelAddress = getThreeLevelAddress();
        if (!TextUtils.isEmpty(threeLevelAddress)) {
            sb.append(threeLevelAddress);
        }
        if (!TextUtils.isEmpty(address)) {
            sb.append(address);
        }
        return sb.toString();
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
