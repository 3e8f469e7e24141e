/*
 * Sends an error log text to the server through MTOP, using a lazily created singleton. The class
 * posts nothing on the event bus and declares no handler for the reply or for errors, so callers
 * get no outcome back from it.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.mtop.request.MtopUploadErrorMsgRequest;
import com.milavan.wireless.mtop.response.MtopUploadErrorMsgDTOResponse;
import com.milavan.wireless.mvp.model.IUploadErrorMsgApi;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class UploadErrorMsgApi extends BaseAPI implements IUploadErrorMsgApi {
    /*$delegate_field*/public static volatile transient /*cross*/ IpChange $ipChange;
    
    private static UploadErrorMsgApi instance;

    private UploadErrorMsgApi() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances; the private
     * constructor leaves this as the only way in.
     */
    public static synchronized UploadErrorMsgApi getInstance() {
        /*$delegate_prologue*/IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return (UploadErrorMsgApi) ipChange
                        .ipc$dispatch("596b606f"/* Generated @id */, new Object[]{});
        if (instance == null) {
            instance = new UploadErrorMsgApi();
        }
        return instance;
    }

    @Override
    public int getRequestType() {
        /*$delegate_prologue*/IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return ((Number) ipChange
                    .ipc$dispatch("5651102d"/* Generated @id */, new Object[]{this})).
                intValue();

        return ECNMtopRequestType.API_UPLOAD_ERROR_MSG.ordinal();
    }

    @Override
    public void uploadErrorMsg(String logContent) {
        /*$delegate_prologue*/IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("650b248b"/* Generated @id */, new Object[]{this, logContent});
            return;
        }
        MtopUploadErrorMsgRequest request = new MtopUploadErrorMsgRequest();
        // logContent is set without any check here, so null or empty text still leads to a
        // request.
        request.setLogContent(logContent);
        // Tagged with the upload-error ordinal from getRequestType; nothing in this class listens
        // for replies or errors carrying that tag.
        mMtopUtil.sendRequest(request, getRequestType(), MtopUploadErrorMsgDTOResponse.class);
    }

    /**
     * Always throws InstantReloadException naming the requested key, its hash code and this class.
     */
    public static Object ipc$super(UploadErrorMsgApi api, String methodKey, Object... args) throws InstantReloadException {
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()), "com/milavan/wireless/mvp/model/impl/mtop/UploadErrorMsgApi"));
    }
}
