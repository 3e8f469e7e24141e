/*
 * Builds and shows a scan fragment that picks images for OCR and reports results through wrapped
 * one-shot callbacks, plus a static helper that opens the parcel detail page from a scan result.
 * Setters on a ScanManager instance fill fields, and start or startAlbum hands them to the
 * fragment. The fragment gets them as Bundle arguments, and the callbacks are passed directly.
 * Each wrapper clears its manager field after one delivery, so a later call reaches nothing. On a
 * successful import, openDetailWithResult posts an ImportFinishedEvent on the default EventBus.
 */
package com.milavan.wireless.components.ocr;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Pair;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.ocr.view.ScanFragmentInner;
import com.milavan.wireless.logisticsdetail.data.api.entity.CpInfo;
import com.milavan.wireless.logisticsdetail.presentation.util.LogisticDetailJumpHelper;
import com.milavan.wireless.ocr.manager.task.ScanResult;
import com.milavan.wireless.packagelist.remark.RemarkInfo;
import com.milavan.wireless.trace.packageimport.PackageImportTracer;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.ImportFinishedEvent;

public class ScanManager {

    private static final String TAG = "OcrRouter";
    private static final String fragmentTag = "ScanFragmentInner";
    /**
     * The default of 9 also decides which import callback fires on failure: any count above 1 uses
     * onBatchResult.
     */
    public static final int defaultMaxSelectCount = 9;

    public interface ScanResultCallbackInterface {
        /**
         * The returned boolean is passed back unchanged through the wrapper. The wrapper returns
         * false once the callback has been used or was never set.
         */
        boolean scanResultCallback(@Nullable String ocrResult, @Nullable ScanResult result, @Nullable Map extra);
    }

    /**
     * Both methods default to no-ops, so a caller overrides only the single or the batch variant
     * it expects.
     */
    public static abstract class ScanImportCallback {
        public void onSingleResult(boolean success, @Nullable ScanResult result, @Nullable Map extra) {
            // NOP
        }
        public void onBatchResult(boolean success, @Nullable List<ScanResult> result, @Nullable Map extra) {
            // NOP
        }
    }

    private boolean disableMA;
    /**
     * 15 * 1000 = 15000, passed unchanged to the fragment under the "timeout" argument key.
     */
    private int timeout = 15 * 1000;
    private ScanResultCallbackInterface resultCallback;
    private ScanImportCallback importResultCallback;
    private PackageImportTracer packageImportTracer;
    /**
     * Defaults to true and reaches the fragment as "keyJumpToDetailOnResult".
     */
    private boolean jumpToDetailOnResult = true;

    private final FragmentActivity activity;
    private String pageName;

    private int maxSelectCount = defaultMaxSelectCount;
    private String imagePath;
    private String querySourceId;

    /**
     * The constructor is private, so instances come only from create.
     */
    private ScanManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public static ScanManager create(FragmentActivity activity) {
        return new ScanManager(activity);
    }

    public ScanManager setJumpToDetailOnResult(boolean jumpToDetailOnResult) {
        this.jumpToDetailOnResult = jumpToDetailOnResult;
        return this;
    }

    public ScanManager setPageName(String name) {
        this.pageName = name;
        return this;
    }

    public ScanManager setMaxSelectCount(int num) {
        this.maxSelectCount = num;
        return this;
    }

    public ScanManager setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    /**
     * Passes a null result callback, so configureFragment sets no result callback on the fragment.
     * A previously set import callback is still wired in.
     */
    public void startAlbum() {
        this.showScanFragment(null);
    }

    public void start(ScanResultCallbackInterface callback) {
        this.showScanFragment(callback);
    }

    public ScanManager setQuerySourceId(String sourceId) {
        this.querySourceId = sourceId;
        return this;
    }

    public ScanManager setPackageImportTracer(@Nullable PackageImportTracer tracer) {
        // A null tracer leaves any earlier tracer in place. Otherwise the value returned by
        // add("OCR") is stored, not the tracer passed in.
        if (tracer != null) {
            packageImportTracer = tracer.add("OCR");
        }
        return this;
    }

    public ScanManager setImportResultCallback(ScanImportCallback callback) {
        this.importResultCallback = callback;
        return this;
    }

