// Stand-in for the object storage SDK's client (com.alibaba.sdk.android.oss). The storage service
// is a folder on this machine named by the setting `oss.dir` (a Java system property, else the
// environment variable OSS_DIR): an upload is copied to <dir>/<bucket>/<key> and answered with its
// md5 as ETag. No folder set: the upload fails as with no network.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OSSClient {
    public static final String DIR_SETTING = "oss.dir";

    private final String endpoint;
    private final OSSCredentialProvider credentialProvider;
    private final ExecutorService executor;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
        int threads = conf == null ? 1 : Math.max(1, conf.getMaxConcurrentRequest());
        this.executor = Executors.newFixedThreadPool(threads);
    }

    public void asyncPutObject(final PutObjectRequest request,
            final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    PutObjectResult result = putObject(request);
                    if (callback != null) {
                        callback.onSuccess(request, result);
                    }
                } catch (ClientException e) {
                    if (callback != null) {
                        callback.onFailure(request, e, null);
                    }
                }
            }
        });
    }

    private PutObjectResult putObject(PutObjectRequest request) throws ClientException {
        String dir = System.getProperty(DIR_SETTING);
        if (dir == null || dir.isEmpty()) {
            dir = System.getenv("OSS_DIR");
        }
        if (dir == null || dir.isEmpty()) {
            throw new ClientException("no object storage reachable");
        }
        File source = new File(request.getUploadFilePath());
        File target = new File(new File(dir, request.getBucketName()), request.getObjectKey());
        if (!source.isFile()) {
            throw new ClientException("file not found: " + source);
        }
        target.getParentFile().mkdirs();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            long total = source.length();
            long done = 0;
            InputStream in = new FileInputStream(source);
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                    md5.update(buffer, 0, read);
                    done += read;
                    if (request.getProgressCallback() != null) {
                        request.getProgressCallback().onProgress(request, done, total);
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            return new PutObjectResult(String.format("%032X", new BigInteger(1, md5.digest())));
        } catch (Exception e) {
            throw new ClientException("upload failed: " + e.getMessage(), e);
        }
    }
}
