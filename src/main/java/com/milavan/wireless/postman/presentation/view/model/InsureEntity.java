/*
 * Carries insurance choices between Android components through a Parcel: the goods value as text,
 * an insured amount, a rate, and whether insurance is possible and wanted. The write method and
 * the Parcel constructor must keep the same field order, because values are read back purely by
 * position.
 */
package com.milavan.wireless.postman.presentation.view.model;

import android.os.Parcel;
import android.os.Parcelable;

public class InsureEntity implements Parcelable {

    public String goodsValue;
    public int insuredValue;
    public double insuredRate;
    public boolean canInsured;
    public boolean want;

    public InsureEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goodsValue);
        dest.writeInt(this.insuredValue);
        dest.writeDouble(this.insuredRate);
        // Each boolean is stored as one byte, 1 or 0, and the constructor turns any nonzero byte
        // back into true.
        dest.writeByte(this.canInsured ? (byte) 1 : (byte) 0);
        dest.writeByte(this.want ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel step by step: string, int, double, then the two flag bytes.
     */
    protected InsureEntity(Parcel in) {
        this.goodsValue = in.readString();
        this.insuredValue = in.readInt();
        this.insuredRate = in.readDouble();
        this.canInsured = in.readByte() != 0;
        this.want = in.readByte() != 0;
    }

    public static final Creator<InsureEntity> CREATOR = new Creator<InsureEntity>() {
        @Override
        public InsureEntity createFromParcel(Parcel source) {
            return new InsureEntity(source);
        }

        @Override
        public InsureEntity[] newArray(int size) {
            return new InsureEntity[size];
        }
    };
}
