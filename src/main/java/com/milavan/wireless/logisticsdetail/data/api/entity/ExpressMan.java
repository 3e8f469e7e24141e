/*
 * Holds a courier's details: delivery counts and distance, identity and contact strings, region
 * codes, star level, scope and a nested ExpressManMemo. The Parcel constructor and writeToParcel
 * share one order of eight strings that starts with name and telephone and differs from the field
 * declaration order.
 */
package com.milavan.wireless.logisticsdetail.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ExpressMan implements Parcelable, IMTOPDataObject {

    public long deliverForMe;//今天为我配送
    public long deliverCount; //累计为我配送
    public long sentDist; //累计派送距离 , 单位米
    public String provinceCode;
    public String sex;//性别
    public String starLevel;//快递员星级
    public String scope;
    public String areaId;
    public String name;// 快递员姓名
    public String imag;// 快递员头像
    public String telephone;// 快递员电话
    public String tpcode;// 快递员所属公司
    public String cityCode;// 当前城市
    public ExpressManMemo expressManMemo;

    public ExpressMan() {
    }

    protected ExpressMan(Parcel in) {
        // The sequence is name, telephone, sex, imag, tpcode, provinceCode, cityCode, areaId;
        // writeToParcel must keep it exactly, since values are matched by position.
        name = in.readString();
        telephone = in.readString();
        sex = in.readString();
        imag = in.readString();
        tpcode = in.readString();
        provinceCode = in.readString();
        cityCode = in.readString();
        areaId = in.readString();
    }

    public static final Creator<ExpressMan> CREATOR = new Creator<ExpressMan>() {
        @Override
        public ExpressMan createFromParcel(Parcel in) {
            return new ExpressMan(in);
        }

        @Override
        public ExpressMan[] newArray(int size) {
            return new ExpressMan[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added to the stream has to be appended at the same point here and in the
        // constructor.
        dest.writeString(name);
        dest.writeString(telephone);
        dest.writeString(sex);
        dest.writeString(imag);
        dest.writeString(tpcode);
        dest.writeString(provinceCode);
        dest.writeString(cityCode);
        dest.writeString(areaId);
    }
}
