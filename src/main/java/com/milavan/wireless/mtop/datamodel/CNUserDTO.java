package com.milavan.wireless.mtop.datamodel;

import com.milavan.wireless.mtop.business.datamodel.CNCouponStat;
import com.milavan.wireless.mtop.business.datamodel.CNIntegalStat;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The logged-in user's profile from the user-info API. requestSource names the screen that asked
 * for it, so its subscribers can tell their own answer.
 */
public class CNUserDTO implements IMTOPDataObject {
    public String requestSource;
    private String nick;
    private String fullname;
    private String mobilePhone;
    private String loginDays;
    private CNCouponStat couponStat;
    private CNIntegalStat integalStat;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getLoginDays() {
        return loginDays;
    }

    public void setLoginDays(String loginDays) {
        this.loginDays = loginDays;
    }

    public CNCouponStat getCouponStat() {
        return couponStat;
    }

    public void setCouponStat(CNCouponStat couponStat) {
        this.couponStat = couponStat;
    }

    public CNIntegalStat getIntegalStat() {
        return integalStat;
    }

    public void setIntegalStat(CNIntegalStat integalStat) {
        this.integalStat = integalStat;
    }

    @Override
    public String toString() {
        return "CNUserDTO{requestSource='" + requestSource + "', nick='" + nick + "', fullname='" + fullname
                + "', mobilePhone='" + mobilePhone + "', loginDays='" + loginDays + "', couponStat=" + couponStat
                + ", integalStat=" + integalStat + '}';
    }
}
