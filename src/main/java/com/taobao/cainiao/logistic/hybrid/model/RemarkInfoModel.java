/*
 * Carries a package remark: package identifiers and image, the remark's text, image, background
 * and template id, and an isEditMode flag defaulting to false.
 */
package com.taobao.cainiao.logistic.hybrid.model;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RemarkInfoModel implements Serializable, IMTOPDataObject {
    public String mailNo;
    public String cpCode;
    public String orderCode;
    public String packageId;

    public String packageImageUrl;
    public String remarkImageText;
    public String remarkImageBgUrl;
    public String remarkImageUrl;
    public String remarkTempId;
    public String remarkText;

    public boolean isEditMode;
}
