/*
 * Uploads one UStruct record on a pool thread. It first checks RequestThrottle lock 1 and returns
 * at once if that lock is held; otherwise it takes the lock. It then builds the upload request
 * from the context, a new request id, the record, productId and sdkVersion. Finally it sends the
 * result of com.unicom.xiaowo.login.a.b.a, applied to the request's UTF-8 bytes, through
 * ApiClient.uploadInfo.
 */
package com.mobile.auth.gatewayauth.network;

import com.mobile.auth.gatewayauth.model.UStruct;
import com.mobile.auth.gatewayauth.utils.RequestThrottle;
import com.mobile.auth.gatewayauth.utils.RequestUtils;

import java.io.IOException;

/**
 * 日志上报任务
 */
final class InfoUploadTask implements Runnable{
    final AuthTaskExecutor p;
    final UStruct uStruct;
    final String productId;
    final String sdkVersion;

    InfoUploadTask(AuthTaskExecutor p,UStruct uStruct,String productId,String sdkVersion) {
        this.p = p;
        this.uStruct = uStruct;
        this.productId = productId;
        this.sdkVersion = sdkVersion;
    }

    @Override
    public final void run(){
        try {

            boolean isLocked = RequestThrottle.getInstance(this.p.context).isLocked(1);
            // When the lock is held, the record is dropped rather than retried later.
            if (isLocked){
                return;
            }
            RequestThrottle.getInstance(this.p.context).lock(1);

            // 构造上传请求
            String requestId = RequestUtils.generateId();
            String uploadInfo = RequestUtils.buildUploadRequest(this.p.context,requestId,this.uStruct,this.productId,this.sdkVersion);
            // The request is passed to a.b.a as UTF-8 bytes, and the string it returns is what
            // gets sent as upload_info.
            String enUploadInfo = com.unicom.xiaowo.login.a.b.a(uploadInfo.getBytes("UTF-8"));
            // 发送上传
            ApiClient.uploadInfo(enUploadInfo);

        } catch (IOException e) {
            // Failures are only printed: the response from the upload is ignored, and errors are
            // never reported to the caller.
            e.printStackTrace();
        }
    }
}
