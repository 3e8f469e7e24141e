/*
 * Holds one identity code's data in the form the app uses, filled from IdentityResponseData by the
 * two identity APIs. The offline API fills userIndex, finalKeyStr, totpTokenDigits and the period.
 * The online API fills identityCode instead and derives expireTime from the current clock. Fields
 * are public with matching accessors, and the defaults cover anything a reply leaves unset. Being
 * Serializable, a bean can be stored or passed as a whole.
 */
package com.milavan.wireless.identity_code.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class IdentityBean implements Serializable,IMTOPDataObject{

    public boolean certificated = false;//是否已实名认证
    //离线数据存储
    public boolean xnCertificated;//是否为虚拟的实名认证信息
    public long userIndex = 0L;//证件ID
    public String finalKeyStr = "";//密钥
    /**
     * The offline API copies the reply's value without a check, so a reply that leaves this out
     * yields 0 instead of 6.
     */
    public int totpTokenDigits = 6;//证件码长度
    /**
     * In seconds. The online API writes the reply's expireTime here, so on that path this equals
     * the code's lifetime.
     */
    public long identityOfflineCodeTotpPeriod = 600L;//刷新时间(单位:s)
    public String codeType = "";//证件码类型:ONLINE(实时码)/OFFLINE(离线码)
    /**
     * The online API computes this as now plus the reply's seconds times 1000; the offline API
     * copies the reply's value unchanged.
     */
    public long expireTime = 0;//一码过期时间单位毫秒
    public String idCardNumber = "";//证件号
    public String fullname = "";//姓名
    public String identityCode = "";//动态码
    /**
     * These millisecond times are held as strings, so callers must parse them before comparing.
     */
    public String lastRefreshTime = "";//上一次更新时间-毫秒
    public String nextRefreshTime = "";//下一次更新时间-毫秒
    /**
     * A string rather than a boolean, empty by default.
     */
    public String isOffLine = "";//是否离线暂时使用

    /**
     * These accessors only read or write the public fields, so direct field access and the
     * accessors always see the same value.
     */
    public boolean isXnCertificated() {
        return xnCertificated;
    }

    public void setXnCertificated(boolean xnCertificated) {
        this.xnCertificated = xnCertificated;
    }

    public String getIsOffLine() {
        return isOffLine;
    }

    public void setIsOffLine(String isOffLine) {
        this.isOffLine = isOffLine;
    }

    public boolean isCertificated() {
        return certificated;
    }

    public void setCertificated(boolean certificated) {
        this.certificated = certificated;
    }

    public long getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(long userIndex) {
        this.userIndex = userIndex;
    }

    public String getFinalKeyStr() {
        return finalKeyStr;
    }

    public void setFinalKeyStr(String finalKeyStr) {
        this.finalKeyStr = finalKeyStr;
    }

    public int getTotpTokenDigits() {
        return totpTokenDigits;
    }

    public void setTotpTokenDigits(int totpTokenDigits) {
        this.totpTokenDigits = totpTokenDigits;
    }

    public long getIdentityOfflineCodeTotpPeriod() {
        return identityOfflineCodeTotpPeriod;
    }

    public void setIdentityOfflineCodeTotpPeriod(long identityOfflineCodeTotpPeriod) {
        this.identityOfflineCodeTotpPeriod = identityOfflineCodeTotpPeriod;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }

    public String getLastRefreshTime() {
        return lastRefreshTime;
    }

    public void setLastRefreshTime(String lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    public String getNextRefreshTime() {
        return nextRefreshTime;
    }

    public void setNextRefreshTime(String nextRefreshTime) {
        this.nextRefreshTime = nextRefreshTime;
    }

    /**
     * finalKeyStr, idCardNumber and fullname appear in plain text, so any log of this string
     * carries them; xnCertificated is left out.
     */
    @Override
    public String toString() {
        return "IdentityBean{" +
                "certificated=" + certificated +
                ", userIndex=" + userIndex +
                ", finalKeyStr='" + finalKeyStr + '\'' +
                ", totpTokenDigits=" + totpTokenDigits +
                ", identityOfflineCodeTotpPeriod=" + identityOfflineCodeTotpPeriod +
                ", codeType='" + codeType + '\'' +
                ", expireTime=" + expireTime +
                ", idCardNumber='" + idCardNumber + '\'' +
                ", fullname='" + fullname + '\'' +
                ", identityCode='" + identityCode + '\'' +
                ", lastRefreshTime='" + lastRefreshTime + '\'' +
                ", nextRefreshTime='" + nextRefreshTime + '\'' +
                ", isOffLine='" + isOffLine + '\'' +
                '}';
    }
}
