/*
 * Wraps a list of ThirdCompany entries and lets callers look one up by company code. The list is
 * parcelled as a typed list, with each element written and read through ThirdCompany's own parcel
 * methods, and CREATOR rebuilds the whole config from a Parcel.
 */
package com.milavan.wireless.mtop.datamodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ThirdCompanyConfig implements Parcelable, IMTOPDataObject {
    List<ThirdCompany> thirdCompanyList;

    /**
     * The Parcel constructor is the only constructor, and it fills the list from the typed list
     * that writeToParcel wrote.
     */
    protected ThirdCompanyConfig(Parcel in) {
        thirdCompanyList = in.createTypedArrayList(ThirdCompany.CREATOR);
    }

    public static final Creator<ThirdCompanyConfig> CREATOR = new Creator<ThirdCompanyConfig>() {
        @Override
        public ThirdCompanyConfig createFromParcel(Parcel in) {
            return new ThirdCompanyConfig(in);
        }

        @Override
        public ThirdCompanyConfig[] newArray(int size) {
            return new ThirdCompanyConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(thirdCompanyList);
    }

    public List<ThirdCompany> getThirdCompanyList() {
        return thirdCompanyList;
    }

    public void setThirdCompanyList(List<ThirdCompany> thirdCompanyList) {
        this.thirdCompanyList = thirdCompanyList;
    }


    /**
     * Linear scan that returns the first entry whose companyCode equals the argument; an empty or
     * null code, or a null list, gives null. Example: with entries whose codes are "x" and "y",
     * the argument "y" returns the second entry and "z" returns null.
     */
    public ThirdCompany getThirdCompanyByCompanyCode(String companyCode) {
        if (!TextUtils.isEmpty(companyCode) && null != thirdCompanyList) {
            for (ThirdCompany company : thirdCompanyList) {
                if (companyCode.equals(company.companyCode)) {
                    return company;
                }
            }
        }
        return null;
    }
}
