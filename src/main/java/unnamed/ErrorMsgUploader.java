/*
 * Sends one free-text message to the server as an upload-error-message request through a single
 * lazily created instance; the response class is passed with the request, but nothing in this
 * class handles the reply.
 */
package unnamed;

import com.milavan.wireless.mtop.request.MtopUploadErrorMsgRequest;
import com.milavan.wireless.mtop.response.MtopUploadErrorMsgDTOResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class ErrorMsgUploader extends BaseMtopApi {

    private static ErrorMsgUploader instance;

    /**
     * Synchronized so that two threads calling at once cannot each build an instance.
     */
    public static synchronized ErrorMsgUploader getInstance() {
        if (null == instance) {
            instance = new ErrorMsgUploader();
        }
        return instance;
    }

    private ErrorMsgUploader() {

    }

    @Override
    protected int getRequestType() {
        // The value is the enum constant's ordinal, so reordering the constants in
        // ECNMtopRequestType changes the request type passed on.
        return ECNMtopRequestType.API_UPLOAD_ERROR_MSG.ordinal();
    }

    public void uploadErrorMsg(String msg) {
        MtopUploadErrorMsgRequest request = new MtopUploadErrorMsgRequest();
        request.setLogContent(msg);
        mMtopUtil.request(request, this.getRequestType(), MtopUploadErrorMsgDTOResponse.class);
    }
}
