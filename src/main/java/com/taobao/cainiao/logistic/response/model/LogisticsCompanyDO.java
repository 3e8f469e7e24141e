package com.taobao.cainiao.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.taobao.milavan.logistic.response.model.ContactPhoneDTO;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A carrier of a package of the logistic detail answer: its name, logo, contact and the package's mail number with it. Parcelled as its JSON, so every field travels.
 */
public class LogisticsCompanyDO implements Parcelable, IMTOPDataObject {
    public String companyName;
    public String companyLogoUrl;
    public String resCode;
    public String mailNo;
    public String companyContact;
    public List<ContactPhoneDTO> companyContactList;

    public LogisticsCompanyDO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<LogisticsCompanyDO> CREATOR = new Creator<LogisticsCompanyDO>() {
        @Override
        public LogisticsCompanyDO createFromParcel(Parcel source) {
            LogisticsCompanyDO value = JSON.parseObject(source.readString(), LogisticsCompanyDO.class);
            return value != null ? value : new LogisticsCompanyDO();
        }

        @Override
        public LogisticsCompanyDO[] newArray(int size) {
            return new LogisticsCompanyDO[size];
        }
    };
}
