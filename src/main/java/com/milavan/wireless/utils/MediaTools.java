/*
 * Starts the system camera so it writes a photo into a given file, once the CAMERA runtime
 * permission is granted, and asks the media scanner to index a saved photo. startCameraActivity
 * only requests the permission. The granted callback checks storage and the file, builds the
 * output Uri and starts the capture activity for a result with the caller's request code. Failures
 * are reported with toasts, and permanent denial opens a dialog that leads to the permission
 * settings.
 */
package com.milavan.wireless.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.milavan.commonlibrary.popupui.builder.GuoguoTextDialogBuilder;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.wireless.R;
import com.milavan.wireless.runtimepermission.PermissionUtil;

import java.io.File;

public class MediaTools {

    private static final String TAG = "MediaTools";

    /**
     * 启动相机
     */
    public static void startCameraActivity(Activity activity, final File tempFile, int requestCode){
        // No camera is started here; reallyStartCameraActivity runs only from the granted
        // callback.
        insureCameraPermission(activity,tempFile,requestCode);
    }

    private static void reallyStartCameraActivity(final Activity activity, File sdcardTempFile, int requestCode){
        // Needs mounted external storage and a non-null file: a null file shows
        // start_camera_error, unmounted storage shows insert_sdcard.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && sdcardTempFile!=null) {
            try {
                final Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

                if (Build.VERSION.SDK_INT >= 24) {
                    final String authority =activity.getPackageName() + ".fileprovider";
                    Uri fileUri = FileProvider.getUriForFile(activity, authority, sdcardTempFile);
                    intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, fileUri);
                } else {
                    intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdcardTempFile));
                }

                activity.startActivityForResult(intent, requestCode);
            } catch (final ActivityNotFoundException e) {
                Log.w(TAG, e);
                ToastUtil.show(activity,R.string.start_camera_error);
            }
        }else{
            if(sdcardTempFile == null) {
                ToastUtil.show(activity,R.string.start_camera_error);
            } else {
                ToastUtil.show(activity,R.string.insert_sdcard);
            }
        }
    }

    /**
     * Builds the request with its rationale and three callbacks, and execute starts it. Plain
     * denial shows a toast. Permanent denial shows a dialog that cannot be cancelled, with a
     * button to open settings and a cancel button.
     */
    private static void insureCameraPermission(final Activity activity,final File sdcardTempFile,final int requestCode){
        PermissionUtil
                .requestPermissions(activity,new String[]{android.Manifest.permission.CAMERA})
                .setRationale(PermissionRationUtil.getRationString(android.Manifest.permission.CAMERA))
                .onDenied(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(activity,PermissionRationUtil.getSettingString(android.Manifest.permission.CAMERA));
                    }
                })
                .onGranted(new Runnable() {
                    @Override
                    public void run() {
                        reallyStartCameraActivity(activity,sdcardTempFile,requestCode);
                    }
                })
                .onPermanentlyDenied(new Runnable() {
                    @Override
                    public void run() {
                        new GuoguoTextDialogBuilder(activity)
                                .setContent(PermissionRationUtil.getSettingString(android.Manifest.permission.CAMERA))
                                .setCancelable(false)
                                .setDefaultMainButton("去设置", new DialogButtonClickListener() {
                                    @Override
                                    public void click() {
                                        PermissionRationUtil.gotoPermissionSetting(activity);
                                    }
                                })
                                .setDefaultMinorButton("取消", null)
                                .build()
                                .show();
                    }
                })
                .execute();
    }

    /**
     * 添加到相册
     */
    public static void asyncPhoto2Gallery(Context context,String photoPath){
        // Asks the media scanner to scan this single file so gallery apps list the photo.
        Intent intentBroadcast = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intentBroadcast.setData(Uri.fromFile(new File(photoPath)));
        context.sendBroadcast(intentBroadcast);
    }
}
