package com.milavan.wireless.mvp.model;

/**
 * The error log upload of UploadErrorMsgMtopModel and UploadErrorMsgApi.
 */
public interface IUploadErrorMsgApi {

    void uploadErrorMsg(String msg);
}
