package com.milavan.wireless.smart_im.biz.fetch.nick_modify_show;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Gateway request of the API mtop.milavan.friend.fatigue.report.cn: a guide was shown or acted on, so it is not shown too often.
 */
public class MtopMilavanFriendFatigueReportCnRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.friend.fatigue.report.cn";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    private String fatigueObjectSource = null;
    private String fatigueObjectId = null;
    private String fatigueTypeVal = null;

    public String getFatigueObjectSource() {
        return fatigueObjectSource;
    }

    public void setFatigueObjectSource(String fatigueObjectSource) {
        this.fatigueObjectSource = fatigueObjectSource;
    }

    public String getFatigueObjectId() {
        return fatigueObjectId;
    }

    public void setFatigueObjectId(String fatigueObjectId) {
        this.fatigueObjectId = fatigueObjectId;
    }

    public String getFatigueTypeVal() {
        return fatigueTypeVal;
    }

    public void setFatigueTypeVal(String fatigueTypeVal) {
        this.fatigueTypeVal = fatigueTypeVal;
    }
}
