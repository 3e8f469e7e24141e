/*
 * Shows a photo and uploads a downscaled, recompressed, orientation-corrected JPEG copy of it,
 * with a mask over the preview that shrinks as the upload proceeds. setImageUrl(String) loads the
 * preview and runs uploadImage on an AsyncTask; uploadImage decodes through getImage and
 * compressImage, writes a cache file with saveMyBitmap and hands an UploadTask to UploadManager.
 * Upload callbacks post messages to UploadHandler, which resizes the mask or shows the retry
 * button. The retry button opens a popup that re-uploads or posts a PhotoDeleteEvent through
 * EventBus; on success the listener gets the remote URL and the cache file is deleted.
 */
package com.milavan.wireless.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.io.FileUtil;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import com.milavan.wireless.components.imageloader.ImageLoaderManager;
import unnamed.PhotoDeleteEvent;
import unnamed.PopupMenuController;
import unnamed.ResourceIds;
import unnamed.UploadError;
import unnamed.UploadListener;
import unnamed.UploadManager;
import unnamed.UploadPhotoListener;
import unnamed.UploadRequest;
import unnamed.UploadResult;
import java.lang.ref.WeakReference;

public class UploadPhotoImageView extends FrameLayout {

    private ImageView previewImage;
    private ImageView mUploadLoadingImageView;

    private Button mRetryBtn;

    /**
     * The local source set by setImageUrl; it is the decode source, the EXIF source, and the id
     * reported to the listener and in the delete event.
     */
    private String path;


    /**
     * 重新上传/删除图片的弹出菜单
     */
    private PopupMenuController mPopupController;
    /**
     * The labels double as the tags compared in popupClickListener: index 0 retries and index 1
     * deletes, so editing the text here changes both.
     */
    private String[] mPopupMenuTags = {"重新上传", "删除图片"};

    /**
     * Built together with uploadInfo in uploadImage and reused on every retry.
     */
    private UploadListener mTaskListener;
    private UploadPhotoListener uploadListener;

    /**
     *  上传使用到的类
     */
    private UploadTask uploadInfo;







