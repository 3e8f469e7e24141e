/* Stand-in for the mPaaS RPC failure: a code and a message. */
package com.alipay.mobile.common.rpc;

public class RpcException extends RuntimeException {

    private final int code;
    private final String msg;

    public RpcException(Integer code, String msg) {
        super(msg);
        this.code = code == null ? 0 : code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
