/*
 * Decides whether recorded data should be uploaded, and sends records, coverage and performance
 * reports to URLs from the provider that UrlProviderFactory returns. Each upload method wraps one
 * ReportUploader call in a task run on the "IO" executor from H5Utils. The method returns at once,
 * and the outcome arrives later through the optional listener, as onUploadFinished or, on any
 * exception, onException. Record and performance uploads both go to the performance URL; only
 * coverage uses the coverage URL.
 */
package test.tinyapp.alipay.com.testlib.service.h5.service;

import com.alibaba.fastjson.JSONArray;
import com.alipay.mobile.nebula.util.H5Utils;

import test.tinyapp.alipay.com.testlib.core.UploadUrlProvider;
import test.tinyapp.alipay.com.testlib.core.UrlProviderFactory;
import test.tinyapp.alipay.com.testlib.util.ReportInfo;

import unnamed.UploadRecord;

public class UploadManager {

    /**
     * Fetched once when the manager is built. Each task reads its URL from it when the task runs.
     */
    private UploadUrlProvider urlProvider = UrlProviderFactory.getUploadUrlProvider();

    /**
     * Stays null until setPolicy is called. While null, shouldUpload falls back to the size rule
     * in SizeBasedUploadPolicy.
     */
    private UploadPolicy policy;

    public void setPolicy(UploadPolicy uploadPolicy) {
        this.policy = uploadPolicy;
    }

    /**
     * 判断是否需要上传
     *
     * @param uploadRecord UploadRecord
     * @return boolean
     */
    public boolean shouldUpload(UploadRecord uploadRecord) {
        // Without an explicit policy, each record is judged by a size-based policy built from
        // that record's own size.
        if (policy == null) {
            return new SizeBasedUploadPolicy(uploadRecord).needUpload();
        }
        // A set policy takes no record, so uploadRecord has no effect on this branch.
        return policy.needUpload();
    }

    /**
     * 上传录制的数据
     *
     * @param scenario        Scenario
     * @param uploadRecord    UploadRecord
     * @param uploadListener  UploadListener
     */
    public void upload(final Scenario scenario, final UploadRecord uploadRecord,
                       final UploadListener<UploadRecord> uploadListener) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // A null listener is allowed. The upload still runs, its result is discarded, and
                // any exception is only printed.
                boolean hasListener = uploadListener != null;
                try {
                    // scenario.toString() runs inside the task. A null scenario therefore fails as
                    // a NullPointerException sent to onException, not as an exception thrown to
                    // the caller of upload.
                    UploadResult result = ReportUploader.uploadRecord(scenario.toString(),
                            urlProvider.getPerformanceDataUploadUrl(), uploadRecord);
                    if (hasListener) {
                        uploadListener.onUploadFinished(uploadRecord, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (hasListener) {
                        uploadListener.onException(uploadRecord, e);
                    }
                }
            }
        };
        H5Utils.getExecutor("IO").execute(task);
    }

    /**
     * 将覆盖率数据上传给服务端
     *
     * @param scenario        Scenario
     * @param appId           String
     * @param data            JSONArray
     * @param listener        UploadListener
     * @param scope           String
     */
    public void uploadCoverage(final Scenario scenario, final String appId, final JSONArray data,
                               final UploadListener<String> listener, final String scope) {

        Runnable task = new Runnable() {
            @Override
            public void run() {
                boolean hasListener = listener != null;
                try {
                    // Both success and failure are reported with appId as the item, not with the
                    // coverage array.
                    UploadResult result = ReportUploader.uploadCoverage(scenario.toString(),
                            urlProvider.getCoverageDataUploadUrl(), appId, data, scope);
                    if (hasListener) {
                        listener.onUploadFinished(appId, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (hasListener) {
                        listener.onException(appId, e);
                    }
                }
            }
        };
        H5Utils.getExecutor("IO").execute(task);
    }

    /**
     * 将性能数据上传给服务端
     *
     * @param scenario Scenario
     * @param data ReportInfo
     * @param uploadData JSONArray
     * @param listener UploadListener
     */
    public void uploadPerformance(final Scenario scenario, final ReportInfo data, final JSONArray uploadData,
                                  final UploadListener<JSONArray> listener) {

        Runnable task = new Runnable() {
            @Override
            public void run() {

                boolean hasListener = listener != null;
                try {
                    // The listener gets uploadData, the JSON array, as the item. The ReportInfo is
                    // sent but not passed back.
                    UploadResult result = ReportUploader.uploadReport(scenario.toString(),
                            urlProvider.getPerformanceDataUploadUrl(), data, uploadData);
                    if (hasListener) {
                        listener.onUploadFinished(uploadData, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (hasListener) {
                        listener.onException(uploadData, e);
                    }
                }
            }
        };
        H5Utils.getExecutor("IO").execute(task);
    }

    /**
     * A record passes when its size is at least 200 * 1024 = 204800. A size of 204800 uploads and
     * 204799 does not. A null record counts as size 0 and never passes.
     */
    private class SizeBasedUploadPolicy implements UploadPolicy {

        private static final long SIZE_THRESHOLD = 200 * 1024;

        private long size;

        public SizeBasedUploadPolicy(UploadRecord uploadRecord) {
            size = uploadRecord != null ? uploadRecord.getSize() : 0;
        }

        @Override
        public boolean needUpload() {
            return size >= SIZE_THRESHOLD;
        }
    }

    /**
     * Generic so each upload method can hand back the item it sent: the record, the app id or the
     * JSON array.
     */
    public interface UploadListener<T> {
        void onUploadFinished(T t, UploadResult result);

        void onException(T t, Throwable throwable);
    }
}
