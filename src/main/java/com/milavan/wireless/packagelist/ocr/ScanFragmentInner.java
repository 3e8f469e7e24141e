/*
 * Lets the user pick gallery images, runs OCR on a single chosen image to read a waybill number,
 * and then routes that number onward. onCreate loads the remote OCR and picker settings, starts
 * the permission-gated picker at once, and then reads its arguments. onActivityResult either hands
 * several paths to MultiPackageImportActivity or passes one path to decodeSingleImagePath. That
 * method shows the loading mask and starts a ProcessDataTask, whose onResult callback hides the
 * mask and asks QueryCpByMailNoApi for a carrier. The fragment then opens the logistics detail
 * page, posts a MailNoEvent or shows a toast, and it finishes its host activity when a
 * FinishActivityEvent arrives.
 */
package com.milavan.wireless.packagelist.ocr;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.milavan.commonlibrary.popupui.DialogStyleHelper;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.log.MilavanLog;
import unnamed.LoadingDialog;
import com.milavan.wireless.logisticsdetail.data.api.entity.CpInfo;
import com.milavan.wireless.logisticsdetail.presentation.util.LogisticDetailNavigator;
import com.milavan.wireless.mvp.activities.MultiPackageImportActivity;
import com.milavan.wireless.mvp.model.FinishActivityEvent;
import com.milavan.wireless.ocr.manager.api.QueryCpByMailNoApi;
import com.milavan.wireless.ocr.manager.task.OcrResult;
import com.milavan.wireless.ocr.manager.task.ProcessDataTask;
import com.milavan.wireless.ocr.manager.task.ScanResultListener;
import com.milavan.wireless.runtimepermission.PermissionRequest;
import com.milavan.wireless.uikit.view.dialog.CommonDialogBuilder;
import com.milavan.wireless.utils.ImageSelector;
import com.milavan.wireless.utils.PermissionRationUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.orange.OrangeConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ConfirmDialogBuilder;
import unnamed.MailNoEvent;
import unnamed.TrackerUtil;

/**
 * @desc: 扫描运单号 ocr 并获得结果
 */

