/*
 * Lets the user pick a picture from the device gallery, turns its content Uri into a file path,
 * and hands that path to a background ProcessDataTask that reports a ScanResult back through
 * onResult. The recognised mail number is checked with QueryCpByMailNoApi. When a carrier code
 * comes back, the fragment either opens the logistics detail page or posts a MailNoChangedEvent,
 * depending on the argument flag. The picker is launched from onCreate, so adding the fragment
 * starts the whole flow. The progress mask is shown before decoding and hidden when a result
 * arrives, and onDestroy cancels the one task kept in mProcessDataTask.
 */
package com.milavan.wireless.ocr.manager;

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

import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.provider.SingletonProgressDialog;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.logisticsdetail.data.api.entity.CpInfo;
import com.milavan.wireless.logisticsdetail.presentation.util.LogisticDetailJumpHelper;
import unnamed.MailNoChangedEvent;
import com.milavan.wireless.ocr.manager.api.QueryCpByMailNoApi;
import com.milavan.wireless.ocr.manager.task.ProcessDataTask;
import com.milavan.wireless.ocr.manager.task.ScanResult;
import com.milavan.wireless.ocr.manager.task.ScanResultListener;
import com.milavan.wireless.runtimepermission.PermissionUtil;
import com.milavan.wireless.uikit.view.CustomDialog;
import com.milavan.wireless.utils.PermissionRationUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.orange.OrangeConfig;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * OCR scan fragment
 */
public class ScanFragmentInner extends Fragment implements ScanResultListener {
    private static final String TAG = "SelectAlbumOcrFragment";
    /**
     * Set in onCreate; every callback checks it through isActivityFinished before touching the UI.
     */
    private Activity mContext;

    /**
     * Request code that onActivityResult matches to tell the gallery pick apart from other
     * results.
     */
    private static final int IMAGE_PICK = 1;
    private SingletonProgressDialog mProgressDialog;

    private ProcessDataTask mProcessDataTask;
    /**
     * Indicate whether enable ocr picture.
     */
    private boolean isOpenOcrPicture;

    /**
     * Replaced by the "keyJumpToDetailOnResult" argument when one is supplied; the default of true
     * matches the default that ScanManager passes.
     */
    private boolean isJumpToLogisticDetail = true;

    private String pageName = "Page_CNMailSearch";

    /**
     * One map reused by getTrackMap, so each call overwrites the mailNo and cpCode entries left by
     * the previous call.
     */
    private HashMap<String, String> trackMap = new HashMap<>();

