package com.milavan.wireless.relation.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The gateway request mtop.milavan.guoguouser.relation.modify.reluser.remark.
 */
public class MtopMilavanGuoguouserRelationModifyReluserRemarkRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguouser.relation.modify.reluser.remark";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String remark;
    private long relateUserId;
    private String mobile;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getRelateUserId() {
        return relateUserId;
    }

    public void setRelateUserId(long relateUserId) {
        this.relateUserId = relateUserId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
