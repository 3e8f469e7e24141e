/*
 * Shows one picture full screen in a zoomable view, using the arguments "url", "smallPath" and
 * "indentify". Pictures are cached on external storage under a file name made from the MD5 of the
 * URL. If the cached file exists, it is decoded and scaled to fit the screen. Otherwise a progress
 * dialog downloads the picture, saves a screen-fitted PNG to the cache and then shows it, with a
 * small local image or a resource as the placeholder. A gesture detector, fed through onTouch,
 * maps horizontal flings to prePicture and nextPicture.
 */
package com.milavan.wireless.uikit.view.component.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.milavan.wireless.R;
import unnamed.Md5Utils2;
import com.milavan.wireless.uikit.view.AsyncProgressDialog;
import com.milavan.wireless.uikit.view.ZoomImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

/**
 * 图片预览fragment
 */
public class PicturePreviewFragment extends Fragment implements View.OnTouchListener {
    private View mContentView;

    private Context ctx;

    private ZoomImageView zoomView;

    private GestureDetector gestureDetector;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_picture_preview, container, false);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // ctx is kept for the failure toast shown from the dialog's updateUI.
        ctx = getActivity();

        zoomView = (ZoomImageView) getView().findViewById(R.id.zoom_view);
        zoomView.setSingleTapClose(true);

        // Without a url nothing is downloaded; identify defaults to -1, meaning no resource
        // placeholder.
        final String url = getArguments().getString("url", "");
        String smallPath = getArguments().getString("smallPath", "");
        int identify = getArguments().getInt("indentify", -1);

        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        // The screen size is the box that zoomBitmap fits the picture into.
        final int screenWidth = metric.widthPixels;     // 屏幕宽度（像素）
        final int screenHeight = metric.heightPixels;

        // A copy cached by an earlier download is used in place of a network fetch.
        File picture = new File(getLocalPath(url));
        if(picture.exists()){
            Bitmap bitmap = BitmapFactory.decodeFile(getLocalPath(url));
            zoomView.setImageBitmap(zoomBitmap(bitmap,screenWidth,screenHeight));
        }else {
            if (!TextUtils.isEmpty(url)) {
                AsyncProgressDialog dialog = new AsyncProgressDialog(getActivity()) {
                    public Bitmap bitmap = null;
                    @Override
                    public void processData() throws JSONException, IOException, Exception {
                        bitmap = getBitMapFromUrl(url);
                        if(bitmap != null)
                            savePhotoToSDCard(zoomBitmap(bitmap,screenWidth,screenHeight),getLocalPath(url));
                    }
                    @Override
                    public String getTaskName() {
                        return null;
                    }
                    @Override
                    public void updateUI() {
                        // A null bitmap, from a failed download or decode, shows an error toast.
                        if(bitmap != null)
                            zoomView.setImageBitmap(zoomBitmap(bitmap,screenWidth,screenHeight));
                        else
                            Toast.makeText(ctx, "数据加载失败", Toast.LENGTH_LONG).show();
                    }
                };
                // The resource placeholder is used only when there is no smallPath and identify
                // was given; otherwise smallPath is decoded, which gives null if that file can't
                // be decoded.
                if (TextUtils.isEmpty(smallPath) && identify != -1) {
                    dialog.setProgressImage(BitmapFactory.decodeResource(this.getResources(),
                            identify));
                } else {
                    dialog.setProgressImage(BitmapFactory.decodeFile(smallPath));
                }
                dialog.show();
            }
        }
        gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                   float velocityY) {
                float distanceX = e2.getX() - e1.getX();
                // A fling with no horizontal distance does nothing, but it is still reported as
                // consumed.
                if (distanceX > 0) {
                    // 向右滑屏
                    PicturePreviewFragment.this.prePicture();
                } else if (distanceX < 0) {
                    // 向左滑屏
                    PicturePreviewFragment.this.nextPicture();
                }
                return true;
            }

        });
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * 回收bitmap的内存
     */
    public void recycle(){
        // The cast assumes a BitmapDrawable. Once recycled, the bitmap can no longer be drawn, so
        // the view must not be shown again with this drawable.
        if(zoomView != null && zoomView.getDrawable() != null){
            BitmapDrawable bd = ((BitmapDrawable) zoomView.getDrawable());
            if(bd != null && bd.getBitmap() != null && !bd.getBitmap().isRecycled()) {
                bd.getBitmap().recycle();
            }
        }
    }
    /**
     * 获取url下的图片
     */
    public Bitmap getBitMapFromUrl(String url) {
        Bitmap bitmap = null;
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            URL bitmapUrl = new URL(url);
            conn = (HttpURLConnection) bitmapUrl.openConnection();
            // 从Internet获取一个字节流
            is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        return bitmap;

    }

    /**
     * 根据手机的屏幕放大或缩小图片
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int reqWidth, int reqHeight) {

        if (bitmap == null) {
            return null;
        } else {

            // 获得图片的宽度
            int width = bitmap.getWidth();
            // 获得图片的高度
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // The smaller ratio is kept so the whole image fits, and small images are enlarged.
            // For example, a 1000x2000 image on a 1080x1920 screen gives ratios of 1.08 and 0.96;
            // 0.96 is chosen, producing a 960x1920 image.
            float width_zoom = (float) reqWidth / width;
            float height_zoom = (float) reqHeight / height;
            if (width_zoom < height_zoom) {
                matrix.postScale(width_zoom, width_zoom);
            } else {
                matrix.postScale(height_zoom, height_zoom);
            }

            // Filtering smooths the scaled pixels.
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }

    }

    /**
     * 根据不同的url获取不同的路径
     */
    public static String getLocalPath(String url) {
        // The same URL always maps to the same file directly under the external storage root.
        String md5ToHex = Md5Utils2.md5(url);
        return Environment.getExternalStorageDirectory() + "/" + md5ToHex;
    }

    /**
     * 将bitmap保存到SDCard上
     */
    public static void savePhotoToSDCard(Bitmap bitmap, String path) {
        // Nothing is written when external storage is not mounted.
        if (checkSDCardAvailable()) {
            File localFile = new File(path);
            if (!localFile.getParentFile().exists()) {
                localFile.getParentFile().mkdirs();
            }
            File photoFile = new File(path);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(photoFile);
                // Quality 100 has no effect on PNG.
                if (bitmap != null
                        && bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                    fileOutputStream.flush();
                } else {
                    // Deleting a failed write keeps a partial file from being taken as a cached
                    // picture by the exists check in onViewCreated.
                    photoFile.delete();
                }
            } catch (FileNotFoundException e) {
                photoFile.delete();
                e.printStackTrace();
            } catch (IOException e) {
                photoFile.delete();
                e.printStackTrace();
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * 检测 Sd卡是否可用
     */
    public static boolean checkSDCardAvailable() {

        // MEDIA_MOUNTED means the storage is mounted with read and write access.
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector is created in onViewCreated, so touches must arrive after that.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Called on a right-to-left fling, where the X distance is negative.
     */
    public void nextPicture() {


    }

    /**
     * Called on a left-to-right fling, where the X distance is positive.
     */
    public void prePicture() {

    }




}
