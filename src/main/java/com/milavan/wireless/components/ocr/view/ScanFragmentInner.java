/*
 * Lets the user pick one or more gallery images, reads a mail number from them, and reports the
 * outcome through callbacks, an event bus post or a jump to the logistics detail page. onCreate
 * loads the OCR types from remote config and calls selectImage, which reads the arguments and asks
 * for storage permission. Once permission is granted, doSelectImage either decodes a given
 * imagePath directly or opens the picker. Results come back through onActivityResult. A single
 * path goes through decodeSingleImagePath and decodeQRCode, which start a ProcessDataTask whose
 * onResult feeds notifyResult and then normalScanResult. Several paths are handed to
 * MultiPackageImportActivity, whose batch result returns through onActivityResult.
 */
package com.milavan.wireless.components.ocr.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.popupui.PopupConfig;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.ocr.ScanConfigManager;
import com.milavan.wireless.components.ocr.ScanManager;
import unnamed.LoadingDialog;
import com.milavan.wireless.logisticsdetail.data.api.entity.CpInfo;
import com.milavan.wireless.logisticsdetail.presentation.util.LogisticDetailJumpHelper;
import com.milavan.wireless.ocr.manager.api.QueryCpByMailNoApi;
import com.milavan.wireless.ocr.manager.task.ProcessDataTask;
import com.milavan.wireless.ocr.manager.task.ScanResult;
import com.milavan.wireless.ocr.manager.task.ScanResultListener;
import com.milavan.wireless.packagelist.remark.RemarkInfo;
import com.milavan.wireless.runtimepermission.PermissionRequest;
import com.milavan.wireless.trace.packageimport.PackageImportTracer;
import com.milavan.wireless.uikit.view.CustomDialog;
import com.milavan.wireless.utils.ImageSelector;
import com.milavan.wireless.utils.PermissionRationUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.orange.OrangeConfig;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PackageMailNoEvent;
import unnamed.StatisticsTracker;
import unnamed.TextDialogBuilder;

/**
 * Every method first reads the static $ipChange; when it is non-null, the call is routed through
 * ipc$dispatch with the receiver and arguments, and the method body is skipped. The anonymous
 * listeners follow the same pattern with their own field.
 */
public class ScanFragmentInner extends Fragment implements ScanResultListener {

    public static transient volatile IpChange $ipChange;

    private static final String TAG = "SelectAlbumOcrFragment";

    private static final int IMAGE_PICK = 1;

    /**
     * Read from the "keyJumpToDetailOnResult" argument, defaulting to true. When false,
     * normalScanResult posts an event instead of opening the detail page.
     */
    private boolean isJumpToLogisticDetail = true;

    public static final String QUERY_SOURCE_ID = "QUERY_SOURCE_ID";

    /**
     * Passed to ScanManager.openDetailWithResult when the detail page is opened. It is only set
     * when arguments exist, otherwise it stays null.
     */
    private String querySourceId;

    /**
     * When this callback is set, it gets the first chance to consume each result through
     * notifyResult. It also stops decodeSingleImagePath from showing the loading mask.
     */
    private ScanManager.ScanResultCallbackInterface resultCallback;

    private LoadingDialog mProgressDialog;

    private String pageName = "Page_CNMailSearch";

    /**
     * Upper bound handed to the image picker. onCreate forces it to at least 1, and
     * setMaxSelectCount ignores values below 1.
     */
    private int maxSelectCount;

    /**
     * Captured in onCreate. isActivityFinished treats a null value as finished, so calls made
     * before onCreate are dropped.
     */
    private Activity mContext;

    private String imagePath;

    /**
     * Holds the task most recently started by decodeQRCode, so a new decode or onDestroy can
     * cancel it.
     */
    private ProcessDataTask mProcessDataTask;

    /**
     * Receives per-image results through onSingleResult and results from
     * MultiPackageImportActivity through onBatchResult.
     */
    private ScanManager.ScanImportCallback importResultCallback;

    private PackageImportTracer mTracer;

    /**
     * Filled once in onCreate. It always ends with TYPE_MA, which decodeQRCode may filter out per
     * call.
     */
    private final List<Integer> ocrEnableTypes = new ArrayList<>();

    /**
     * From the "disableMA" argument, which defaults to false. When true, decodeQRCode removes
     * TYPE_MA from the types given to the task.
     */
    private boolean disableMA = false;

    /**
     * From the "timeout" argument. getInt yields 0 when the key is absent, and the value is passed
     * unchanged to ProcessDataTask.setTimeout.
     */
    private int timeout;

