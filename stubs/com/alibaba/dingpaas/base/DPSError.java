// Stand-in for the maker's IM engine (dingpaas): the error an engine call reports to its listener.
package com.alibaba.dingpaas.base;

public class DPSError {
    public int code;
    public String reason;

    public DPSError() {
    }

    public DPSError(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    public int getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return "DPSError{code=" + code + ", reason=" + reason + "}";
    }
}
