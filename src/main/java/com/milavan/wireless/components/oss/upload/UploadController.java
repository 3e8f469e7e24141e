/*
 * Wraps the OSS SDK for one account and bucket: the constructor stores endpoint, keys, token and
 * bucket in public fields, and each call builds its own OSSClient from them. An upload first
 * checks the fields, reports missing values as an OSSUploadResultEvent on the default EventBus,
 * then hands the bytes to PutObjectUtils on a new thread. A download uses the key pair without the
 * token and streams the object to a local path in the SDK callback. It unzips the file next to
 * itself when the key names a zip and reports the outcome through OssDownloadListener.
 */
package com.milavan.wireless.components.oss.upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.milavan.wireless.components.event.OSSUploadResultEvent;
import com.milavan.wireless.utils.file.FileUtils;
import com.milavan.wireless.utils.file.UrlFileUtil;
import com.milavan.wireless.utils.io.FileUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 上传oss入口
 * endpoint: 上传地址
 * accessKeyId:用于使用SDK鉴权
 * accessKeySecret:用于使用SDK鉴权
 * securityToken:用于使用SDK鉴权
 **/
public class UploadController {

  private static final String TAG = "UploadController";

  /**
   * suceess is called once the file, and any unzip, is done; error gets the client-side exception
   * first and the server exception second, and either may be null.
   */
  public interface OssDownloadListener {
    public void suceess();

    public void error(Exception e, Exception e1);
  }

  /**
   * These fields are public and mutable, and each call reads them when it runs, so changing them
   * between calls changes the next client built.
   */
  public Context context;
  public String appKey;
  public String endpoint;
  public String accessKeyId;
  public String accessKeySecret;
  public String securityToken;
  public String bucketName;

  /**
   * securityToken and appKey are not checked, so an upload can pass this gate with an empty token.
   * Only uploadData calls it; downloadFile builds its client without it.
   */
  public static boolean isParamsValid(UploadController params) {
    if (params == null || params.context == null || TextUtils.isEmpty(params.endpoint) || TextUtils.isEmpty(params.accessKeyId)
            || TextUtils.isEmpty(params.accessKeySecret) || TextUtils.isEmpty(params.bucketName)) {
      Log.e(TAG, "cainiaolog upload param miss,init failed");
      return false;
    } else {
      return true;
    }
  }

  public UploadController(Context context, String appKey, String endpoint, String accessKeyId, String accessKeySecret, String securityToken, String
          bucketName) {
    this.context = context;
    this.appKey = appKey;
    this.endpoint = endpoint;
    this.accessKeyId = accessKeyId;
    this.accessKeySecret = accessKeySecret;
    this.securityToken = securityToken;
    this.bucketName = bucketName;
  }

  public void uploadData(final String objectKey, final byte[] data) {
    if (!UploadController.isParamsValid(this)) {
      OSSUploadResultEvent event = new OSSUploadResultEvent(false);
      // Error code 2 marks missing configuration; the event is posted before any client is
      // created.
      event.errorCode = 2;
      event.errorMsg = "OSS Token等参数为空";
      EventBus.getDefault().post(event);
      return;
    }
    OSSCredentialProvider credentialProvider;

    // STS credentials use all three values, including securityToken.
    credentialProvider = new OSSStsTokenCredentialProvider(this.accessKeyId, this.accessKeySecret, this.securityToken);
    ClientConfiguration conf = new ClientConfiguration();
    conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
    conf.setSocketTimeout(15 * 1000); // socket超时15秒
    conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
    conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
    OSSLog.enableLog();
    final OSS ossClient = new OSSClient(this.context, this.endpoint, credentialProvider, conf);
    // The put runs off the caller's thread and nothing is returned here, so any result must come
    // from PutObjectUtils itself.
    new Thread(new Runnable() {
      @Override
      public void run() {
        PutObjectUtils putObjectUtils = new PutObjectUtils(ossClient, bucketName, objectKey, data);
        putObjectUtils.upload();
      }
    }).start();
  }

  /**
   * bucketName here is the parameter, which hides the field, so a download can target a different
   * bucket than uploads.
   */
  public void downloadFile(final String bucketName, final String objectKey, final String localPath, final OssDownloadListener downloadListener) {
    // 构造下载文件请求
    GetObjectRequest get = new GetObjectRequest(bucketName, objectKey);
    OSSCredentialProvider credentialProvider;

    credentialProvider = new OSSPlainTextAKSKCredentialProvider(this.accessKeyId, this.accessKeySecret);
    ClientConfiguration conf = new ClientConfiguration();
    conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
    conf.setSocketTimeout(15 * 1000); // socket超时15秒
    conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
    conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
    OSSLog.enableLog();

    // 初始化OSSClient
    OSSClient oss = new OSSClient(this.context, this.endpoint, credentialProvider, conf);

    // This call returns at once; the callbacks below run later, when the SDK finishes the request.
    oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
      @Override
      public void onSuccess(GetObjectRequest request, GetObjectResult result) {
        // 请求成功
        handleSuccess(request, result);
      }

      @Override
      public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
        // 请求异常
        handleFailure(request, clientExcepion, serviceException);
      }

      public void handleSuccess(GetObjectRequest request, GetObjectResult result) {
        // A negative length means the size is unknown, which turns off the completeness check
        // below.
        long fileLength = result.getContentLength();
        byte[] buffer = new byte[8192];
        long readLength = 0;
        File localFile = new File(localPath);
        try {
          // A bare file name has no parent, so new File(null) throws and the outer catch reports
          // it as an error.
          File dir = new File(localFile.getParent());
          if (!dir.exists()) {
            dir.mkdirs();
          }
          // createNewFile leaves an existing file alone, but the FileOutputStream opened next
          // truncates it anyway.
          localFile.createNewFile();
          File file = new File(localPath);
          FileOutputStream fout = new FileOutputStream(file);
          try {
            InputStream content = result.getObjectContent();
            int currentReadLength;
            while ((currentReadLength = content.read(buffer)) != -1) {
              fout.write(buffer, 0, currentReadLength);
              readLength += currentReadLength;
            }
          } finally {
            fout.close();
          }
          // For example, a declared length of 10000 with only 8192 bytes read throws with
          // 8192/10000, which the outer catch turns into a deleted file and an error callback.
          if (fileLength >= 0 && readLength < fileLength) {
            throw new IOException("incomplete object content: " + readLength + "/" + fileLength);
          }
          if (UrlFileUtil.isZipFile(objectKey)) {
            try {
              // The archive is extracted into the folder that holds it; failures are caught here,
              // so the outer catch never sees them.
              FileUtils.UnZipFolder(localPath, FileUtil.getParentDir(localPath));
              if (downloadListener != null) {
                downloadListener.suceess();
              }
            } catch (Exception e) {
              e.printStackTrace();
              localFile.delete();
              if (downloadListener != null) {
                downloadListener.error(e, null);
              }
            }
          } else {
            if (downloadListener != null) {
              downloadListener.suceess();
            }
          }
        } catch (Exception e) {
          localFile.delete();
          e.printStackTrace();
          if (downloadListener != null) {
            downloadListener.error(e, null);
          }
        } finally {
          try {
            // This runs on every path, including after a read failure, so the response stream is
            // released.
            result.getObjectContent().close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }

      // Only the client exception is logged; a server-only error goes straight to the listener.
      public void handleFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
        // 请求异常
        if (clientExcepion != null) {
          // 本地异常如网络异常等
          Log.i(TAG, clientExcepion.getMessage(), serviceException);
        }

        if (downloadListener != null) {
          downloadListener.error(clientExcepion, serviceException);
        }
      }
    });
  }

}
