/*
 * Lets the user take a photo with the system camera and send it as an image message. A click asks
 * for storage and camera permissions together. Once they are granted, it inserts an empty
 * MediaStore image row, makes sure that row's folder exists, and starts the camera with the row's
 * Uri as output. The feature id is the request code. The Uri is kept in photoUri until
 * onActivityResult, which either sends the photo or removes the row. A denial shows a toast; a
 * permanent denial shows a dialog that opens permission settings.
 */
package com.milavan.wireless.im.ui.feature;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.milavan.wireless.im.IMServiceEngine;
import com.milavan.wireless.im.support.strategy.ImageStrategy;
import com.milavan.wireless.wangxin.utils.PermissionSettingUtil;
import com.milavan.wireless.im.util.FileUtil;
import com.milavan.wireless.runtimepermission.PermissionUtil;
import com.milavan.wireless.uikit.view.CustomDialog;

import java.io.File;

public class CameraFeature extends FeatureItem implements OnActivityResultListener {

    /**
     * MediaStore row made for the current capture. It is set in the granted callback and read back
     * in onActivityResult, so it must outlive the camera activity.
     */
    private Uri photoUri;

    public CameraFeature(int id, Bitmap icon, String label, int order) {
        super(id, icon, label, order);
    }

    public CameraFeature(int id, Bitmap icon, String label) {
        super(id, icon, label);
    }

    @Override
    public void onClick(final FeatureContext context, View v) {
        // The request carries a rationale message and one callback per outcome, and execute()
        // starts it.
        PermissionUtil.requestPermissions(context.getContext(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.CAMERA"})
                .setRationale("“快递助手”想访问您的相机和手机存储，为了可以正常拍摄和使用照片")
                .onGranted(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing is inserted or launched without writable external storage; the
                        // user gets a toast instead.
                        if (FileUtil.isSDStorageWritable()) {
                            ContentValues contentValues = new ContentValues();
                            // Inserting empty ContentValues creates a new image entry and returns
                            // its content Uri, which the camera app fills through EXTRA_OUTPUT.
                            photoUri = context.getContext().getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                            // The folder behind the new row has to exist before the camera writes
                            // the file.
                            checkFileAndCreateDir(context.getContext(), photoUri);
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            // The camera is started through the fragment so the result reaches
                            // FeatureFragment.onActivityResult. The request code getId() (3 for
                            // the camera) lets it route the result back to this item.
                            context.getFragment().startActivityForResult(cameraIntent, getId());
                            // Records a take-photo click event for the conversation page.
                            IMServiceEngine.getInstance().getStatisticsModule().
                                    ctrlClick("Page_CustomerInteraction_IMConversation","Page_CustomerInteraction_IMConversation-takePhoto");
                        } else {
                            // Toast asking the user to insert an SD card.
                            Toast.makeText(context.getContext(), "请插入sd卡", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .onDenied(new Runnable() {
                    @Override
                    public void run() {
                        // Toast asking the user to turn on camera and storage permissions in
                        // settings and try again.
                        Toast.makeText(context.getContext(), "请在设置中开启相机权限和手机存储权限后再试", Toast.LENGTH_SHORT).show();
                    }
                })
                .onPermanentlyDenied(new Runnable() {
                    @Override
                    public void run() {
                        // The positive button opens the permission settings screen; the negative
                        // button has no listener and only dismisses.
                        new CustomDialog.Builder(context.getContext())
                                .setMessage("请在设置中开启相机权限和手机存储权限后再试")
                                .setPositiveButtonText("去设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        PermissionSettingUtil.gotoPermissionSetting(context.getContext());
                                    }
                                })
                                .setNegativeButtonText("取消", null)
                                .create().show();
                    }
                })
                .execute();

    }

    /**
     * Reads the file path behind uri from its DATA column and creates any missing parent folders.
     * If the query returns null or no row, nothing is created. The cursor is closed in both cases.
     */
    private void checkFileAndCreateDir(Context context, Uri uri){
        Cursor cursor = context.getContentResolver().query(uri,
            null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            String data = cursor.getString(cursor
                .getColumnIndex(MediaStore.MediaColumns.DATA));
            File file = new File(data);
            // 父目录不存在时需手动创建
            File parentFile = new File(file.getParent());
            if (!parentFile.exists()) parentFile.mkdirs();
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public void onActivityResult(int resultCode, FeatureContext context, Intent data) {
        // Null when this feature has not started a capture, so stray results are ignored.
        if (photoUri != null) {
            if (resultCode == Activity.RESULT_OK) {
                // ImageStrategy.readBounds supplies the width, height and MIME type, and
                // getRealPathFromURI supplies the file path. All four are passed to
                // sendImageMessage.
                BitmapFactory.Options options = ImageStrategy.getInstance().readBounds(context.getContext(), photoUri);
                int width = options.outWidth;
                int height = options.outHeight;

                String mimeType = options.outMimeType;
                String imageUrl = ImageStrategy.getInstance().getRealPathFromURI(context.getContext(), photoUri);
                context.getMessageSender().sendImageMessage(imageUrl, width, height, mimeType);
            } else {
                // Any result other than RESULT_OK, such as cancelling the camera, deletes the
                // placeholder row so no empty image entry is left behind.
                context.getContext().getContentResolver().delete(photoUri, null, null);
            }
        }
    }
}