    /**
     * The same map instance is reused for every success tracking call, and getTrackMap overwrites
     * its two keys each time.
     */
    private HashMap<String, String> trackMap = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Set before selectImage so that loadParams uses 9 as the default when the arguments carry
        // no "maxSelectCount". A value given through setMaxSelectCount before onCreate is kept.
        if (maxSelectCount < 1) {
            maxSelectCount = 9;
        }
        // Must run before selectImage so that ocrEnableTypes is ready before any decode starts.
        loadOcrEnableConfig();
        selectImage();
    }

    /**
     * Reads the arguments each time selectImage runs. Keys that are missing keep the current field
     * values or take the defaults given here. The tracer is built even when the arguments are
     * null.
     */
    private void loadParams() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5ad48493", new Object[]{this});
            return;
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            isJumpToLogisticDetail = arguments.getBoolean("keyJumpToDetailOnResult", true);
            querySourceId = arguments.getString(QUERY_SOURCE_ID, "68719476744");
            pageName = arguments.getString("pageName", pageName);
            maxSelectCount = arguments.getInt("maxSelectCount", maxSelectCount);
            imagePath = arguments.getString("imagePath");
            disableMA = arguments.getBoolean("disableMA");
            timeout = arguments.getInt("timeout");
        }
        // Runs outside the null check, so fromBundle receives null when the fragment has no
        // arguments.
        mTracer = PackageImportTracer.Companion.fromBundle(arguments);
    }

    /**
     * Each comma-separated token of the remote value is kept only if it equals the string form of
     * a known OCR type, and duplicate tokens are added twice. For example, a config holding just
     * the local type's number gives [LOCAL, MA]. An empty or fully unrecognised config gives
     * [LOCAL, SERVER, MA].
     */
    private void loadOcrEnableConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3afee324", new Object[]{this});
            return;
        }
        String config = OrangeConfig.getInstance().getConfig("common", "scan_picture_ocr_type", "");
        if (!TextUtils.isEmpty(config)) {
            for (String ocrType : config.split(",")) {
                if (TextUtils.equals(String.valueOf(ProcessDataTask.TYPE_OCR_LOCAL), ocrType)) {
                    ocrEnableTypes.add(ProcessDataTask.TYPE_OCR_LOCAL);
                } else if (TextUtils.equals(String.valueOf(ProcessDataTask.TYPE_OCR_SERVER), ocrType)) {
                    ocrEnableTypes.add(ProcessDataTask.TYPE_OCR_SERVER);
                }
            }
        }
        // Falls back to both OCR engines when the config named neither of them.
        if (ocrEnableTypes.size() == 0) {
            ocrEnableTypes.add(ProcessDataTask.TYPE_OCR_LOCAL);
            ocrEnableTypes.add(ProcessDataTask.TYPE_OCR_SERVER);
        }
        // Added after the fallback, so TYPE_MA is always enabled at this point whatever the config
        // says.
        ocrEnableTypes.add(ProcessDataTask.TYPE_MA);
    }

    private boolean isActivityFinished() {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange) ? ((Boolean) ipChange.ipc$dispatch("c99ecf6", new Object[]{this})).booleanValue() : this.mContext == null || this.mContext.isFinishing();
    }

    /**
     * Public, so it can be called again after onCreate. Each call rereads the arguments and
     * requests permission again before picking.
     */
    public void selectImage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ab2ecec6", new Object[]{this});
            return;
        }
        loadParams();
        // Each permission outcome runs one of the three Runnables below. The granted and
        // permanently-denied handlers check isActivityFinished before touching UI.
        PermissionRequest.with(this.mContext, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}).onGranted(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                } else if (!isActivityFinished()) {
                    doSelectImage();
                }
            }
        }).onDenied(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                ToastUtil.show(mContext, PermissionRationUtil.getRationString("android.permission.READ_EXTERNAL_STORAGE"));
            }
        }).onPermanentlyDenied(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                } else if (!isActivityFinished()) {
                    // The same non-cancelable dialog is built with one of two builders, chosen by
                    // PopupConfig. In both, the main or positive button opens the app's permission
                    // settings.
                    if (PopupConfig.isNewDialogEnabled()) {
                        new TextDialogBuilder(mContext).withContent(PermissionRationUtil.getRationString("android.permission.READ_EXTERNAL_STORAGE")).setCancelable(false).setMainButton("去设置", new DialogButtonClickListener() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void click() {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                                    return;
                                }
                                PermissionRationUtil.gotoPermissionSetting(mContext);
                            }
                        }).setMinorButton("取消", new DialogButtonClickListener() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void click() {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                                }
                            }
                        }).buildDialog().show();
                    } else {
                        new CustomDialog.Builder(mContext).setCancelable(false).setMessage(PermissionRationUtil.getRationString("android.permission.READ_EXTERNAL_STORAGE")).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("7e49304d", new Object[]{this, dialogInterface, Integer.valueOf(i)});
                                    return;
                                }
                                PermissionRationUtil.gotoPermissionSetting(mContext);
                            }
                        }).setNegativeButton("取消", null).create().show();
                    }
                }
            }
        }).execute();
    }

    /**
     * A non-empty imagePath argument skips the picker entirely and decodes that one file.
     */
    private void doSelectImage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c05b72bb", new Object[]{this});
        } else if (!TextUtils.isEmpty(imagePath)) {
            decodeSingleImagePath(imagePath);
        } else {
            // Opens a multi-select gallery picker with no camera and with preview, limited to
            // maxSelectCount. It uses request code 1, whose result reaches the else branch of
            // onActivityResult.
            ImageSelector.builder().useCamera(false).setSingle(false).canPreview(true).setMaxSelectCount(maxSelectCount).start(this, 1);
        }
    }

    /**
     * Handles two flows. Request code 10086 is the batch import started below, and any other code
     * is treated as the picker's result. A resultCode of -1 (Activity.RESULT_OK) with data is
     * needed for success.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4af7346f", new Object[]{this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (!isActivityFinished()) {
            if (requestCode == 10086) {
                // A cancelled or empty batch import is reported as failed with "isCancel" set to
                // true. If no import callback is set, nothing is reported.
                if (resultCode != -1 || data == null) {
                    HashMap<String, Object> bundle = new HashMap<>();
                    bundle.put("isCancel", true);
                    ScanManager.ScanImportCallback scanImportCallback = this.importResultCallback;
                    if (scanImportCallback != null) {
                        scanImportCallback.onBatchResult(false, null, bundle);
                        return;
                    }
                    return;
                }
                Serializable serializableExtra = data.getSerializableExtra("result");
                // Only an ArrayList extra is passed on as the batch of ScanResult. Any other
                // value, including a missing one, is reported as a failure with no details.
                if (serializableExtra instanceof ArrayList) {
                    ArrayList<ScanResult> bundle2 = (ArrayList) serializableExtra;
                    ScanManager.ScanImportCallback scanImportCallback2 = this.importResultCallback;
                    if (scanImportCallback2 != null) {
                        scanImportCallback2.onBatchResult(true, bundle2, null);
                    }
                } else {
                    ScanManager.ScanImportCallback scanImportCallback3 = this.importResultCallback;
                    if (scanImportCallback3 != null) {
                        scanImportCallback3.onBatchResult(false, null, null);
                    }
                }
            } else if (resultCode != -1 || data == null) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("isCancel", true);
                notifyResult("", null, hashMap);
            } else {
                ArrayList<String> mSelected = data.getStringArrayListExtra("select_result");
                // A null or empty selection ends here silently. Two or more paths go to
                // MultiPackageImportActivity together with the tracer, and exactly one path is
                // decoded in place.
                if (mSelected != null && !mSelected.isEmpty()) {
                    if (mSelected.size() > 1) {
                        Intent intent = new Intent(this.mContext, MultiPackageImportActivity.class);
                        Bundle bundle3 = new Bundle();
                        bundle3.putStringArrayList("EXTRA_IMPORT_IMAGE_PATH_LIST", mSelected);
                        bundle3.putSerializable("packageImportTracer", this.mTracer);
                        intent.putExtras(bundle3);
                        startActivityForResult(intent, 10086);
                        return;
                    }
                    decodeSingleImagePath(mSelected.get(0));
                }
            }
        }
    }

    /**
     * An empty path is reported as a cancel through notifyResult. Any Throwable thrown while
     * starting the decode is only logged, so no callback hears of it.
     */
    public void decodeSingleImagePath(String singlePath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("70dee3fb", new Object[]{this, singlePath});
            return;
        }
        try {
            if (TextUtils.isEmpty(singlePath)) {
                HashMap<String, Object> bundle = new HashMap<>();
                bundle.put("isCancel", true);
                notifyResult("", null, bundle);
                return;
            }
            // The mask is shown only when no resultCallback is set. onResult hides it again in
            // either case.
            if (this.resultCallback == null) {
                showProgressMask(true);
            }
            decodeQRCode(singlePath);
        } catch (Throwable th) {
            MilavanLog.e(TAG, "parse content form local picture ERROR");
        }
    }

    /**
     * Creates the LoadingDialog lazily on first use and reuses it afterwards. When the activity is
     * gone or not yet captured, it does nothing.
     */
    public void showProgressMask(boolean show) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1e3eca97", new Object[]{this, Boolean.valueOf(show)});
        } else if (!isActivityFinished()) {
            if (this.mProgressDialog == null) {
                this.mProgressDialog = new LoadingDialog(this.mContext);
            }
            if (show) {
                this.mProgressDialog.showDialog();
            } else {
                this.mProgressDialog.dismissDialog();
            }
        }
    }

    public void decodeQRCode(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ba0ad8ad", new Object[]{this, path});
            return;
        }
        StatisticsTracker.ctrlClickOn(this.pageName, "ocr_mailno_start");
        // Cancelling the previous task keeps more than one decode from running at once on this
        // fragment.
        if (this.mProcessDataTask != null) {
            this.mProcessDataTask.cancelTask();
        }
        // Copies ocrEnableTypes and drops TYPE_MA when disableMA is set. For example, [LOCAL,
        // SERVER, MA] becomes [LOCAL, SERVER].
        List<Integer> enableTypes = new ArrayList<>();
        for (Integer type : this.ocrEnableTypes) {
            if (!this.disableMA || type.intValue() != ProcessDataTask.TYPE_MA) {
                enableTypes.add(type);
            }
        }
        // The task reports back through this fragment's onResult. Cp lookup is switched on, so the
        // result can carry cpInfo.
        this.mProcessDataTask = new ProcessDataTask(path, enableTypes, this);
        this.mProcessDataTask.setTimeout(this.timeout);
        this.mProcessDataTask.setQueryCpEnabled(true);
        this.mProcessDataTask.execute();
    }

    /**
     * Runs only when resultCallback is absent or declined the result. It requires a live activity
     * and decides between failure and success based on whether a carrier code was found.
     */
    private void normalScanResult(ScanResult result) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("71b38f6e", new Object[]{this, result});
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            String detectedMailId = result.result;
            CpInfo validCp = result.cpInfo;
            StatisticsTracker.ctrlClickOn(this.pageName, "ocr_success");
            // With no carrier code, the result counts as a failure. A mail number that still
            // passes the format check is posted with no remark, and the toast text depends on
            // whether the task timed out.
            if (validCp == null || TextUtils.isEmpty(validCp.tpCode)) {
                String msg;
                if (QueryCpByMailNoApi.isValidMailNoFormat(detectedMailId)) {
                    postOcrEvent(detectedMailId, null);
                }
                if (result.timeout) {
                    msg = "请求超时，请稍后重试";
                } else {
                    msg = "未识别到有效快递单号";
                }
                ToastUtil.show(activity, msg);
                // The failure message is passed to the import callback under "errorMessage" so the
                // caller can show or log it.
                if (this.importResultCallback != null) {
                    HashMap<String, Object> bundle = new HashMap<>();
                    bundle.put("errorMessage", msg);
                    this.importResultCallback.onSingleResult(false, result, bundle);
                }
                StatisticsTracker.ctrlClickOn(this.pageName, "ocr_mailno_failed");
                return;
            }
            // Opening the detail page defers the single-result report until the jump's
            // ImportResultCallback returns success or failure.
            if (this.isJumpToLogisticDetail) {
                ScanManager.openDetailWithResult(result, getActivity(), this.querySourceId, this.mTracer, new LogisticDetailJumpHelper.ImportResultCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onResult(boolean successful) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("f9b609d1", new Object[]{this, Boolean.valueOf(successful)});
                        } else if (ScanFragmentInner.this.importResultCallback != null) {
                            ScanFragmentInner.this.importResultCallback.onSingleResult(successful, result, null);
                        }
                    }
                });
                MilavanLog.i(TAG, "direct return ");
                StatisticsTracker.ctrlClick("search_query");
            } else {
                RemarkInfo remarkInfo = null;
                // In the no-jump branch the import callback is always told false right away. The
                // mail number, with a remark when the OCR result has content, goes out on the
                // event bus.
                ScanManager.ScanImportCallback scanImportCallback = this.importResultCallback;
                if (scanImportCallback != null) {
                    scanImportCallback.onSingleResult(false, result, null);
                }
                if (!(result.ocrResult == null || !result.ocrResult.hasResult())) {
                    remarkInfo = result.ocrResult.toRemarkInfo(detectedMailId);
                }
                postOcrEvent(detectedMailId, remarkInfo);
            }
            // Reached only on success, where validCp is non-null with a non-empty tpCode.
            StatisticsTracker.ctrlClick(this.pageName, "ocr_mailno_success", getTrackMap(detectedMailId, validCp.tpCode));
        }
    }


    /**
     * Posts on the default EventBus with a tracer created for "OCR" with "Result" added. This
     * differs from the tracer loaded from the arguments.
     */
    private void postOcrEvent(String str, RemarkInfo remarkInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dea6df52", new Object[]{this, str, remarkInfo});
            return;
        }
        EventBus.getDefault().post(new PackageMailNoEvent(str, remarkInfo).withTracer(
                PackageImportTracer.Companion.create("OCR").add("Result")));
    }

    /**
     * Returns the shared trackMap after overwriting "mailNo" and "cpCode". Earlier references see
     * the new values.
     */
    private HashMap<String, String> getTrackMap(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HashMap)ipChange.ipc$dispatch("9801f185", new Object[]{this, str, str2});
        }
        this.trackMap.put("mailNo", str);
        this.trackMap.put("cpCode", str2);
        return this.trackMap;
    }

    /**
     * Callback from ProcessDataTask. It hides the mask first, records the mail number with
     * ScanConfigManager, using "" when the result is null, then offers it to resultCallback. Only
     * an unconsumed, non-null result goes to normalScanResult.
     */
    @Override
    public void onResult(ScanResult result) {
        String detectedMailId;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d3d3ec9", new Object[]{this, result});
            return;
        }
        showProgressMask(false);
        if (!isActivityFinished()) {
            if (result == null) {
                detectedMailId = "";
            } else {
                detectedMailId = result.result;
            }
            ScanConfigManager.INSTANCE.markImageScanResult(detectedMailId);
            if (!notifyResult(detectedMailId, result, null) && result != null) {
                normalScanResult(result);
            }
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        // Cancels any running decode and dismisses the mask so neither outlives the fragment.
        super.onDestroy();
        if (this.mProcessDataTask != null) {
            this.mProcessDataTask.cancelTask();
        }
        if (this.mProgressDialog != null) {
            this.mProgressDialog.dismissDialog();
        }
    }

    /**
     * Returns true only when a resultCallback exists and its scanResultCallback returns true.
     * Without a callback the result always falls through to normalScanResult.
     */
    private boolean notifyResult(String code, ScanResult result, Map<String, Object> extend) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange) ? ((Boolean) ipChange.ipc$dispatch("5a3302ac", new Object[]{this, code, result, extend})).booleanValue() : this.resultCallback != null && this.resultCallback.scanResultCallback(code, result, extend);
    }

    public void setResultCallback(ScanManager.ScanResultCallbackInterface callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("581fd972", new Object[]{this, callback});
            return;
        }
        this.resultCallback = callback;
    }

    /**
     * Values below 1 are ignored. When called before onCreate, the value becomes the default that
     * loadParams uses.
     */
    public void setMaxSelectCount(int maxCount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23a2c38b", new Object[]{this, Integer.valueOf(maxCount)});
        } else if (maxCount >= 1) {
            this.maxSelectCount = maxCount;
        }
    }

    public void setImportResultCallback(ScanManager.ScanImportCallback importResultCallback2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("be36aa06", new Object[]{this, importResultCallback2});
            return;
        }
        this.importResultCallback = importResultCallback2;
    }

    // Hot-patch hook: forwards calls to the superclass implementations by name hash.
    public static Object ipc$super(ScanFragmentInner inner, String s, Object... os) throws InstantReloadException {
        // Selects the super method by the hash of its name. Any unknown name throws
        // InstantReloadException with the name, its hash and this class path.
        int hashCode = s.hashCode();
        if (hashCode != -1504501726) {
            if (hashCode != -641568046) {
                if (hashCode != 1257714799) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()),
                            "com/milavan/wireless/components/ocr/view/ScanFragmentInner"));
                }
                inner.super$onActivityResult(((Number) os[0]).intValue(), ((Number) os[1]).intValue(), (Intent) os[2]);
                return null;
            }
            inner.super$onCreate((Bundle) os[0]);
            return null;
        }
        inner.super$onDestroy();
        return null;
    }

    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}
