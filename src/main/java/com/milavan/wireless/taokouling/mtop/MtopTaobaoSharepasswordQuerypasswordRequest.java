package com.milavan.wireless.taokouling.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks the share-password service what a copied text that may hold a share password stands for.
 */
public class MtopTaobaoSharepasswordQuerypasswordRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.taobao.sharepassword.querypassword";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    private String passwordContent = null;

    public void setPasswordContent(String passwordContent) {
        this.passwordContent = passwordContent;
    }
}
