/*
 * Stand-in for the maker's push SDK (agoo): the callback of TaobaoRegister's bind, unbind and
 * alias calls.
 */
package com.taobao.agoo;

public abstract class ICallback {
    public abstract void onSuccess();

    public abstract void onFailure(String errCode, String errDesc);
}
