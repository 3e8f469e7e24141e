/*
 * Stand-in for the maker's push SDK (agoo): the callback of TaobaoRegister.register, given the
 * device token on success.
 */
package com.taobao.agoo;

public abstract class IRegister {
    public abstract void onSuccess(String deviceToken);

    public abstract void onFailure(String errCode, String errDesc);
}
