package com.milavan.wireless.mvp.model;

/**
 * The calls of UserMobileBindingAPI, as its callers reach it.
 */
public interface IUserMobileBindingAPI {

    void bind(String mobile, String checkcode);

    void desBind(String mobile);
}
