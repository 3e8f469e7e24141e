/*
 * Shows a local photo and uploads it through FileUploadMgr, with a loading overlay over the image
 * that shrinks as upload progress arrives. setImageUrl displays the image, clears any earlier
 * upload info and starts an AsyncTask that runs uploadImage. uploadImage downsamples and
 * re-encodes the file through getImage and compressImage, writes the result to a cache file with
 * saveMyBitmap, and queues it with a listener. The listener sends progress and failure messages to
 * mHandler, which resizes the overlay or shows the retry button, and reports the outcome to the
 * UploadPhotoListener. The retry button opens a popup that either re-uploads or posts a
 * DeletePhotoEvent on the EventBus.
 */
package com.milavan.wireless.foundation.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.milavan.wireless.R;
import com.milavan.wireless.widget.view.PopupWindowController;
import com.milavan.wireless.eventbus.event.DeletePhotoEvent;
import com.milavan.wireless.widget.multiphotopick.UploadPhotoListener;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;
import com.milavan.wireless.utils.io.FileUtil;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import mtopsdk.mtop.upload.DefaultFileUploadListener;
import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

public class UploadPhotoImageView extends FrameLayout {

    /**
     * Source type that setImageUrl(String, String) treats as a remote image to show without
     * uploading.
     */
    public static final String IMG_SOURCE_TYPE = "internet";

    ImageView mUploadImageView;
    ImageView mUploadLoadingImageView;
    PopupWindowController mPopupController;
    Button mRetryBtn;
    String path;
    /**
     * Popup labels meaning re-upload and delete image; popupClickListener compares a clicked
     * item's tag with index 0 or 1 to pick the action.
     */
    String[] mPopupMenuTags = new String[]{"重新上传", "删除图片"};

    UploadPhotoListener uploadPhotoListener;
    /**
     * Directory for the re-encoded copies that get uploaded; saveMyBitmap creates it if it is
     * absent.
     */
    private String filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/milavan/uploadcache.nomedia";//上传的图片的缓存图片路径
    /**
     * One random name per view instance, so every upload from this view overwrites the same cache
     * file until deleteCacheImage removes it after a successful finish.
     */
    private String cacheImagePath = filepath + "/" + UUID.randomUUID() + ".jpg";

    public UploadPhotoImageView(Context context) {
        super(context);
        initView(context);
    }