    /**
     * 弹出菜单的点击处理
     */
    private OnClickListener popupClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            // Retry resets the mask to the full preview height so progress shrinks it from 0%
            // again. uploadImage runs here on the click thread and reuses any uploadInfo built
            // earlier, so the cache file is not rewritten.
            if (mPopupMenuTags[0].equals(v.getTag())) {

                mPopupController.hide();
                mRetryBtn.setVisibility(View.GONE);
                mUploadLoadingImageView.setVisibility(View.VISIBLE);
                LayoutParams params = (LayoutParams) mUploadLoadingImageView.getLayoutParams();
                params.height = previewImage.getHeight();
                mUploadLoadingImageView.setLayoutParams(params);
                uploadImage();

            } else if (mPopupMenuTags[1].equals(v.getTag())) {

                mPopupController.hide();

                // The view does not remove itself; it only posts the path, and subscribers decide
                // what to remove.
                PhotoDeleteEvent event = new PhotoDeleteEvent();
                event.setPhotoPath(path);
                EventBus.getDefault().post(event);


            }
        }
    };

    //缓存目录路径
    private String filepath = MilavanApplication.getInstance().getFilesDir().getAbsolutePath() + "/courierapp/uploadcache.nomedia";
    //存放图片路径， 为了删除使用
    private String cacheImagePath = filepath + "/" + UUID.randomUUID() + ".jpg";


    public UploadPhotoImageView(Context context) {
        super(context);
        initView(context);

    }

    public UploadPhotoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors inflate the same layout into this frame. A new popup is built on every
     * retry-button click.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(ResourceIds.layout.upload_photo_view, this, true);
        previewImage = (ImageView) findViewById(ResourceIds.id.upload_image);
        mUploadLoadingImageView = (ImageView) findViewById(ResourceIds.id.upload_image_loading);
        mRetryBtn = (Button) findViewById(ResourceIds.id.retry_btn);
        mRetryBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupController = new PopupMenuController(getContext(), v, mPopupMenuTags, popupClickListener);
                mPopupController.show();
            }
        });
    }

    /**
     * 设置图片上传的监听
     *
     * @param listener
     */
    public void setUploadPhotoListener(UploadPhotoListener listener) {
        this.uploadListener = listener;
    }

    /**
     * 加载图片并开始上传
     *
     * @param url
     */
    public void setImageUrl(String url) {

        // An empty url loads with no URI set. Clearing uploadInfo forces a fresh decode and
        // request for the new path; the cache file name is fixed per view, so a new image
        // overwrites the previous copy.
        AnyImageViewParam param = new AnyImageViewParam();
        if (!TextUtils.isEmpty(url)){
            param.setImageURI(Uri.parse(url));
        }
        ImageLoaderManager.getInstance().loadImage(previewImage, param);

        path = url;
        uploadInfo = null;
        // Moves uploadImage off the caller's thread; the Object argument is ignored.
        new UploadAsyncTask().execute(new Object());


    }

    /**
     * 上传图片方法
     */

    private void uploadImage() {
        // A null uploadInfo means no request is prepared. If decoding fails, the handler shows the
        // retry button (arg2 = 2), and uploadInfo stays null so the next retry decodes again.
        if (uploadInfo == null) {
            // 初始化路径信息
            Bitmap bitMap = getImage(path);
            if (bitMap == null) {
                Message msg = new Message();
                msg.arg2 = 2;
                progressHandler.sendMessage(msg);
                return;
            }

            uploadInfo = new UploadTask();

            if (bitMap != null) {
                uploadInfo.bizType = "public_tfs";
                // If writing the cache fails, saveMyBitmap returns the source path, and the
                // original file is uploaded instead.
                uploadInfo.filePath = saveMyBitmap(bitMap, path);
                uploadInfo.fileType = ".jpg";
                mTaskListener = new UploadListener() {

                    @Override
                    public void onWait(UploadRequest task) {

                    }

                    @Override
                    public void onSuccess(UploadRequest task, UploadResult result) {
                        // path is read when the callback fires, so it is the path the view holds
                        // at that moment.
                        uploadListener.onUploadSuccess(result.getFileUrl(), path);
                        deleteCacheImage();
                    }

                    @Override
                    public void onStart(UploadRequest task) {

                    }

                    @Override
                    public void onResume(UploadRequest task) {

                    }

                    @Override
                    public void onProgress(UploadRequest task, int process) {
                        // arg2 is the message kind, 1 for progress with the percent in arg1 and 2
                        // for failure; posting through the handler moves the view updates onto the
                        // handler's looper thread.
                        Message msg = new Message();
                        msg.arg2 = 1;
                        msg.arg1 = process;
                        progressHandler.sendMessage(msg);
                    }

                    @Override
                    public void onPause(UploadRequest task) {

                    }

                    @Override
                    public void onFailure(UploadRequest task, UploadError err) {
                        Message msg = new Message();
                        msg.arg2 = 2;
                        progressHandler.sendMessage(msg);
                        uploadListener.onUploadFailed(path, err.code, err.message, err.info);
                    }

                    @Override
                    public void onCancel(UploadRequest task) {

                    }
                };
            }
        }
        // Each call submits a new upload with the same request object and listener.
        UploadManager.getInstance().upload(uploadInfo, mTaskListener, null);
    }

    class UploadAsyncTask extends AsyncTask {

        private UploadAsyncTask() {
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            uploadImage();
            return true;
        }
    }


    /**
     * Deletes only this view's cache copy; the source file at path is untouched.
     */
    private void deleteCacheImage() {
        try {
            File file = new File(cacheImagePath);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first decode reads only the size. The sample size applies only above 480*800 = 384000
     * pixels: 3000x2000 gives be = (int)(3000/480 + 0.5) = 6, while 700x790 is larger in area but
     * its height is within 800, so be stays 1.
     */
    public Bitmap getImage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, newOpts);// 此时只读取尺寸，返回为空

        newOpts.inJustDecodeBounds = false;
        int width = newOpts.outWidth;
        int height = newOpts.outHeight;
        // 目标尺寸为480*800
        float maxWidth = (float) 480;
        float maxHeight = (float) 800;
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;
        if (width * height > ((int) maxWidth) * ((int) maxHeight)) {
            if (width >= height && width > maxWidth) {
                // 如果宽度大的话根据宽度固定大小缩放
                be = (int) ((float) width / maxWidth + 0.5);
            } else if (width < height && height > maxHeight) {
                // 如果高度高的话根据高度固定大小缩放
                be = (int) ((float) height / maxHeight + 0.5);
            }
            // Keeps the sample size at least 1.
            if (be <= 0)
                be = 1;
        }

        newOpts.inSampleSize = be;// 设置缩放比例
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;

        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;

        // 重新读入图片，注意已经把options.inJustDecodeBounds 设回false了
        Bitmap bmp = BitmapFactory.decodeFile(srcPath, newOpts);
        // A null bitmap from the second decode makes compressImage throw; returning null here is
        // how uploadImage learns that decoding failed.
        try {
            return compressImage(bmp);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Round-trips the bitmap through JPEG at quality 80 in memory, then rotates it by the EXIF
     * orientation read from the field path rather than from the bitmap. Only 90, 180 and 270 are
     * rotated; other orientations are returned as decoded, and so is the bitmap when the EXIF
     * cannot be read.
     */
    public Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        byte[] bitmapdata = baos.toByteArray();
        ByteArrayInputStream bais = new ByteArrayInputStream(bitmapdata);
        Bitmap enrotate = BitmapFactory.decodeStream(bais, null, null);


        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {

            return enrotate;
        }
        int orientation = exif != null ? exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED) : ExifInterface.ORIENTATION_UNDEFINED;
        int angle = 0;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                angle = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                angle = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                angle = 270;
                break;
        }

        if (angle != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            // Filtered rotation; for 90 and 270 the width and height swap.
            enrotate = Bitmap.createBitmap(enrotate, 0, 0, enrotate.getWidth(), enrotate.getHeight(), matrix, true);
        }


        return enrotate;
    }

    /**
     * Writes at JPEG quality 100 to cacheImagePath, a random UUID name under the app files
     * directory that stays fixed for each view. The path parameter hides the field and is only
     * returned on failure; a failure to create the directory is logged and the write is still
     * attempted.
     */
    public String saveMyBitmap(Bitmap mBitmap, String path) {


        try {
            File file1 = new File(filepath);
            if (!file1.exists()) {
                file1.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        File f = new File(cacheImagePath);

        FileOutputStream fOut = null;
        try {
            f.createNewFile();
            fOut = new FileOutputStream(f);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            // Closes the stream quietly and falls back to the source path.
            FileUtil.slientClose(fOut);
            return path;
        }
        path = f.getAbsolutePath();


        return path;

    }

    /**
     * Static, holding the view only through a WeakReference, so queued messages do not keep the
     * view alive; messages for a collected view are dropped.
     */
    static class UploadHandler extends Handler {
        private final WeakReference<UploadPhotoImageView> viewRef;

        public UploadHandler(UploadPhotoImageView view) {
            viewRef = new WeakReference<UploadPhotoImageView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            UploadPhotoImageView view = viewRef.get();
            if (view != null) {
                if (msg.arg2 == 1) {
                    LayoutParams params = (LayoutParams) view.mUploadLoadingImageView.getLayoutParams();
                    // The mask height is the preview height times the remaining percent: a 400 px
                    // preview at 25% progress gives 300 px, and at 100 the mask is hidden.
                    params.height = (view.previewImage.getHeight() * (100 - msg.arg1)) / 100;
                    view.mUploadLoadingImageView.setLayoutParams(params);
                    if (msg.arg1 == 100)
                        view.mUploadLoadingImageView.setVisibility(View.GONE);
                } else if (msg.arg2 == 2) {
                    view.mRetryBtn.setVisibility(View.VISIBLE);
                    view.mUploadLoadingImageView.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Created during field setup, so it is bound to the looper of the thread that constructs the
     * view.
     */
    private UploadHandler progressHandler = new UploadHandler(this);

    /**
     * Plain holder passed to UploadManager; metaInfo is not assigned anywhere in this class, so
     * getMetaInfo returns null.
     */
    class UploadTask implements UploadRequest {
        public String bizType;

        public String filePath;

        public String fileType;

        public Map<String, String> metaInfo;

        private UploadTask() {
        }

        @Override
        public String getBizType() {
            return bizType;
        }

        @Override
        public String getFilePath() {
            return filePath;
        }

        @Override
        public String getFileType() {
            return fileType;
        }

        @Override
        public Map<String, String> getMetaInfo() {
            return metaInfo;
        }
    }

    /**
     * 类型为 internet 时只加载网络图片并隐藏上传遮罩
     *
     * @param url
     * @param scene
     */
    public void setImageUrl(String url, String scene) {
        // Only the "internet" scene has any effect: it loads the image and hides the mask but,
        // unlike setImageUrl(String), it neither sets path nor starts an upload.
        if ("internet".equals(scene)) {

            AnyImageViewParam param = new AnyImageViewParam();
            if (!TextUtils.isEmpty(url)){
                param.setImageURI(Uri.parse(url));
            }
            ImageLoaderManager.getInstance().loadImage(previewImage, param);

            mUploadLoadingImageView.setVisibility(View.GONE);
        }
    }
}
