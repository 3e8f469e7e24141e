// Stand-in for the account-link SDK's gateway answer (com.ali.user.open): its code, message, action
// and the value parsed into the class the request named.
package com.ali.user.open.core.model;

public class RpcResponse<T> {
    public int code;
    public String message;
    public String actionType;
    public T returnValue;
}
