/*
 * Plain pair of a mail number and its auth code, built from a stored row.
 */
package com.milavan.wireless.components.hybrid.model;

public class MailNoAndAuthCodeModel {
    public String mailNo;
    public String authCode;

    public MailNoAndAuthCodeModel(String mailNo, String authCode) {
        this.mailNo = mailNo;
        this.authCode = authCode;
    }
}
