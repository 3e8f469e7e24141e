// Stand-in for the object storage SDK's client (com.alibaba.sdk.android.oss). The storage service
// is a folder on this machine named by the setting `oss.dir` (a Java system property, else the
// environment variable OSS_DIR): an upload is copied to <dir>/<bucket>/<key> and answered with its
// md5 as ETag, and an object is read back from the same place. No folder set: the upload fails as
// with no network.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OSSClient implements OSS {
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

    /**
     * Reads <dir>/<bucket>/<key>; no folder set or no such object fails as the service would.
     */
    public void asyncGetObject(final GetObjectRequest request,
            final OSSCompletedCallback<GetObjectRequest, GetObjectResult> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File source = new File(new File(storageDir(), request.getBucketName()), request.getObjectKey());
                    if (!source.isFile()) {
                        throw new ClientException("no such object: " + request.getObjectKey());
                    }
                    GetObjectResult result = new GetObjectResult(source.length(), new FileInputStream(source));
                    if (callback != null) {
                        callback.onSuccess(request, result);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailure(request, e instanceof ClientException ? (ClientException) e
                                : new ClientException(e.getMessage(), e), null);
                    }
                }
            }
        });
    }

    private static File storageDir() throws ClientException {
        String dir = System.getProperty(DIR_SETTING);
        if (dir == null || dir.isEmpty()) {
            dir = System.getenv("OSS_DIR");
        }
        if (dir == null || dir.isEmpty()) {
            throw new ClientException("no object storage reachable");
        }
        return new File(dir);
    }

    private PutObjectResult putObject(PutObjectRequest request) throws ClientException {
        String dir = System.getProperty(DIR_SETTING);
        if (dir == null || dir.isEmpty()) {
            dir = System.getenv("OSS_DIR");
        }
        if (dir == null || dir.isEmpty()) {
            throw new ClientException("no object storage reachable");
        }
        byte[] data = request.getUploadData();
        File source = data == null ? new File(request.getUploadFilePath()) : null;
        File target = new File(new File(dir, request.getBucketName()), request.getObjectKey());
        if (data == null && !source.isFile()) {
            throw new ClientException("file not found: " + source);
        }
        target.getParentFile().mkdirs();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            long total = data == null ? source.length() : data.length;
            long done = 0;
            InputStream in = data == null ? new FileInputStream(source) : new ByteArrayInputStream(data);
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
