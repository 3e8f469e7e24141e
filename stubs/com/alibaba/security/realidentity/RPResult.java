// Stand-in for the maker's real-person verification SDK: the outcome of a verification, with the
// number a page is told (code): 1 passed, 2 failed.
package com.alibaba.security.realidentity;

public enum RPResult {
    AUDIT_PASS(1), AUDIT_FAIL(2);

    public final int code;

    RPResult(int code) {
        this.code = code;
    }
}
