package com.milavan.wireless.ocr.manager.api;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.milavan.wireless.packagelist.remark.RemarkInfo;
import com.milavan.wireless.trace.packageimport.PackageImportTracer;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Collects packages and adds them to the package list in one batch call, sent with the source id
 * and the import path (the tracer's text, as the query spm). Each requester is one batch: its
 * batchId names it in the ImportFinishedEvent, and importPackageList holds the mail number /
 * company code pairs in the order they were added.
 */
public class PackageBatchNewRequester {

    /**
     * Answered once per import with a result that is never null: a failed or unanswered call gives
     * result false and the error text.
     */
    public interface PackageImportCallback {
        void onImportResult(@NonNull QueryAddPackResult result);
    }

    public final String batchId = UUID.randomUUID().toString();

    public final List<Pair<String, String>> importPackageList = new ArrayList<>();

    private final MtopMilavanLpcPackageinputserviceQuerypackAddBatchRequest request = new MtopMilavanLpcPackageinputserviceQuerypackAddBatchRequest();

    public PackageBatchNewRequester(String querySourceId, PackageImportTracer tracer) {
        request.setAppName("GUOGUO");
        // Source id and trace spm are optional and stay unset when absent.
        if (querySourceId != null) {
            request.setQuerySourceId(querySourceId);
        }
        if (tracer != null) {
            request.setQuerySpm(tracer.toString());
        }
    }

    /**
     * Adds one package with its remark (may be null). Only non-empty mail numbers are trimmed.
     */
    public void addPackage(String mailNo, String cpCode, RemarkInfo remarkInfo) {
        String no = TextUtils.isEmpty(mailNo) ? mailNo : mailNo.trim();
        request.addPackInfo(no, cpCode, remarkInfo);
        importPackageList.add(new Pair<>(no, cpCode));
    }

    /** Sends the batch; the callback gets the server's result. */
    public void startImport(final PackageImportCallback callback) {
        MtopBusiness mtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(request);
        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                QueryAddPackResult data = null;
                if (baseOutDo instanceof MtopMilavanLpcPackageinputserviceQuerypackAddBatchResponse) {
                    data = ((MtopMilavanLpcPackageinputserviceQuerypackAddBatchResponse) baseOutDo).getData();
                }
                if (data == null) {
                    data = failed(mtopResponse);
                }
                if (callback != null) {
                    callback.onImportResult(data);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (callback != null) {
                    callback.onImportResult(failed(mtopResponse));
                }
            }
        });
        mtopBusiness.startRequest(MtopMilavanLpcPackageinputserviceQuerypackAddBatchResponse.class);
    }

    /** The same as startImport: setting the callback sends the batch. */
    public void setImportCallback(PackageImportCallback callback) {
        startImport(callback);
    }

    /** The same as startImport. */
    public void requestImport(PackageImportCallback callback) {
        startImport(callback);
    }

    private static QueryAddPackResult failed(MtopResponse response) {
        QueryAddPackResult result = new QueryAddPackResult();
        result.result = false;
        result.errorMsg = QueryCpByMailNoApi.getErrorMessage(response);
        return result;
    }
}
