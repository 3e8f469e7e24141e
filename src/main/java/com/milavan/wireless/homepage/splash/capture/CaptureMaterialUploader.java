/*
 * Uploads one local file to an OSS bucket under a key built from the given directory, the current
 * date in UTC+8 and the file name, and reports the result to an optional listener. The constructor
 * runs init, which reads an access key pair from the security component's static data store and
 * builds the OSS client. If either value is missing or reading throws, isInit stays false and
 * upload only logs and returns. Otherwise upload checks the file, builds the key and starts an
 * asynchronous put whose callbacks pass the request's data to the listener, so setListener should
 * be called before upload.
 */
package com.milavan.wireless.homepage.splash.capture;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.ServiceLocator;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

@TryCatchMonitor(moduleName = "Utils")
public class CaptureMaterialUploader {
    public static transient volatile IpChange $ipChange;

    private static final String TAG = CaptureMaterialUploader.class.getSimpleName();

    private static final String ossEndpoint = "oss-cn-zhangjiakou.aliyuncs.com";
    private static final String ossBucketName = "sta-ads-risk-capture-material";

    /**
     * May stay null; both completion callbacks check it before use, so a missing listener silently
     * drops the result.
     */
    private CaptureMaterialUploadListener listener;

    public interface CaptureMaterialUploadListener{
        void onSuccess(String ossKey, String localPath);
        void onFailed(String ossKey, String localPath);
    }

    /**
     * Written only by init and read by upload as its gate; no other path sets it.
     */
    private boolean isInit = false;

    private static final String akExtraDataKey = "UPLOAD_THIRD_PARTY_SPLASH_SCREEN_AK";
    private static final String skExtraDataKey = "UPLOAD_THIRD_PARTY_SPLASH_SCREEN_SK";
    private String filePath;


    private OSSClient ossClient;

    private String directory;

    /**
     * Stays null until upload passes its file checks, so getOssObjectKey returns null if init
     * failed, the path is empty or the file does not exist.
     */
    private String ossObjectKey;


    public CaptureMaterialUploader(String localFile,String dir) {
        this.filePath = localFile;
        this.directory = dir;

        // Because init runs only here, a failed key read cannot be retried on the same instance; a
        // new uploader must be built.
        init();
    }

    private void init(){

        String xNumber ,xString;

        SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(ServiceLocator
                .INSTANCE
                .getEnv()
                .getApplication());
        // Every failing branch below sets both values to null so that the single emptiness check
        // after this block rejects them.
        if(securityGuardManager != null){
            IStaticDataStoreComponent mStaticDataStoreComponent = securityGuardManager.getStaticDataStoreComp();
            if(mStaticDataStoreComponent != null){
                try {
                    xNumber = mStaticDataStoreComponent.getExtraData(akExtraDataKey);
                    xString = mStaticDataStoreComponent.getExtraData(skExtraDataKey);
                }catch (Exception e){
                    MilavanLog.e(TAG, "获取AK/SK异常", e);
                    xNumber = null;
                    xString = null;
                }
            }
            else {
                xNumber = null;
                xString = null;
            }
        }
        else {
            xNumber = null;
            xString = null;
        }

        // TextUtils.isEmpty treats null and the empty string alike, so an absent entry and an
        // empty one both stop initialisation here.
        if(TextUtils.isEmpty(xNumber)
                || TextUtils.isEmpty(xString)){
            MilavanLog.e(TAG, "AK/SK获取异常");
            isInit = false;
            return;
        }

        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(xNumber, xString, "");
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.aY(15 * 1000); // socket超时
        conf.aX(5); // 最大并发请求数
        conf.aZ(2); // 失败后最大重试次数


        OSSLog.enableLog();

        // The client is built with the application context from ServiceLocator, not a
        // caller-supplied context.
        ossClient = new OSSClient(ServiceLocator.INSTANCE.getEnv().getApplication(), ossEndpoint, credentialProvider, conf);

        isInit = true;

    }

    public void upload(){
        MilavanLog.i(TAG, "start upload");
        if(!isInit){
            MilavanLog.e(TAG, "图片上传失败！");
            return;
        }

        try {
            // This return and the one below leave the listener uncalled, so a caller waiting on a
            // callback gets nothing for an empty path or missing file.
            if(TextUtils.isEmpty(filePath)){
                return;
            }

            File upload = new File(filePath);
            if(!upload.exists()){
                return;
            }

            // For dir "splash" and file ".../shot.jpg" this gives "splash/<yyyyMMdd>/shot.jpg",
            // since File.separator is "/" on Android.
            ossObjectKey = buildDatedPath(directory) + File.separator + upload.getName();

            PutObjectRequest put = new PutObjectRequest(ossBucketName,ossObjectKey, filePath);
            // 设置进度回调
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    MilavanLog.i("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                }
            });

            // The call returns at once; the callbacks run later, so exceptions thrown inside them
            // are outside the enclosing try.
            ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                     if(listener!= null && request != null) {
                         listener.onSuccess(request.tS(), request.tT());
                     }
                }
                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // The listener is told first, then whichever of the two exceptions is non-null
                    // is logged; either one may be absent.
                    if(listener!= null && request != null) {
                        listener.onFailed(request.tS(), request.tT());
                    }

                    // 请求异常
                    if (clientExcepion != null) {
                        MilavanLog.e(TAG, "onFailure", clientExcepion);
                    }
                    if (serviceException != null) {
                        MilavanLog.e(TAG, "onFailure", String.format("ErrorCode=%s, RequestId=%s, HostId=%s, RawMessage=%s",
                                serviceException.getErrorCode(), serviceException.getRequestId(),
                                serviceException.getHostId(), serviceException.getRawMessage()));
                    }
                }
            });
        }catch (Exception e){
            // Catches only synchronous failures while the request is set up or submitted; the
            // listener is not notified of these.
            MilavanLog.e(TAG, "upload  failed as " , e);
        }
    }

    /**
     * Returns this so that setListener and upload can be chained in one expression after the
     * constructor.
     */
    public CaptureMaterialUploader setListener(CaptureMaterialUploadListener listener) {
        this.listener = listener;
        return this;
    }


    /**
     * A new SimpleDateFormat per call avoids sharing that non-thread-safe class, and the fixed
     * UTC+8 zone keeps the date folder independent of the device zone; a null dir becomes the text
     * "null" through concatenation.
     */
    private String buildDatedPath(String dir) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));//东八区
        String dateString = dateFormat.format(Long.valueOf(System.currentTimeMillis()));
        return dir + File.separator + dateString;
    }


    /**
     * Returns the key set by the most recent upload call that got past its checks, even if that
     * put later failed.
     */
    public String getOssObjectKey() {
        return ossObjectKey;
    }
}
