/*
 * Parameter object for the remote call named in API_NAME, which follows or unfollows a package. It
 * carries the package id, mail number, carrier code and the follow flag, each set through its own
 * setter and read back through its getter. The API name, version and the two NEED_ flags are
 * public mutable fields, not constants.
 */
package com.taobao.milavan.logistic.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanLpcPackageserviceFollowRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.milavan.lpc.packageservice.follow";

    public String VERSION = "1.0";

    public boolean NEED_ECODE = true;

    public boolean NEED_SESSION = true;

    public String appName = null;

    /**
     * Defaults to zero until setPackageId is called.
     */
    private long packageId = 0l;

    private String mailNo = null;

    private String cpCode = null;

    /**
     * A boxed Boolean that starts as false, but setFollow can store null and getFollow returns it
     * as is.
     */
    private Boolean follow = false;

    public long getPackageId() {
        return packageId;
    }

    public void setPackageId(long packageId) {
        this.packageId = packageId;
    }

    public Boolean getFollow() {
        return follow;
    }

    public void setFollow(Boolean follow) {
        this.follow = follow;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getCpCode() {
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
