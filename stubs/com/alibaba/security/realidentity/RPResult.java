// Stand-in for the maker's real-person verification SDK: the outcome of a verification.
package com.alibaba.security.realidentity;

public enum RPResult {
    AUDIT_PASS, AUDIT_FAIL
}
