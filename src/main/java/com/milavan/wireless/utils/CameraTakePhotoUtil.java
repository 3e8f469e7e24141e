/*
 * Lets callers get a photo from the camera, the gallery, or a popup offering both, and reports the
 * outcome to a CameraTakePhotoListener. handleMode requests camera and storage permission, stores
 * the return type and opens the chosen source with startActivityForResult. The host activity must
 * forward its results to activityResult, which offers each one to the gallery, camera and crop
 * handlers. A found path is cropped first when the take-photo type is 1, then sent as a local path
 * for return type "0", or uploaded and sent as CDN models for "1". Static helpers find the newest
 * camera or screenshot image.
 */
package com.milavan.wireless.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.wireless.R;
import com.milavan.wireless.components.hybrid.HybridCameraModule;
import com.milavan.wireless.components.hybrid.model.CameraPhotoModel;
import com.milavan.wireless.constants.AppConstants;
import com.milavan.wireless.runtimepermission.PermissionRequest;
import com.milavan.wireless.utils.io.FileUtil;
import com.milavan.wireless.widget.multiphotopick.CameraTakePhotoListener;
import com.milavan.wireless.widget.view.PopupWindowController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.TextDialogBuilder;

/**
 * 相机拍照&相册选择工具类  对回调口进行了简单的事件分发工作。
 */

public class CameraTakePhotoUtil implements HybridCameraModule {

    /**
     * When this holds an IpChange, each guarded method hands its arguments to ipc$dispatch and
     * skips its own body; the same guard repeats in every nested listener below.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * Used only as the log tag when getLatestPhoto catches an exception.
     */
    private static final String TAG = "CameraTakePhotoUtil";
    // 拍摄照片（调用本地相机）
    private static final int REQUEST_TAKE_PHOTO = 0xA5;
    // 本地相册选取照片
    private static final int REQUEST_GALLERY_PHOTO = 0xA6;
    // 裁剪照片
    private static final int REQUEST_CROP_PHOTO = 0xA7;
    // 拍照类型: 裁剪后返回
    private static final int TAKE_PHOTO_TYPE_CROP = 1;
    // 上下文
    private Activity mActivity;

    /**
     * Passed straight to PopupWindowController; nothing else here reads it.
     */
    private View mToken;
    // 相机拍摄照片文件对象
    private File imageTempFile;
    // 图片的Uri
    private Uri imagePathUri;
    /**
     * Must not be null: every result path calls it without a check.
     */
    private CameraTakePhotoListener mCameraTakePhotoListener;
    /**
     * Made anew by each showPopupController call; popupClickListener hides whichever one was made
     * last.
     */
    private PopupWindowController mPopupController;
    private int mPhotoLimte = 1;//允许单图片 多图片,自然 single 为默认值
    /**
     * Any value other than "0" or "1" makes the camera and gallery handlers deliver nothing after
     * userChosedPhoto.
     */
    private String mRetrunType = "0";//返回类型 值为 "0" :返回本地文件的路径，值为“1":返回线上cdn地址
    private int mTakePhotoType;//拍照类型 值为 1 :裁剪后以 cropPicSuccess 返回裁剪的文件
    /**
     * Output file of the pending crop, made by startCrop and read by cropResultCallback; each crop
     * replaces it.
     */
    private File cropTempFile;

    /**
     * Shown as the menu labels and compared with the clicked view's tag in popupClickListener, so
     * the popup's views must carry these exact strings as tags.
     */
    private String[] mPopupMenuTags = {"拍照", "从手机相册选择"};
    /**
     * Fires only after showPopupController has set mPopupController; a click whose tag matches
     * neither label leaves the popup shown.
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {

        public transient static volatile IpChange $ipChange;

        @Override
        public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
            } else if (mPopupMenuTags[0].equals(v.getTag())) {
                //相机拍摄
                showCamera();
                mPopupController.hide();
            } else if (mPopupMenuTags[1].equals(v.getTag())) {
                showPhotoGallery();
                mPopupController.hide();
            }
        }
    };

    /**
     * Stores the three references only; nothing opens until handleMode, showPopupController or
     * showPhotoGallery is called.
     */
    public CameraTakePhotoUtil(Activity activity, CameraTakePhotoListener cameraTakePhotoListener, View token) {
        this.mActivity = activity;
        this.mToken = token;
        this.mCameraTakePhotoListener = cameraTakePhotoListener;
    }


