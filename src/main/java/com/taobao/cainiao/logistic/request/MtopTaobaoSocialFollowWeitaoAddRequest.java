package com.taobao.cainiao.logistic.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Follows a shop's public account.
 */
public class MtopTaobaoSocialFollowWeitaoAddRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.taobao.social.follow.weitao.add";

    public String VERSION = "1.0";

    public boolean NEED_ECODE = false;

    public boolean NEED_SESSION = true;

    private int accountType = 0;
    private long pubAccountId = 0;
    private String originBiz = null;
    private String originPage = null;
    private String originFlag = null;

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public long getPubAccountId() {
        return pubAccountId;
    }

    public void setPubAccountId(long pubAccountId) {
        this.pubAccountId = pubAccountId;
    }

    public String getOriginBiz() {
        return originBiz;
    }

    public void setOriginBiz(String originBiz) {
        this.originBiz = originBiz;
    }

    public String getOriginPage() {
        return originPage;
    }

    public void setOriginPage(String originPage) {
        this.originPage = originPage;
    }

    public String getOriginFlag() {
        return originFlag;
    }

    public void setOriginFlag(String originFlag) {
        this.originFlag = originFlag;
    }
}
