package com.milavan.wireless.components.oss.upload;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.milavan.wireless.components.event.OSSUploadResultEvent;

import de.greenrobot.event.EventBus;

/**
 * Uploads bytes to a bucket under a key and posts how it ended as an OSSUploadResultEvent on the
 * default EventBus (error code 1 with the client or service message on failure).
 */
public class PutObjectUtils {
    private final OSS oss;
    private final String bucketName;
    private final String objectKey;
    private final byte[] data;

    public PutObjectUtils(OSS oss, String bucketName, String objectKey, byte[] data) {
        this.oss = oss;
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.data = data;
    }

    public void upload() {
        PutObjectRequest request = new PutObjectRequest(bucketName, objectKey, data);
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                EventBus.getDefault().post(new OSSUploadResultEvent(true));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                OSSUploadResultEvent event = new OSSUploadResultEvent(false);
                event.errorCode = 1;
                if (clientException != null) {
                    event.errorMsg = clientException.getMessage();
                } else if (serviceException != null) {
                    event.errorMsg = serviceException.getMessage();
                }
                EventBus.getDefault().post(event);
            }
        });
    }
}
