package com.taobao.milavan.logistic.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Sends the delivery way the user chose for the last leg of a package: its company, mail number,
 * the chosen code and its text.
 */
public class MtopMilavanCnwirelessDeliveryselectserviceSendselectedtagsRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.cnwireless.deliveryselectservice.sendselectedtags";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;

    private String cpCode = null;
    private String mailNo = null;
    private String selectedCode = null;
    private String text = null;

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public void setSelectedCode(String selectedCode) {
        this.selectedCode = selectedCode;
    }

    public void setText(String text) {
        this.text = text;
    }
}
