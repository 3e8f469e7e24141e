/*
 * Uploads an error log message to the server through the single instance. uploadErrorMsg wraps the
 * text in a request and sends it tagged with the upload-error ordinal from getRequestType. No
 * response or error handler is defined here, so callers get no report of the outcome.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.mtop.request.MtopUploadErrorMsgRequest;
import com.milavan.wireless.mtop.response.MtopUploadErrorMsgDTOResponse;
import com.milavan.wireless.mvp.model.IUploadErrorMsgApi;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

/**
 * 上传错误日志
 */
public class UploadErrorMsgMtopModel extends BaseMtopModel implements IUploadErrorMsgApi {
    private static UploadErrorMsgMtopModel instance;

    public static synchronized UploadErrorMsgMtopModel getInstance() {
        if (instance == null) {
            instance = new UploadErrorMsgMtopModel();
        }
        return instance;
    }

    private UploadErrorMsgMtopModel() {

    }

    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_UPLOAD_ERROR_MSG.ordinal();
    }

    @Override
    public void uploadErrorMsg(String msg) {
        MtopUploadErrorMsgRequest request = new MtopUploadErrorMsgRequest();
        // The message is passed as given, with no check for null or empty text.
        request.setLogContent(msg);
        MtopRequestSender.sendRequest(request, getRequestType(), MtopUploadErrorMsgDTOResponse.class);
    }
}