    private void showScanFragment(ScanResultCallbackInterface resultCallback) {
        // Returns without calling any callback when the activity is missing or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        try {
            // This must be assigned before configureFragment, which decides from this field
            // whether to install the wrapper.
            this.resultCallback = resultCallback;
            FragmentManager manager = activity.getSupportFragmentManager();

            Fragment fragment = manager.findFragmentByTag(fragmentTag);
            // An already added fragment is reconfigured and asked to select an image again,
            // instead of a second one being added under the same tag.
            if (fragment instanceof ScanFragmentInner) {
                this.configureFragment((ScanFragmentInner) fragment);
                ((ScanFragmentInner) fragment).selectImage();
            } else {
                ScanFragmentInner inner = new ScanFragmentInner();
                this.configureFragment(inner);
                // Container id 0 adds the fragment without a view container.
                // commitAllowingStateLoss avoids the exception a plain commit throws after the
                // activity's state is saved.
                manager.beginTransaction()
                        .add(0, inner, fragmentTag)
                        .commitAllowingStateLoss();
            }
        } catch (Throwable throwable) {
            MilavanLog.i(TAG, "selectAlbum failed! " + throwable);
            // The callbacks are copied and the fields cleared before the callers are notified, so
            // the wrappers cannot deliver a second result later.
            ScanResultCallbackInterface failedCallback = this.resultCallback;
            ScanImportCallback failedImportCallback = this.importResultCallback;
            this.resultCallback = null;
            this.importResultCallback = null;
            if (failedCallback != null) {
                failedCallback.scanResultCallback(null, null, null);
            }
            if (failedImportCallback != null) {
                // For example, maxSelectCount 9 gives onBatchResult(false, null, null), and 1
                // gives onSingleResult(false, null, null).
                if (maxSelectCount > 1) {
                    failedImportCallback.onBatchResult(false, null, null);
                } else {
                    failedImportCallback.onSingleResult(false, null, null);
                }
            }
        }
    }

    private void configureFragment(ScanFragmentInner inner) {
        if (this.resultCallback != null) {
            inner.setResultCallback(createResultCallback());
        } else {
            inner.setResultCallback(null);
        }
        if (this.importResultCallback != null) {
            inner.setImportResultCallback(createImportCallback());
        } else {
            inner.setImportResultCallback(null);
        }

        // A fresh Bundle is built on every call, so all arguments reflect the setters at the
        // moment of start. Null strings and a null tracer are stored as null.
        Bundle bundle = new Bundle();
        bundle.putString("pageName", this.pageName);
        bundle.putInt("maxSelectCount", maxSelectCount);
        bundle.putString("imagePath", imagePath);
        bundle.putBoolean("disableMA", disableMA);
        bundle.putInt("timeout", timeout);
        bundle.putBoolean("keyJumpToDetailOnResult", jumpToDetailOnResult);
        bundle.putString("QUERY_SOURCE_ID", querySourceId);
        bundle.putSerializable("packageImportTracer", packageImportTracer);

        inner.setArguments(bundle);
    }

    private ScanResultCallbackInterface createResultCallback() {
        return new ScanResultCallbackInterface() {
            @Override
            public boolean scanResultCallback(@Nullable String barcode, @Nullable ScanResult scanResult, @Nullable Map extra) {
                // The field is read when the result arrives, not when the wrapper is made, so it
                // always uses the manager's current callback. Clearing it afterwards makes
                // delivery one-shot.
                boolean result = resultCallback != null && resultCallback.scanResultCallback(barcode, scanResult, extra);
                resultCallback = null;
                return result;
            }
        };
    }

    private ScanImportCallback createImportCallback() {
        return new ScanImportCallback() {
            @Override
            public void onSingleResult(boolean success, @Nullable ScanResult result, @Nullable Map extra) {
                // Same one-shot rule as the result wrapper. The field is cleared even if it was
                // already null.
                if (importResultCallback != null) {
                    importResultCallback.onSingleResult(success, result, extra);
                }
                importResultCallback = null;
            }

            @Override
            public void onBatchResult(boolean success, @Nullable List<ScanResult> result, @Nullable Map extra) {
                if (importResultCallback != null) {
                    importResultCallback.onBatchResult(success, result, extra);
                }
                importResultCallback = null;
            }
        };
    }

    public ScanManager disableMa() {
        // Only sets the flag to true, so it cannot be undone on the same instance.
        disableMA = true;
        return this;
    }

    public ScanManager setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     * 跳到包裹详情界面
     */
    public static void openDetailWithResult(ScanResult result,
                                            Activity activity,
                                            String srcRouterInfo,
                                            PackageImportTracer packageImportTracer,
                                            final LogisticDetailJumpHelper.ImportResultCallback callback) {
        // Silently does nothing for a null result or an unusable activity. The supplied callback
        // is not called in that case either.
        if (result == null || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        final String mailNo = result.result;
        final CpInfo cpInfo = result.cpInfo;
        // Both a mail number and a carrier code are required to build the jump. Otherwise nothing
        // happens.
        if (TextUtils.isEmpty(mailNo) || cpInfo == null || TextUtils.isEmpty(cpInfo.tpCode)) {
            return;
        }
        RemarkInfo remarkInfo = null;
        // A remark is attached only when the OCR result reports content, and it is keyed by the
        // mail number.
        if (result.ocrResult != null && result.ocrResult.hasResult()) {
            remarkInfo = result.ocrResult.toRemarkInfo(mailNo);
        }
        LogisticDetailJumpHelper.create(mailNo, cpInfo.tpCode)
                .setQuerySourceId(srcRouterInfo)
                .setNeedImport(true)
                .setAutoImport(true)
                .setRemarkInfo(remarkInfo)
                .setTracer(packageImportTracer)
                .setImportResultCallback(new LogisticDetailJumpHelper.ImportResultCallback() {
                    @Override
                    public void onResult(boolean result) {
                        // The caller is notified first. The event is posted only on success,
                        // carrying one pair of mail number and carrier code.
                        if (callback != null) {
                            callback.onResult(result);
                        }
                        if (result) {
                            // 发布导入成功的事件
                            ImportFinishedEvent event = new ImportFinishedEvent(Collections.singletonList(new Pair<String, String>(mailNo, cpInfo.tpCode)));
                            EventBus.getDefault().post(event);
                        }
                    }
                })
                .build()
                .jump(activity, result.searchData == null ? null : result.searchData.jumpUrl);
    }
}
