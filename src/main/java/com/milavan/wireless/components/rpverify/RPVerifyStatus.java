package com.milavan.wireless.components.rpverify;

/**
 * The user's real-person verification state. getStatus() is the value kept under "user_rp_status";
 * an absent value reads 0, which is CNAUDIT_NOT.
 */
public enum RPVerifyStatus {
    CNAUDIT_NOT(0),
    CNAUDIT_PASS(1),
    CNAUDIT_ERROR(2);

    private final int status;

    RPVerifyStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
