/*
 * Lets the user take a photo from the feature board and send it as an image message. A click
 * requests camera and storage permission. On grant, it creates a media-store row and starts the
 * camera with that row as the output target. The hosting fragment later routes the result back by
 * request code: onActivityResult sends the photo and onCancel deletes the row. photoUri links the
 * click to the later result, so both must reach the same instance.
 */
package com.milavan.wireless.wangxin.feature;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;

import com.milavan.wireless.runtimepermission.PermissionUtil;
import com.milavan.wireless.uikit.view.CustomDialog;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.wangxin.ChatSendContract;
import com.milavan.wireless.wangxin.utils.ImageTools;
import com.milavan.wireless.wangxin.utils.PermissionSettingUtil;

public class CameraFeature extends FeatureItem implements OnActivityResultListener {
    /**
     * Set only in the permission-granted path of onClick; it stays null if the user never got that
     * far.
     */
    private Uri photoUri;

    public CameraFeature(int id, Bitmap icon, String label, int updateIcon) {
        super(id, icon, label, updateIcon);
    }

    public CameraFeature(int id, Bitmap icon, String label) {
        super(id, icon, label);
    }

    @Override
    public void onClick(final Fragment fragment, View v) {
        // Exactly one of the granted, denied or never-ask-again callbacks is expected to run once
        // execute is called.
        PermissionUtil.request(fragment.getActivity(),
            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}
        )
        .setRationale("“快递助手”想访问您的相机和手机存储，为了可以正常拍摄和使用照片")
        .onGranted(new Runnable() {
            @Override
            public void run() {
                ContentValues values = new ContentValues();
                // An empty ContentValues makes a blank image row whose Uri the camera app fills,
                // so the photo lands in shared storage without a file path being chosen here.
                photoUri = fragment.getActivity().getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                );
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // The request code is this item's ID (for example 2 for the camera), which
                // FeatureFragment passes to getFeatureById to find this item again.
                fragment.startActivityForResult(intent, getId());
            }
        })
        .onDenied(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(fragment.getActivity(), "请在设置中开启相机权限和手机存储权限后再试");
            }
        })
        .onNeverAskAgain(new Runnable() {
            @Override
            public void run() {
                // The dialog's positive button opens the app's permission settings; the negative
                // button only dismisses it.
                new CustomDialog.Builder(fragment.getActivity())
                    .setMessage("请在设置中开启相机权限和手机存储权限后再试")
                    .setPositiveButtonText("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            PermissionSettingUtil.gotoPermissionSetting(fragment.getActivity());
                        }
                    })
                    .setNegativeButtonText("取消", null)
                    .create()
                    .show();
            }
        })
        .execute();
    }

    @Override
    public void onActivityResult(Context context, Intent data, ChatSendContract.Presenter presenter) {
        // Without a Uri from a granted capture there is nothing to read, so no message is sent.
        if (photoUri == null) {
            return;
        }
        // Width, height and MIME type come from the options that readBounds fills for the captured
        // image.
        BitmapFactory.Options opts = ImageTools.readBounds(context, photoUri);
        int width = opts.outWidth;
        int height = opts.outHeight;
        String mime = opts.outMimeType;
        presenter.sendImageMessage(ImageTools.getRealPathFromURI(context, photoUri), width, height, mime);
    }

    /**
     * Deletes the empty media-store row that a cancelled capture leaves behind.
     */
    public void onCancel(Context context) {
        if (photoUri != null) {
            context.getContentResolver().delete(photoUri, null, null);
        }
    }
}
