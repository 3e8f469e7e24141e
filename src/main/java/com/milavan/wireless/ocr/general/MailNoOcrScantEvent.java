/*
 * Event object that carries one scanned mail number string in a public field.
 */
package com.milavan.wireless.ocr.general;

import com.android.alibaba.ip.runtime.IpChange;

public class MailNoOcrScantEvent {
    public static transient volatile IpChange $ipChange;

    public String mailNo;

    public MailNoOcrScantEvent(String mailNo) {
        this.mailNo = mailNo;
    }
}