    public UploadPhotoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UploadPhotoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.upload_photo_view, this, true);
        mUploadImageView = (ImageView) findViewById(R.id.upload_image);
        mUploadLoadingImageView = (ImageView) findViewById(R.id.upload_image_loading);
        mRetryBtn = (Button) findViewById(R.id.retry_btn);
        // The retry button anchors the popup to itself; the code makes it visible in mHandler when
        // a failure message arrives.
        mRetryBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupController = new PopupWindowController(getContext(), view, mPopupMenuTags, popupClickListener);
                mPopupController.show();
            }
        });
    }

    public void setUploadPhotoListener(UploadPhotoListener uploadPhotoListener) {
        this.uploadPhotoListener = uploadPhotoListener;
    }

    /**
     * Shows the local file at once, then drops any previous UploadFileInfo so that uploadImage
     * builds a new one for this path instead of re-queuing the old file.
     */
    public void setImageUrl(String path) {
        ImageLoaderHelper.getInstance().displayLocalImage(path, mUploadImageView, 0, 0);
        this.path = path;
        fileInfo = null;
        // Decoding and saving the bitmap run off the UI thread; the Object argument is not read.
        new uploadImageTask().execute(new Object());
    }

    class uploadImageTask extends AsyncTask {
        private uploadImageTask() {
        }

        @Override
        protected Object doInBackground(Object[] params) {
            uploadImage();
            return true;
        }
    }

    /**
     * Built once per path by uploadImage and reused on retry; null means the file still has to be
     * prepared.
     */
    private UploadFileInfo fileInfo;

    private FileUploadBaseListener fileUploadBaseListener;

    /**
     * On the first call for a path it decodes and saves the bitmap and builds the UploadFileInfo
     * and listener; on later calls, such as a retry, it re-adds the same task with the same
     * listener.
     */
    final void uploadImage() {
        if (fileInfo == null) {
            Bitmap bitmap = getImage(path);
            // getImage returns null when decoding or compression fails; fileInfo stays null, so
            // the next call starts again from scratch.
            if (bitmap == null) {
                Message messageError = new Message();
                messageError.arg2 = MSG_KIND_FAILED;
                mHandler.sendMessage(messageError);
                return;
            }
            fileInfo = new UploadFileInfo();
            if (bitmap != null) {
                // If the cache file can't be written, saveMyBitmap hands back the original path,
                // so the unprocessed file is uploaded.
                fileInfo.setFilePath(saveMyBitmap(bitmap, path));

                fileInfo.setBizCode("public_tfs");
                fileUploadBaseListener = new DefaultFileUploadListener() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onProgress(int progress) {
                        super.onProgress(progress);
                        Message msg = new Message();
                        msg.arg2 = MSG_KIND_SUCCESS;
                        msg.arg1 = progress;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onFinish(UploadFileInfo uploadFile, String onlyKey) {
                        super.onFinish(uploadFile, onlyKey);
                        uploadPhotoListener.onUploadSuccess(onlyKey, path);
                        deleteCacheImage();
                    }

                    @Override
                    public void onError(String arg0, String arg1, String msg) {
                        super.onError(arg0, arg1, msg);
                        Message messageError = new Message();
                        messageError.arg2 = MSG_KIND_FAILED;
                        mHandler.sendMessage(messageError);
                        uploadPhotoListener.onUploadFailed(path, arg0, arg1, msg);
                    }
                };
            }
        }
        FileUploadMgr.getInstance().addTask(fileInfo, fileUploadBaseListener);
    }

    final void deleteCacheImage() {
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
     * Kinds carried in Message.arg2 for mHandler.
     */
    private static final int MSG_KIND_SUCCESS = 1, MSG_KIND_FAILED = 2;

    View.OnClickListener popupClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Re-upload: the overlay is reset to the full image height so it can shrink again as
            // progress arrives.
            if (mPopupMenuTags[0].equals(view.getTag())) {
                mPopupController.hide();
                mRetryBtn.setVisibility(GONE);
                mUploadLoadingImageView.setVisibility(VISIBLE);
                FrameLayout.LayoutParams layoutParams = (LayoutParams) mUploadLoadingImageView.getLayoutParams();
                layoutParams.height = mUploadImageView.getHeight();
                mUploadLoadingImageView.setLayoutParams(layoutParams);
                uploadImage();
            } else if (mPopupMenuTags[1].equals(view.getTag())) {
                mPopupController.hide();
                DeletePhotoEvent deletePhotoEvent = new DeletePhotoEvent();
                deletePhotoEvent.setPhotoPath(path);
                EventBus.getDefault().post(deletePhotoEvent);
            }
        }
    };

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.arg2 == MSG_KIND_SUCCESS) {
                FrameLayout.LayoutParams layoutParams = (LayoutParams) mUploadLoadingImageView.getLayoutParams();
                // Overlay height is the image height times the remaining percent, e.g. height 500
                // at 40% gives 500*60/100 = 300; at 100 it reaches 0 and is also hidden.
                layoutParams.height = (mUploadImageView.getHeight() * (100 - msg.arg1)) / 100;
                mUploadLoadingImageView.setLayoutParams(layoutParams);
                if (msg.arg1 == 100) {
                    mUploadLoadingImageView.setVisibility(GONE);
                }
            } else if (msg.arg2 == MSG_KIND_FAILED) {
                mRetryBtn.setVisibility(VISIBLE);
                mUploadLoadingImageView.setVisibility(GONE);
            }
        }
    };

    /**
     * Cancels the queued upload for the current file; call it when the host is torn down.
     */
    public void onDestroy() {
        FileUploadMgr.getInstance().removeTask(fileInfo);
    }

    /**
     * Reads only the dimensions first, then decodes with a sample size. Images larger than 640*600
     * pixels are sampled so the long side nears 480 when landscape or 800 when portrait: a
     * 4000x3000 photo gives (int)(4000/480 + 0.5) = 8. A square image meets neither branch and
     * keeps sample size 1.
     */
    public Bitmap getImage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        int hh = 800, ww = 480;
        int be = 1;
        int max = 640 * 600;
        if (max < w * h) {
            if (w > h && w > ww) {
                be = (int) ((float) newOpts.outWidth / ww + 0.5);
            } else if (w < h && h > hh) {
                be = (int) ((float) newOpts.outHeight / hh + 0.5);
            }
        }
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;


        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

        Bitmap ba = null;
        // Any failure here, including a null decode reaching compressImage, is swallowed and
        // yields null, which uploadImage treats as an upload failure.
        try {
            ba = compressImage(bitmap);
        } catch (Exception e) {

        }
        return ba;
    }

    /**
     * Round-trips the bitmap through JPEG at quality 80, then rotates it upright using the EXIF
     * orientation of the path field, not of the argument.
     */
    public Bitmap compressImage(Bitmap image) {
        Bitmap bitmap = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());

        bitmap = BitmapFactory.decodeStream(isBm, null, null);

        ExifInterface exif;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            return bitmap;
        }


        int orientation = ExifInterface.ORIENTATION_UNDEFINED;
        if (exif != null) {
            orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
        }

        int angle = 0;
        // Only the three plain rotations are applied; mirrored and other orientations leave angle
        // at 0.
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
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to cacheImagePath and returns that absolute path,
     * or defaultPath if creating or writing the file throws.
     */
    public String saveMyBitmap(Bitmap bitmap, String defaultPath) {
        try {
            File file = new File(filepath);
            if (!file.exists())
                file.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        File f = new File(cacheImagePath);

        FileOutputStream fOut = null;
        try {
            f.createNewFile();
            fOut = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            return defaultPath;
        } finally {
            FileUtil.slientClose(fOut);
        }
        return f.getAbsolutePath();
    }

    /**
     * For the internet source type the remote image is shown and the overlay hidden, with no
     * upload started; any other type does nothing.
     */
    public void setImageUrl(String path, String sourceType) {
        if(IMG_SOURCE_TYPE.equals(sourceType)){
            ImageLoaderHelper.getInstance().displayRemoteImage(path, mUploadImageView, 0, 0);
            mUploadLoadingImageView.setVisibility(GONE);
        }
    }

    /**
     * Hides the retry button without touching the overlay or the upload.
     */
    public void hideMRetryBtn(){
        mRetryBtn.setVisibility(GONE);
    }
}
