package com.milavan.wireless.mvp.model;

/**
 * The calls of UploadUserPicURLApi, as its callers reach it.
 */
public interface IUploadUserPicURLApi {

    void uploadUserPicURL(String userPicURL);
}
