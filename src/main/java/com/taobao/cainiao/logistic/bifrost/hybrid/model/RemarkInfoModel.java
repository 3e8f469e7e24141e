/*
 * Serializable remark data for a package. It holds order, mail, carrier and package identifiers;
 * the remark image, background, text and template ID; and an edit-mode flag that defaults to
 * false.
 */
package com.taobao.cainiao.logistic.bifrost.hybrid.model;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RemarkInfoModel implements Serializable, IMTOPDataObject {

    public String orderCode; //订单id
    public String mailNo; //物流单id
    public String cpCode; //物流公司id
    public String packageImageUrl; //物流icon的url
    public boolean isEditMode;
    public String remarkImageUrl;
    public String remarkImageBgUrl;
    public String remarkImageText;
    public String remarkText;
    public String remarkTempId;

    public String packageId;
}
