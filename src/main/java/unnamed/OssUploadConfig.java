/*
 * Holds the endpoint, STS credentials and bucket for an OSS upload, and runs one upload of a byte
 * array per call. upload validates the fields first. On failure it posts an OperationResult with
 * errorCode 2 to the default EventBus. Otherwise it builds a credential provider, client config
 * and client, then uploads on a new thread.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import de.greenrobot.event.EventBus;

public class OssUploadConfig {
    private static final String TAG = OssUploadConfig.class.getSimpleName();
    public String endpoint;
    public String appKey;
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String bucketName;
    public Context context;

    /**
     * Requires a non-null config and context, plus a non-empty endpoint, key id, secret, security
     * token and bucket; appKey is not checked. Otherwise it logs and returns false.
     */
    public static boolean isValid(OssUploadConfig config) {
        if (config == null || config.context == null || TextUtils.isEmpty(config.endpoint) || TextUtils.isEmpty(config.accessKeyId)
                || TextUtils.isEmpty(config.accessKeySecret) || TextUtils.isEmpty(config.securityToken)
                || TextUtils.isEmpty(config.bucketName)){
            Log.e(TAG, "cainiaolog upload param miss,init failed");
            return false;
        }
        return true;
    }

    public OssUploadConfig(Context context, String appkey, String endpoint, String accessKeyId, String accessKeySecret, String securityToken,
            String bucketName) {
        this.context = context;
        this.appKey = appkey;
        this.endpoint = endpoint;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.bucketName = bucketName;
    }

    public void upload(final String objectKey, final byte[] data) {
        if (!isValid(OssUploadConfig.this)) {
            OperationResult result = new OperationResult(false);
            result.errorCode = 2;
            result.errorMsg = "OSS Token等参数为空";
            // Validation failure reaches callers only through this event, so they learn of it by
            // subscribing to OperationResult.
            EventBus.getDefault().post(result);
        } else {
            StsCredentialProvider credentialProvider = new StsCredentialProvider(accessKeyId, accessKeySecret, securityToken);
            OssClientConfig conf = new OssClientConfig();
            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
            conf.setSocketTimeout(15 * 1000); // socket超时15秒
            conf.setMaxConcurrentRequest(5); // 最大并发请求数
            conf.setMaxErrorRetry(2); // 失败后最大重试次数

            OssDebugLog.enable();
            // A new client is built on every call from the field values at that moment, so changed
            // fields take effect on the next upload.
            final OssService oss = new OssServiceClient(context, endpoint, credentialProvider, conf);
            // The transfer runs on its own thread, so upload returns before it finishes.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OssObjectUploader uploader = new OssObjectUploader(oss, bucketName, objectKey, data);
                    uploader.upload();
                }
            }).start();
        }
    }
}
