package com.milavan.wireless.utils.sms.data;

/**
 * A mail number and its pickup auth code, kept for a user; one row of
 * MAIL_NO_AND_AUTH_CODE_INFO_ENTITY, keyed by the mail number.
 */
public class MailNoAndAuthCodeInfoEntity {

    public String userId;

    public String mailNo;

    public String authCode;

    public MailNoAndAuthCodeInfoEntity() {
    }

    public MailNoAndAuthCodeInfoEntity(String userId, String mailNo, String authCode) {
        this.userId = userId;
        this.mailNo = mailNo;
        this.authCode = authCode;
    }
}
