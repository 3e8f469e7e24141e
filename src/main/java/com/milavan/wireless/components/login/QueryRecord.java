/*
 * Stores a cpCode and a mailNo string with getters and setters; each accessor reads the static
 * $ipChange hook once and, if it is non-null, passes the receiver and any argument to it in place
 * of using the field.
 */
package com.milavan.wireless.components.login;

import com.android.alibaba.ip.runtime.IpChange;

public class QueryRecord {
    /**
     * Hot-patch hook; when set, accessor calls are dispatched to it.
     */
    public static transient volatile IpChange $ipChange;

    private String cpCode;
    private String mailNo;

    /**
     * Both fields stay null until a setter or the two-argument constructor sets them.
     */
    public QueryRecord() {
    }

    public QueryRecord(String cpCode, String mailNo) {
        this.cpCode = cpCode;
        this.mailNo = mailNo;
    }

    public String getMailNo() {
        IpChange ipChange = $ipChange;
        // instanceof is false for null, so this one test both null-checks the hook and uses the
        // single read held in the local copy.
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d04bbaeb", new Object[]{this});
        }

        return mailNo;
    }

    public void setMailNo(String mailNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // On this path the field itself is not written here.
            ipChange.ipc$dispatch("d8d58feb", new Object[]{this, mailNo});
        } else {
            this.mailNo = mailNo;
        }
    }

    public String getCpCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("22c01209", new Object[]{this});
        }

        return cpCode;
    }

    public void setCpCode(String cpCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d4ec1c8d", new Object[]{this, cpCode});
        } else {
            this.cpCode = cpCode;
        }
    }
}