    /**
     * 弹出选择菜单
     */
    public void showPopupController() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("86a9e3b2", new Object[]{this});
        } else {
            // An earlier controller is not hidden here before being replaced.
            mPopupController = new PopupWindowController(mActivity, mToken, mPopupMenuTags, popupClickListener);
            mPopupController.show();
        }
    }

    /**
     * 处理回调口的分发
     */
    public void activityResult(final int requestCode, final int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cc9a64f0", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
        } else {
            // All three handlers run on every result, but each returns early unless requestCode is
            // its own, so at most one of them acts.
            galleryResultCallback(requestCode, resultCode, data);
            cameraResultCallback(requestCode, resultCode, data);
            cropResultCallback(requestCode, resultCode);
        }
    }

    /**
     * The kind of photo the next pick gives: TAKE_PHOTO_TYPE_CROP (1) has the user crop the picked
     * photo and answers cropPicSuccess with the cropped file; any other value answers as before.
     */
    public void setTakePhotoType(int takePhotoType) {
        this.mTakePhotoType = takePhotoType;
    }

    /**
     * Opens the system crop screen on a picked photo; its result comes to cropResultCallback.
     * Returns false when no crop file could be made, and the photo is answered uncropped.
     */
    private boolean startCrop(String localPath) {
        // Set before the intent starts, so cropResultCallback can find the file when the crop
        // screen returns.
        cropTempFile = FileUtil.createImageFile(AppConstants.PICTURE_DIR_KEY);
        if (null == cropTempFile) {
            return false;
        }
        // Implicit crop action; the crop app is asked to write to EXTRA_OUTPUT, and
        // cropResultCallback then checks that the file exists.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(localPath)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropTempFile));
        mActivity.startActivityForResult(intent, REQUEST_CROP_PHOTO);
        return true;
    }

    private void cropResultCallback(final int requestCode, final int resultCode) {
        if (REQUEST_CROP_PHOTO != requestCode) {
            return;
        }
        // Needs RESULT_OK and a file that now exists on disk; a cancelled crop, or one that wrote
        // nothing, gives cropPicError and the uncropped photo is not sent.
        if (Activity.RESULT_OK == resultCode && null != cropTempFile && cropTempFile.exists()) {
            mCameraTakePhotoListener.cropPicSuccess(cropTempFile.getPath());
        } else {
            mCameraTakePhotoListener.cropPicError();
        }
    }

    private void galleryResultCallback(final int requestCode, final int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a7688a58", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }

        // 相册选择成功
        if (REQUEST_GALLERY_PHOTO == requestCode
                && Activity.RESULT_OK == resultCode
                && null != data) {
            // Reached only for a successful gallery pick with data; a cancel or null data sends
            // the listener nothing.
            Uri originalUri = data.getData();
            String imageAbsolutePath = null;
            if (originalUri != null) {
                String scheme = originalUri.getScheme();
                // A file: URI already holds the path; any other scheme, such as content:, is
                // looked up in the MediaStore DATA column.
                if ("file".equalsIgnoreCase(scheme)) {
                    imageAbsolutePath = originalUri.getPath();
                } else {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    ContentResolver resolver = mActivity.getContentResolver();
                    // 查询选择图片
                    Cursor cursor = resolver.query(
                            originalUri,
                            filePathColumn,
                            null,null,null
                    );

                    if (null != cursor) {
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            // getColumnIndex gives -1 when the provider lacks the column; the path
                            // then stays null and the pick fails below.
                            if (columnIndex > -1) {
                                imageAbsolutePath = cursor.getString(columnIndex);
                            }
                        }
                        cursor.close();
                    }
                }
            }

            String takePhotpLocalAbolutePath = imageAbsolutePath;

            // 获取图片全路径直为空时
            if (TextUtils.isEmpty(takePhotpLocalAbolutePath)) {
                // A null URI, no cursor, no row, a missing column or an empty DATA value all end
                // here: a toast, then getPhotoFailed.
                ToastUtil.show(mActivity, R.string.camera_take_photo_util_selectpic_null);
                mCameraTakePhotoListener.getPhotoFailed();
                return;
            }

            final String[] lovalPictures = {takePhotpLocalAbolutePath};
            // Sent only after a path was found, and before any crop or delivery.
            mCameraTakePhotoListener.userChosedPhoto();
            // When cropping starts, delivery waits for cropResultCallback; when startCrop cannot
            // make its file, the photo falls through uncropped.
            if (TAKE_PHOTO_TYPE_CROP == mTakePhotoType && startCrop(takePhotpLocalAbolutePath)) {
                return;
            }
            if ("0".equals(mRetrunType)) {
                // Local mode sends the single path as a one-element array.
                mCameraTakePhotoListener.getPhotoSuccess(lovalPictures);
            } else if ("1".equals(mRetrunType)) {
                uploadMutiPhoto(lovalPictures);
            }
        }
    }

    private void cameraResultCallback(final int requestCode, final int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1d91a5ab", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }

        // Only a successful camera result is handled; a cancelled camera sends the listener
        // nothing.
        if (REQUEST_TAKE_PHOTO == requestCode
                && Activity.RESULT_OK == resultCode) {

            // Unlike the gallery path, this is sent before the temp file is checked, so
            // getPhotoFailed can follow it.
            mCameraTakePhotoListener.userChosedPhoto();
            // imageTempFile is set by showCamera; it is null when showCamera did not run on this
            // instance before the result.
            if (null == imageTempFile) {
                ToastUtil.show(mActivity, R.string.camera_take_photo_util_getpic_error);
                mCameraTakePhotoListener.getPhotoFailed();
                return;
            }

            imagePathUri = Uri.fromFile(imageTempFile);
            if (null == imagePathUri) {
                ToastUtil.show(mActivity, R.string.camera_take_photo_util_getpic_error);
                mCameraTakePhotoListener.getPhotoFailed();
                return;
            }

            // Same crop rule as the gallery path: a started crop answers later through
            // cropResultCallback.
            if (TAKE_PHOTO_TYPE_CROP == mTakePhotoType && startCrop(imageTempFile.getPath())) {
                return;
            }
            if ("0".equals(mRetrunType)) {
                // The path has no scheme, so Uri.parse gives a URI with a null scheme and
                // getRealFilePath returns its path; e.g. /sdcard/Pictures/a.jpg comes back as
                // /sdcard/Pictures/a.jpg.
                mCameraTakePhotoListener.getPhotoSuccess(new String[]{getRealFilePath(mActivity, Uri.parse(imageTempFile.getPath()))});
            } else if ("1".equals(mRetrunType)) {
                // Upload mode sends the raw temp path, not the getRealFilePath result.
                uploadMutiPhoto(new String[]{imageTempFile.getPath()});
            }
        }
    }

    private void uploadMutiPhoto(String[] picPaths) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d6344da4", new Object[]{this, picPaths});
            return;
        }
        // An empty array starts no upload and sends no callback.
        if (picPaths.length > 0) {
            List<String> imagePath = Arrays.asList(picPaths);
            // Made per call; the callback captures this instance so it can read its result map
            // once all uploads finish.
            final MutiPictureUploadUtil mutiPictureUploadUtil = new MutiPictureUploadUtil(imagePath);
            mutiPictureUploadUtil.setMutilUploadFinishCallback(new MutiPictureUploadUtil.MutilUploadFinishCallback() {

                public transient static volatile IpChange $ipChange;

                @Override
                public void doMutiUploadFinish() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8db7f5e3", new Object[]{this});
                    } else {
                        // Detaches the callback first, then turns localPathsMap into models for
                        // getPhotoCDNSuccess.
                        mutiPictureUploadUtil.removeCallback();
                        mCameraTakePhotoListener.getPhotoCDNSuccess(assembleModeList(mutiPictureUploadUtil.localPathsMap));
                    }
                }
            });
            mutiPictureUploadUtil.startMutiUploadImage();
        }
    }

    /**
     * Makes one model per map entry, in the map's iteration order, with the key as localPath; url
     * is set only when the value is non-empty and not "upload_error", so a failed upload still
     * appears with its local path. A null map gives an empty list.
     */
    private List<CameraPhotoModel> assembleModeList(Map<String, String> retMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("83428a7c", new Object[]{this, retMap});
        }
        List<CameraPhotoModel> retList = new ArrayList<CameraPhotoModel>();
        if (retMap != null) {
            CameraPhotoModel cameraPhotoModel;
            Iterator iterator = retMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                cameraPhotoModel = new CameraPhotoModel();
                cameraPhotoModel.localPath = (String) entry.getKey();
                if (!TextUtils.isEmpty((String) entry.getValue())) {
                    if (!"upload_error".equals(entry.getValue())) {
                        cameraPhotoModel.url = (String) entry.getValue();
                    }
                }
                retList.add(cameraPhotoModel);
            }
        }
        return retList;
    }

    /**
     * 调用本地相机拍摄照片
     */
    private void showCamera() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e7030c09", new Object[]{this});
        } else {
            // 创建保存图片的文件，并打开系统相机
            imageTempFile = FileUtil.createImageFile(AppConstants.PICTURE_DIR_KEY);
            // When no file can be made, the camera does not open and the listener hears nothing.
            if (null != imageTempFile) {
                // The camera is given imageTempFile, which cameraResultCallback reads when
                // REQUEST_TAKE_PHOTO returns.
                MediaTools.startCameraActivity(mActivity, imageTempFile, REQUEST_TAKE_PHOTO);
            }
        }
    }


    /**
     * 浏览手机相册
     */
    public void showPhotoGallery() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8fa67e64", new Object[]{this});
        } else {
            // Picks from external-storage images; the chosen URI comes back through
            // galleryResultCallback.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            mActivity.startActivityForResult(intent, REQUEST_GALLERY_PHOTO);

        }
    }

    /**
     * Turns a URI into a file path: no scheme or file: gives the URI's path, content: gives the
     * first row's DATA column, and a null URI, any other scheme, or a missing row or column gives
     * null.
     */
    public String getRealFilePath(Context context, Uri uri) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("47a09e85", new Object[]{this, context, uri});
        }

        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }


    /**
     * Asks for WRITE_EXTERNAL_STORAGE and CAMERA together, and runs handleCameraMode only on
     * grant. A denial shows a toast; a permanent denial shows a non-cancelable dialog whose main
     * button opens the permission settings. mode, photoLimte and retrunType are captured unchanged
     * for the grant callback.
     */
    public void handleMode(final String mode, final int photoLimte, final String retrunType) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bd4ed051", new Object[]{this, mode, new Integer(photoLimte), retrunType});
            return;
        }

        PermissionRequest.with(mActivity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"})
                .setRationale("“包裹助手”想访问您的相机和手机存储，为了可以正常拍摄和使用照片")
                .onDenied(new Runnable() {
                    public transient static volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        } else {
                            ToastUtil.show(mActivity, "请在设置中开启相机权限和手机存储权限后再试");
                        }
                    }
                }).onGranted(new Runnable() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                } else {
                    handleCameraMode(mode, photoLimte, retrunType);
                }
            }
        }).onPermanentlyDenied(new Runnable() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                } else {
                    IGuoguoDialog iGuoguoDialog = new TextDialogBuilder(mActivity)
                            .withContent("请在设置中开启相机权限和手机存储权限后再试")
                            .setMainButton("去设置", new DialogButtonClickListener() {
                                public transient static volatile IpChange $ipChange;

                                @Override
                                public void click() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange instanceof IpChange) {
                                        ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                                    } else {
                                        PermissionRationUtil.gotoPermissionSetting(mActivity);
                                    }
                                }
                            })
                            .setMinorButton("取消", null).buildDialog();

                    // obtainDialog may return null, so cancelable is set only when a dialog
                    // exists; show is called either way.
                    if (iGuoguoDialog.obtainDialog() != null) {
                        iGuoguoDialog.obtainDialog().setCancelable(false);
                    }
                    iGuoguoDialog.show();
                }
            }
        }).execute();
    }

    /**
     * Stores the limit and return type before opening anything, so the result handlers use these
     * values; an unknown mode stores them but opens nothing.
     */
    private void handleCameraMode(final String mode, final int photoLimte, final String retrunType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("695e2b2c", new Object[]{this, mode, new Integer(photoLimte), retrunType});
        } else {
            mPhotoLimte = photoLimte;
            mRetrunType = retrunType;
            switch (mode) {
                case "both": {
                    showPopupController();
                    // Closes the soft keyboard for the window after the popup is shown; a missing
                    // InputMethodManager just skips this.
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    View v = mActivity.getWindow().getDecorView();
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                break;
                case "camera": {
                    showCamera();
                }
                break;
                case "photo": {
                    showPhotoGallery();
                }
                break;
            }
        }
    }


    /**
     * 相册的bucketid，例如9527
     */
    private static String getBucketId(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("841ff7b4", new Object[]{path});
        } else {
            // Lower-cases the path and turns its String.hashCode into text, which may be negative;
            // getLatestPhoto matches this against the bucket_id column.
            return String.valueOf(path.toLowerCase().hashCode());
        }
    }

    /**
     * 截屏路径,例如/sdcard/DCIM/Screenshots
     */
    public static String getScreenshotsPath() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("4e75fd1d", new Object[0]);
        }
        // Uses DCIM/Screenshots when it exists; otherwise returns Pictures/Screenshots without
        // checking that it exists.
        String screenshotsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Screenshots";
        File screenshotsFile = new File(screenshotsPath);
        if (!screenshotsFile.exists()) {
            screenshotsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Screenshots";
        }
        return screenshotsPath;
    }


    /**
     * 只获取系统相机以及截屏最后一张照片的地址，另外不考虑照片在系统相机文件之外
     *
     * return pair相册拍摄的日期分别记录为datetaken和date_modified，建议使用datetaken
     */
    public static Pair<Long, String> getLatestPhoto(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Pair) ipChange.ipc$dispatch("6a145ad6", new Object[]{context});
        }
        // 系统相机文件夹
        String cameraPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera";
        // 系统截屏文件夹
        String screenshotPath = getScreenshotsPath();
        // Each stays null when its folder has no image rows.
        Pair<Long, String> pair1 = null;
        Pair<Long, String> pair2 = null;

        // Each folder becomes a bucket id, and the same selection is queried once per id.
        String bucketId = getBucketId(cameraPath);
        String bucketIdd = getBucketId(screenshotPath);

        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN};
        String selection = "bucket_id = ?";
        String[] selectionArgs = {bucketId};
        String[] selectionArgs2 = {bucketIdd};
        // Newest modification time first, so moveToFirst reads each folder's latest row; the pair
        // still carries DATE_TAKEN, not date_modified.
        String sortOrder = "date_modified DESC";

        try {
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder);
            // A null first cursor returns null at once, without querying the screenshot folder.
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                int index1 = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                int index2 = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                pair1 = new Pair<Long, String>(cursor.getLong(index1), cursor.getString(index2));
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
            Cursor cursor2 = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs2, sortOrder);
            if (cursor2.moveToFirst()) {
                int index1 = cursor2.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                int index2 = cursor2.getColumnIndex(MediaStore.Images.Media.DATA);

                pair2 = new Pair<Long, String>(cursor2.getLong(index1), cursor2.getString(index2));
            }
            if (!cursor2.isClosed()) {
                cursor2.close();
            }
        } catch (Exception e) {
            // Any exception from either query or cursor read is logged and null is returned, even
            // when the camera row was already read.
            Log.e(TAG, e.getMessage());
            return null;
        }

        // Picks the pair with the larger DATE_TAKEN (the screenshot one on a tie), else the only
        // one found, else null; e.g. camera 1000 and screenshot 2000 gives the screenshot pair,
        // while camera 3000 and no screenshot gives the camera pair.
        return pair1 != null && pair2 != null ? (pair1.first > pair2.first ? pair1 : pair2) : (pair1 != null && pair2 == null ? pair1 : (pair1 == null && pair2 != null ? pair2 : null));
    }

}
