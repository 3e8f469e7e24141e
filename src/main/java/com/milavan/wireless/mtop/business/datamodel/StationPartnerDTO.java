package com.milavan.wireless.mtop.business.datamodel;

import java.util.Date;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Holds a partner's ids, names, contacts, URLs and status fields. Numeric fields use boxed Long
 * and Integer types, so each one can be null when it has no value, unlike a primitive.
 */
public class StationPartnerDTO implements IMTOPDataObject{
    public Long partnerId;

    public Long lgCompanyId;

    public String partnerCode;

    public String partnerName;
    
    public String partnerIcon;

    public String partnerUrl;

    public String partnerDesc;

    public String feature;

    public Integer channel;

    public Integer status;

    /**
     * gmtCreate and gmtModified are java.util.Date objects and stay null unless assigned.
     */
    public Date gmtCreate;
    public Date gmtModified;
    public Integer isDeleted;

    public String contactPhone;

    public String contactName;

    public String partnerEmail;

    public Integer level;

    public Integer systemType;

    public String fullName;

    public String bdUserNick;

    public String bdEmail;

    public String servicePhone;

    public String complaintPhone;

    public String gatewayUrl;

    public String notice;

    public String serviceWangwangId;
}
