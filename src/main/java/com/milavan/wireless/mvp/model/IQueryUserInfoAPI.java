package com.milavan.wireless.mvp.model;

/**
 * The profile query of QueryUserInfoAPI and UserInfoMtopModel.
 */
public interface IQueryUserInfoAPI {

    void getUserInfo();
}
