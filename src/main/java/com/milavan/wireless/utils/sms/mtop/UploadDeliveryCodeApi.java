/*
 * Sends the delivery code upload call: one shared instance fills an UploadDeliveryCodeRequest from
 * its arguments and hands it, with the request type and the UploadDeliveryCodeResponse class, to
 * the inherited mMtopUtil.
 */
package com.milavan.wireless.utils.sms.mtop;

import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import unnamed.BaseMtopApi;

public class UploadDeliveryCodeApi extends BaseMtopApi {

    private static UploadDeliveryCodeApi mInstance = null;

    /**
     * Created lazily on the first call; synchronized so concurrent first callers still share one
     * instance.
     */
    public synchronized static UploadDeliveryCodeApi getInstance(){
        if(mInstance == null){
            mInstance = new UploadDeliveryCodeApi();
        }
        return mInstance;
    }

    public void uploadDeliveryCode(String userId, String mailNo, String boxCpCode, String authCode){
        UploadDeliveryCodeRequest request = new UploadDeliveryCodeRequest();
        request.userId = userId;
        request.mailNo = mailNo;
        request.boxCpCode = boxCpCode;
        request.authCode = authCode;
        this.mMtopUtil.sendRequest(request, getRequestType(), UploadDeliveryCodeResponse.class);
    }

    @Override
    protected int getRequestType() {
        // An ordinal follows the enum's declaration order, so reordering ECNMtopRequestType
        // changes the value sent here.
        return ECNMtopRequestType.API_UPLOAD_DELIVERY_CODE.ordinal();
    }

}
