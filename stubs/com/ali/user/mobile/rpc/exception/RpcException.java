// Stand-in for the account SDK's RPC failure (com.ali.user): a failed account call, with the
// gateway's result code (0 when none was given) and message.
package com.ali.user.mobile.rpc.exception;

public class RpcException extends RuntimeException {
    private final int code;

    public RpcException(String msg) {
        this(0, msg);
    }

    public RpcException(Integer code, String msg) {
        super(msg);
        this.code = code == null ? 0 : code;
    }

    public int getCode() {
        return code;
    }
}