public class ScanFragmentInner extends Fragment implements ScanResultListener {
    /**
     * Request code used by both the system picker and ImageSelector, so onActivityResult handles
     * either result with one check.
     */
    private static final int IMAGE_PICK = 1;
    /**
     * Argument key for the query source id, which is passed on to the logistics detail navigator.
     */
    public static final String QUERY_SOURCE_ID = "QUERY_SOURCE_ID";
    private static final String TAG = "SelectAlbumOcrFragment";
    private Activity mContext = null;
    private ProcessDataTask mProcessDataTask;
    private LoadingDialog mProgressDialog;
    private String querySourceId;
    /**
     * When true, a recognised number with a known carrier opens the detail page; otherwise it is
     * only posted as a MailNoEvent.
     */
    private boolean isJumpToLogisticDetail = true;
    /**
     * Page name attached to every tracking event; the "pageName" argument can replace it.
     */
    private String pageName = "Page_CNMailSearch";
    /**
     * OCR types handed to every ProcessDataTask; filled once by loadOcrEnableConfig, and
     * OCR_TYPE_DEFAULT is always the last entry.
     */
    private List<Integer> ocrEnableTypes = new ArrayList<>();
    /**
     * When true, the single-image system picker replaces the multi-select ImageSelector, so the
     * batch import path is never reached.
     */
    private boolean multiImportDowngrade = false;
    /**
     * One map reused across calls by getTrackMap; each call overwrites its two keys.
     */
    private HashMap<String, String> trackMap = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Must run before selectImage, because the permission-granted callback chooses the picker
        // from multiImportDowngrade, which is set here.
        loadOcrEnableConfig();
        selectImage();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Arguments are read after the picker starts; the values set here are used only later,
            // when a result comes back.
            isJumpToLogisticDetail = arguments.getBoolean("keyJumpToDetailOnResult", true);
            // The default applies only when the key is absent.
            querySourceId = arguments.getString(QUERY_SOURCE_ID, "68719476744");
            pageName = arguments.getString("pageName", pageName);
        }
        // Paired with the unregister in onDestroy; registration is needed for onEventMainThread to
        // receive FinishActivityEvent.
        EventBus.getDefault().register(this);
    }

    /**
     * Builds ocrEnableTypes from a comma-separated config value and matches tokens exactly against
     * the decimal form of each configurable constant. Tokens are not trimmed, so " 1" never
     * matches, and a repeated token adds a duplicate. For example, a value holding only SECOND's
     * number gives [SECOND, DEFAULT], while an empty or unmatched value gives [FIRST, SECOND,
     * DEFAULT].
     */
    private void loadOcrEnableConfig() {
        String scanPictureOcrTypeConfig = OrangeConfig.getInstance().getConfig("common", "scan_picture_ocr_type", "");
        if (!TextUtils.isEmpty(scanPictureOcrTypeConfig)) {
            String[] split = scanPictureOcrTypeConfig.split(",");
            for (String str : split) {
                if (String.valueOf(ProcessDataTask.OCR_TYPE_CONFIG_FIRST).equals(str)) {
                    ocrEnableTypes.add(ProcessDataTask.OCR_TYPE_CONFIG_FIRST);
                } else if (String.valueOf(ProcessDataTask.OCR_TYPE_CONFIG_SECOND).equals(str)) {
                    ocrEnableTypes.add(ProcessDataTask.OCR_TYPE_CONFIG_SECOND);
                }
            }
        }
        // no valid type configured: enable both configurable types
        if (ocrEnableTypes.size() == 0) {
            ocrEnableTypes.add(ProcessDataTask.OCR_TYPE_CONFIG_FIRST);
            ocrEnableTypes.add(ProcessDataTask.OCR_TYPE_CONFIG_SECOND);
        }
        ocrEnableTypes.add(ProcessDataTask.OCR_TYPE_DEFAULT);
        // Only the exact string "1" turns on the downgrade; any other value, including an empty
        // one, leaves it false.
        String multiImportDowngradeConfig = OrangeConfig.getInstance().getConfig("common", "multi_import_downgrade", "");
        if ("1".equals(multiImportDowngradeConfig)) {
            multiImportDowngrade = true;
        }
    }

    /**
     * Guards every UI step; a null mContext counts as finished.
     */
    private boolean isActivityFinished() {

        return (mContext == null || mContext.isFinishing());
    }

    public void selectImage() {
        // Handles four outcomes: grant opens a picker, a plain denial shows a rationale toast, and
        // a permanent denial shows a dialog linking to app settings.
        PermissionRequest.with(mContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .onGranted(new Runnable() {

                    @Override
                    public void run() {
                        if (isActivityFinished()) {
                            return;
                        }
                        if (multiImportDowngrade) {
                            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            try {
                                // Starting an activity for a result from a detached fragment would
                                // fail, so the launch is skipped.
                                if (!ScanFragmentInner.this.isAdded()) {
                                    return;
                                }
                                ScanFragmentInner.this.startActivityForResult(pickIntent, IMAGE_PICK);
                            } catch (ActivityNotFoundException e) {
                                // Shown when no app on the device handles ACTION_PICK for images.
                                ToastUtil.show(mContext, "未找到可用的相册应用");
                            }
                        } else {
                            // 使用图片选择页
                            ImageSelector.builder()
                                    .useCamera(false)
                                    .setSingle(false)
                                    .canPreview(true)
                                    .setMaxSelectCount(9)
                                    .start(ScanFragmentInner.this, IMAGE_PICK);
                        }
                    }
                })
                .onDenied(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtil.show(mContext, PermissionRationUtil.getRationString(Manifest.permission.READ_EXTERNAL_STORAGE));
                    }
                })
                .onDeniedForever(new Runnable() {

                    @Override
                    public void run() {
                        if (isActivityFinished()) {
                            return;
                        }
                        // Both branches show the same non-cancelable rationale with a settings
                        // button and a cancel button; the check only selects the dialog style.
                        if (DialogStyleHelper.isNewDialogStyle()) {
                            ConfirmDialogBuilder builder = new ConfirmDialogBuilder(mContext)
                                    .setContent(PermissionRationUtil.getRationString(Manifest.permission.READ_EXTERNAL_STORAGE))
                                    .setCancelable(false);
                            DialogButtonClickListener clickListener = new DialogButtonClickListener() {

                                @Override
                                public void click() {
                                    PermissionRationUtil.gotoPermissionSetting(mContext);
                                }
                            };

                            builder.setPositiveButton("去设置", clickListener).setNegativeButton("取消", new DialogButtonClickListener() {

                                @Override
                                public void click() {
                                    // ignore 点击取消
                                }
                            }).build().show();
                        } else {
                            CommonDialogBuilder builder = new CommonDialogBuilder(mContext)
                                    .setCancelable(false)
                                    .setMessage(PermissionRationUtil.getRationString(Manifest.permission.READ_EXTERNAL_STORAGE))
                                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            PermissionRationUtil.gotoPermissionSetting(mContext);
                                        }
                                    })
                                    .setNegativeButton("取消", null);
                            builder.create().show();
                        }
                    }
                })
                .execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive while the host is finishing are dropped, which also skips the mask
        // and the OCR task.
        if (isActivityFinished()) {
            return;
        }
        if (requestCode == IMAGE_PICK && resultCode == Activity.RESULT_OK && data != null) {
            // The system picker returns a single content Uri, not a path list, so it is mapped to
            // a file path first.
            if (multiImportDowngrade) {
                String bitmapPath;
                Uri imageUri = data.getData();
                if (imageUri != null) {
                    bitmapPath = getBitmapPath(imageUri);
                    decodeSingleImagePath(bitmapPath);
                }
                return;
            }

            // ImageSelector returns local file paths. Three paths go to batch import, while one
            // path is decoded here, and an empty or missing list does nothing.
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            if (list != null && !list.isEmpty()) {
                if (list.size() > 1) {
                    Intent intent = new Intent(mContext, MultiPackageImportActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("EXTRA_IMPORT_IMAGE_PATH_LIST", list);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    decodeSingleImagePath(list.get(0));
                }
            }
        }
    }

    /**
     * Entry point for OCR on one file. An empty path is ignored, and any failure while starting is
     * only logged.
     */
    public void decodeSingleImagePath(String filePath) {
        try {
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            showProgressMask(true);
            decodeQRCode(filePath);
        } catch (Throwable e) {
            MilavanLog.e(TAG, "parse content form local picture ERROR");
        }
    }

    /**
     * Creates the LoadingDialog on first use and reuses it. It does nothing once the host is
     * finishing, so a hide request in that state is skipped as well.
     */
    public void showProgressMask(boolean visible) {
        if (isActivityFinished()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingDialog(mContext);
        }
        if (visible) {
            mProgressDialog.showDialog();
        } else {
            mProgressDialog.dismissDialog();
        }
    }

    /**
     * Maps a content Uri to a file path through the MediaStore DATA column. Returns null when the
     * query gives no cursor, no row or no DATA column, and decodeSingleImagePath then skips it.
     */
    private String getBitmapPath(Uri uri){
        String path;
        String[] filePathColumns = {MediaStore.Images.Media.DATA};
        Cursor cursor = mContext.getContentResolver().query(uri, filePathColumns, null, null, null);
        if (cursor == null) return null;
        try {
            if (!cursor.moveToFirst()) return null;
            int columnIndex = cursor.getColumnIndex(filePathColumns[0]);
            if (columnIndex < 0) return null;
            path = cursor.getString(columnIndex);
        } finally {
            cursor.close();
        }
        return path;
    }

    /**
     * Logs the start event, then cancels any earlier task before replacing the reference, so the
     * fragment holds one task at a time; results come back through onResult.
     */
    public void decodeQRCode(String path) {
        TrackerUtil.trackCustomEvent(pageName, "ocr_mailno_start");
        if (mProcessDataTask != null) {
            mProcessDataTask.cancelTask();
        }
        mProcessDataTask = new ProcessDataTask(path, ocrEnableTypes, this);
        mProcessDataTask.execute();
    }

    /**
     * Opens the logistics detail page for the number and carrier, tagged as coming from a scan and
     * carrying querySourceId; it does nothing if the fragment is detached.
     */
    private void directReturn(String mailNo, String cpCode) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        LogisticDetailNavigator.create(mailNo, cpCode)
                .setQuerySourceId(querySourceId)
                .setFromScan(true)
                .build()
                .navigate(activity);
        MilavanLog.i(TAG, "direct return ");
        TrackerUtil.ctrlClick("search_query");
    }

    /**
     * Resolves the carrier for the OCR text. A non-empty tpCode counts as success. Without one, a
     * number that passes isValidMailNo is still posted as a MailNoEvent, and anything else
     * produces a toast; each branch logs its own tracking event.
     */
    private void normalScanResult(OcrResult result) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final String mailNo = result.result;
        TrackerUtil.trackCustomEvent(pageName, "ocr_success");
        // The callback may run after the user has left; directReturn re-checks getActivity, but
        // the toast uses the activity captured here.
        QueryCpByMailNoApi.queryCpByMailNo(activity, mailNo, new QueryCpByMailNoApi.CheckCpMailNoResultCallback() {
            @Override
            public void onResult(CpInfo cpInfo) {
                if (cpInfo != null && !TextUtils.isEmpty(cpInfo.tpCode)) {
                    if (isJumpToLogisticDetail) {
                        directReturn(mailNo, cpInfo.tpCode);
                    } else {
                        EventBus.getDefault().post(new MailNoEvent(mailNo));
                    }
                    TrackerUtil.trackCustomEvent(pageName, "ocr_mailno_success", getTrackMap(mailNo, cpInfo.tpCode));
                } else {
                    if (QueryCpByMailNoApi.isValidMailNo(mailNo)) {
                        EventBus.getDefault().post(new MailNoEvent(mailNo));
                    } else {
                        ToastUtil.show(activity, "未识别到有效运单号");
                    }
                    TrackerUtil.trackCustomEvent(pageName, "ocr_mailno_failed");
                }
            }
        });
    }

    /**
     * Returns the shared field rather than a new map, so callers receive the same instance each
     * time.
     */
    private HashMap<String, String> getTrackMap(String mailNo, String cpCode) {
        trackMap.put("mailNo", mailNo);
        trackMap.put("cpCode", cpCode);
        return trackMap;
    }

    @Override
    public void onResult(OcrResult ocrResult) {
        // The mask is hidden before any early return, so a null result or a finishing host still
        // clears it when possible.
        showProgressMask(false);
        if (isActivityFinished()) {
            return;
        }
        if (ocrResult == null) {
            return;
        }
        normalScanResult(ocrResult);
    }

    /**
     * Cancels the running OCR task and dismisses the mask so no callback or dialog outlives the
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mProcessDataTask != null){
            mProcessDataTask.cancelTask();
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismissDialog();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus on the main thread for each FinishActivityEvent posted while the fragment
     * is registered; it closes the host activity unless it is already finishing.
     */
    public void onEventMainThread(FinishActivityEvent event) {
        if(mContext!=null && !mContext.isFinishing()){
            mContext.finish();
        }
    }
}
