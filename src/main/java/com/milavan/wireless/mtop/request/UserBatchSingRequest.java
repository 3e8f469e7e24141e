/*
 * Batch confirm-sign request object with public API settings and a list of package ids, and no
 * accessors.
 */
package com.milavan.wireless.mtop.request;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UserBatchSingRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.ld.detail.gg.batch.confirmsign";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

    /**
     * Null until assigned; the list holds boxed Long ids.
     */
    public List<Long> packageIdList;

}
