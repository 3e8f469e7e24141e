package com.milavan.wireless.mvp.model;

/**
 * Posted when a mail number was read out of pasted or scanned text.
 */
public class MailNoParsedEvent {
    public String mailNo;

    public MailNoParsedEvent(String mailNo) {
        this.mailNo = mailNo;
    }
}
