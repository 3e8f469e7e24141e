/*
 * Courier profile that extends the person info parcel with rating, punctuality, company and
 * delivery-user fields. Parcel handling is layered: writeToParcel first lets
 * PostmanCustomInfoEntity write its nine strings and then appends this class's seven fields. The
 * Parcel constructor calls super(in) to consume the parent part, then reads its own fields in the
 * same order. This class's CREATOR builds the subtype, so a parcel written from a courier must be
 * read with this creator to keep the courier fields.
 */
package com.milavan.wireless.postman.data.api.entity;

import android.os.Parcel;

public class PostmanCourierInfoEntity extends PostmanCustomInfoEntity {

    /**
     * 邮递员服务评价平均分
     */
    public int evaScoreAvg;

    /**
     * 好评率
     */
    public double evaGoodRate;

    /**
     * 差评率
     */
    public double evaBadRate;

    /**
     * 准点率
     */
    public String pickupTimeRate;

    /**
     * 公司名称
     */
    public String company;

    /**
     * 公司类型
     */
    public int companyType;

    /**
     * 派件员 id
     */
    public String deliveryUserId;


    public PostmanCourierInfoEntity() {

    }


    protected PostmanCourierInfoEntity(Parcel in) {
        // This call must stay first, because the parent fields sit at the front of the parcel,
        // ahead of evaScoreAvg.
        super(in);
        this.evaScoreAvg = in.readInt();
        this.evaGoodRate = in.readDouble();
        this.evaBadRate = in.readDouble();
        this.pickupTimeRate = in.readString();
        this.company = in.readString();
        this.companyType = in.readInt();
        this.deliveryUserId = in.readString();
    }

    /**
     * Parcelable 实现
     */
    public static final Creator<PostmanCourierInfoEntity> CREATOR = new Creator<PostmanCourierInfoEntity>() {
        @Override
        public PostmanCourierInfoEntity createFromParcel(Parcel in) {
            return new PostmanCourierInfoEntity(in);
        }

        @Override
        public PostmanCourierInfoEntity[] newArray(int size) {
            return new PostmanCourierInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // These are appended after the parent's fields. The sequence int, double, double, string,
        // string, int, string must match the Parcel constructor exactly.
        out.writeInt(this.evaScoreAvg);
        out.writeDouble(this.evaGoodRate);
        out.writeDouble(this.evaBadRate);
        out.writeString(this.pickupTimeRate);
        out.writeString(this.company);
        out.writeInt(this.companyType);
        out.writeString(this.deliveryUserId);

    }
    /** Parcelable 实现结束 **/

    public String getCompany() {
        return company;
    }

    public int getEvaScoreAvg() {
        return evaScoreAvg;
    }

    public String getPickupTimeRate() {
        return pickupTimeRate;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setEvaGoodRate(double evaGoodRate) {
        this.evaGoodRate = evaGoodRate;
    }

    public void setEvaScoreAvg(int evaScoreAvg) {
        this.evaScoreAvg = evaScoreAvg;
    }

    public void setPickupTimeRate(String pickupTimeRate) {
        this.pickupTimeRate = pickupTimeRate;
    }
}
