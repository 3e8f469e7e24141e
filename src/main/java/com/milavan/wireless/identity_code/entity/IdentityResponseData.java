/*
 * Fields of the identity-code reply model. Both identity APIs use it, each copying a different
 * subset into IdentityBean.
 */
package com.milavan.wireless.identity_code.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 动态码接口返回参数
 */
public class IdentityResponseData implements Serializable,IMTOPDataObject{
    public boolean certificated;
    public boolean xnCertificated;
    public boolean isOfflineCode;
    public long userIndex;
    public String finalKeyStr;
    public int totpTokenDigits;
    public long identityOfflineCodeTotpPeriod;
    /**
     * The online API reads this as seconds and multiplies it by 1000.
     */
    public long expireTime;
    public String idCardNumber;
    public String fullname;
    public String identityCode;
}