    public ScanFragmentInner() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // True only when the remote config value for this key is empty or missing; any non-empty
        // value makes it false. The flag is passed unchanged into each ProcessDataTask.
        isOpenOcrPicture = TextUtils.isEmpty(
                OrangeConfig.getInstance().getConfig("common", "scan_picture_ocr_recognize_560", "")
        );
        // Starts the permission request right away. pageName and the jump flag below are read only
        // later, once the picked image is processed.
        selectImage();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, the field defaults stay in place.
            isJumpToLogisticDetail = bundle.getBoolean("keyJumpToDetailOnResult", true);
            pageName = bundle.getString("pageName", pageName);
        }
    }

    private boolean isActivityFinished() {
        // Also true before onCreate has run, because mContext is null until then.
        return mContext == null || mContext.isFinishing();
    }

    public void selectImage() {
        PermissionUtil.with(mContext, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE})
                .onGranted(new Runnable() {
                    @Override
                    public void run() {
                        if (isActivityFinished()) return;  //防止用户在授权前已经退出
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        try {
                            // Skips the launch when the fragment is not attached, since
                            // startActivityForResult on a detached fragment throws
                            // IllegalStateException.
                            if (isAdded()) {
                                startActivityForResult(intent, IMAGE_PICK);
                            }
                        } catch (ActivityNotFoundException e) {
                            // Reached when no installed app handles ACTION_PICK for images.
                            ToastUtil.show(mContext, "未找到可用的相册应用");
                        }
                    }
                })
                .onDenied(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(mContext, PermissionRationUtil.getRationString(android.Manifest.permission.READ_EXTERNAL_STORAGE));

                    }
                })
                .onNeverAskAgain(new Runnable() {

                    @Override
                    public void run() {
                        if (isActivityFinished()) return;
                        // The dialog cannot be cancelled, so the user must choose a button: the
                        // positive one opens the app's permission settings, and the negative one
                        // only closes the dialog.
                        new CustomDialog.Builder(mContext)
                                .setCancelable(false)
                                .setMessage(PermissionRationUtil
                                        .getRationString(android.Manifest.permission.READ_EXTERNAL_STORAGE))
                                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        PermissionRationUtil.gotoPermissionSetting(mContext);
                                    }
                                }).setNegativeButton("取消", null).create().show();
                    }
                }).execute();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Drops the result once the host activity is gone, because showing the mask and starting a
        // task both need a live context.
        if (isActivityFinished()) return;
        if (requestCode == IMAGE_PICK && resultCode == Activity.RESULT_OK && data != null) {
            try {
                // data.getData() is the content Uri of the chosen image; the file path is read
                // from its DATA column.
                String bitmapPath = getBitmapPath(data.getData());
                // With no path there is nothing to decode, so the mask is never shown.
                if (bitmapPath == null) return;
                showProgressMask(true);
                decodeQRCode(bitmapPath);
            } catch (Throwable throwable) {
                // Failures in the path lookup or in starting the task are logged here and go no
                // further.
                MilavanLog.e(TAG, "parse content form local picture ERROR");
            }
        }
    }

    public void showProgressMask(boolean show) {
        if (isActivityFinished()) return;
        // The dialog is created on first use and reused by every later show or dismiss.
        if (mProgressDialog == null) {
            mProgressDialog = new SingletonProgressDialog(mContext);
        }
        if (show)
            mProgressDialog.showDialog();
        else
            mProgressDialog.dismissDialog();
    }

    private String getBitmapPath(Uri uri) {
        // Only the DATA column is requested; it holds the image's file path.
        String[] projection = {MediaStore.Images.ImageColumns.DATA};
        Cursor cursor = mContext.getContentResolver().query(uri,
                projection, null, null, null);
        if (cursor == null)
            return null;
        try {
            // On an empty cursor moveToFirst returns false and getString throws; the Throwable
            // catch in onActivityResult absorbs that.
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(projection[0]);
            String path = cursor.getString(index);
            return path;
        } finally {
            // Runs on both the normal return and a thrown exception, so the cursor is always
            // closed.
            cursor.close();
        }
    }

    public void decodeQRCode(String path) {
        MilavanStatistics.ctrlClick(pageName, "ocr_mailno_start");
        if (mProcessDataTask != null) {
            // Stops the task from an earlier picture before its reference is replaced by the new
            // one.
            mProcessDataTask.cancelTask();
        }
        // The fragment itself is the listener, so the task's result arrives in onResult.
        mProcessDataTask = new ProcessDataTask(path, isOpenOcrPicture, this);
        mProcessDataTask.execute();
    }

    /**
     * 直接跳转到物流详情页
     *
     * @param mailNo mailNo
     * @param cpCode cpCode
     */
    private void directReturn(String mailNo, String cpCode) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        // Opens the detail page in direct mode with a fixed source id. Nothing happens when the
        // fragment is no longer attached.
        LogisticDetailJumpHelper.createParams(mailNo, cpCode)
                .setSourceId("68719476744")
                .setDirect(true)
                .build()
                .navigate(activity);
        MilavanLog.i(TAG, "direct return ");
        MilavanStatistics.ctrlClick("search_query");
    }

    private void normalScanResult(ScanResult result) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) return;
        // result.result carries the recognised mail number text.
        final String mailNo = result.result;
        MilavanStatistics.ctrlClick(pageName, "ocr_mailno_success");

        QueryCpByMailNoApi.query(activity, mailNo, new QueryCpByMailNoApi.CheckCpMailNoResultCallback() {
            @Override
            public void onResult(CpInfo cpInfo) {
                // A non-empty tpCode means a carrier was matched; it is used as cpCode both for
                // navigation and for tracking.
                if (cpInfo != null && !TextUtils.isEmpty(cpInfo.tpCode)) {
                    if (isJumpToLogisticDetail) {
                        directReturn(mailNo, cpInfo.tpCode);
                    } else {
                        EventBus.getDefault().post(new MailNoChangedEvent(mailNo));
                    }

                    MilavanStatistics.ctrlClick(pageName,
                            "ocr_success",
                            getTrackMap(mailNo, cpInfo.tpCode));
                } else {
                    // Without a carrier, a number that still passes isValidMailNo is broadcast
                    // whatever the jump flag says; any other number only produces a toast.
                    if (QueryCpByMailNoApi.isValidMailNo(mailNo))
                        EventBus.getDefault().post(new MailNoChangedEvent(mailNo));
                    else
                        ToastUtil.show(activity, "未识别到有效运单号");
                    MilavanStatistics.ctrlClick(pageName, "ocr_mailno_failed");
                }
            }
        });

    }

    /**
     * Returns the shared field rather than a new map, so a caller that keeps it sees later
     * overwrites.
     */
    private HashMap<String, String> getTrackMap(String mailNo, String cpCode) {
        trackMap.put("mailNo", mailNo);
        trackMap.put("cpCode", cpCode);
        return trackMap;
    }

    @Override
    public void onResult(ScanResult response) {
        // The mask is hidden before the finished check. showProgressMask does its own check, so
        // this call does nothing once the activity is finishing.
        showProgressMask(false);
        if (isActivityFinished()) return;
        // A null response ends the flow here, with the mask already hidden.
        if (response == null) return;
        normalScanResult(response);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending work and releases the dialog so that neither outlives the fragment.
        if (mProcessDataTask != null) {
            mProcessDataTask.cancelTask();
        }
        if (mProgressDialog != null) {
            mProgressDialog.destroy();
        }
    }
}
