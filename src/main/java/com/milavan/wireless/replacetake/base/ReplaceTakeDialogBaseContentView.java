/*
 * Base content view for the takeover dialog. It holds the list adapter, recycler view and
 * presenter that subclasses fill in, and it offers the drawing and saving helpers they use to turn
 * the list into one shareable picture. generateContentListBitmap re-creates each list row
 * off-screen, measures it, lays it out and draws it onto a caller's canvas over a background
 * strip, stacking rows downward; createColorBitmap and generateViewBitmap supply those pieces.
 * saveBitmapToLocalAlbum then writes the finished picture: on API 29 and up it tries the media
 * store first when a config switch allows it, and otherwise it writes a JPEG file under DCIM.
 * contentListAdapter and contentRecyclerView must be set before any list method runs, because
 * those methods use them without checks.
 */
package com.milavan.wireless.replacetake.base;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.R;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigHelper;
import com.milavan.wireless.replacetake.IReplaceTakeDialogPresenter;
import com.milavan.wireless.replacetake.ReplaceTakeDialogContentListAdapter;
import com.milavan.wireless.replacetake.campus.invitemsg.InviteMsgWithPackageInfo;
import com.milavan.wireless.replacetake.dto.ReplaceTakeCustomItemDto;
import com.milavan.wireless.replacetake.widget.ReplaceTakeDialogRecyclerView;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.RomUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.io.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.StatisticsTracker;

public class ReplaceTakeDialogBaseContentView extends RelativeLayout {
    /**
     * When this is non-null, each method that tests it passes its call and arguments to
     * ipc$dispatch under a fixed key and returns that result without running its own body.
     */
    public transient static volatile IpChange $ipChange;
    private static final String TAG = "ReplaceTakeDlgBaseView";
    /**
     * API level compared with Build.VERSION.SDK_INT to choose the media store route; it is also
     * the TargetApi value on saveBitmapToMediaStore.
     */
    public static final int TARGET_ANDROID_Q = 29;
    /**
     * Config group under which both album-saving switches are read.
     */
    public final static String ALBUM_CONFIG_GROUP = "replace_take";
    public ReplaceTakeDialogContentListAdapter contentListAdapter;
    public ReplaceTakeDialogRecyclerView contentRecyclerView;
    public IReplaceTakeDialogPresenter presenter;
    public ExecutorService executor = Executors.newCachedThreadPool();

    public ReplaceTakeDialogBaseContentView(Context context) {
        super(context);
    }

    public ReplaceTakeDialogBaseContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ReplaceTakeDialogBaseContentView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Shows the content and captures it as a picture for sharing (saved to the album when asked);
     * a content view with something to share does it.
     */
    public void showDialogAndCapture(boolean needSaveToLocalAlbum) {
    }

    /** The rows chosen for the takeover; none here. */
    public List<ReplaceTakeCustomItemDto> getSelectTakeOverList() {
        // A new empty list is returned on each call, so callers can iterate over it without a null
        // check.
        return new ArrayList<>();
    }

    /** The message asking a friend to pick the chosen parcels up; none here. */
    public InviteMsgWithPackageInfo buildInviteMsgInfo() {
        // Returns null here, so callers must check the result before using it.
        return null;
    }

    public void setPresenter(IReplaceTakeDialogPresenter presenter) {
        if (this.$ipChange != null && this.$ipChange instanceof IpChange) {
            this.$ipChange.ipc$dispatch("23c59e0a", new Object[]{this, presenter});
            return;
        }
        this.presenter = presenter;
    }

    /**
     * The media store route runs only on API 29 and up, and only while the config value reads
     * exactly "false". If that route is skipped or returns false, the file route runs instead. An
     * IOException reaches the caller only from flushing or closing the file stream.
     */
    public boolean saveBitmapToLocalAlbum(Context context, SaveResult callback, Bitmap bitmap) throws IOException {
        if (this.$ipChange != null && this.$ipChange instanceof IpChange) {
            return (Boolean) this.$ipChange.ipc$dispatch("797c758c", new Object[]{this, context, callback, bitmap});
        }
        MilavanLog.i(TAG, "saveBitmapToLocalAlbum");
        // The millisecond timestamp keeps names apart across saves, e.g.
        // cn-replace-take-<millis>.jpg; it serves as the display name in the media store and as
        // the file name on disk.
        String fileName = "cn-replace-take-" + System.currentTimeMillis() + ".jpg";
        if (Build.VERSION.SDK_INT >= TARGET_ANDROID_Q) {
            // A missing value yields the default "false", so the media store route stays on unless
            // the switch holds some other text.
            if (TextUtils.equals("false", OrangeConfigHelper.getInstance().getConfig(ALBUM_CONFIG_GROUP, "save_bitmap_androidq_fix_close", "false"))) {
                if (saveBitmapToMediaStore(context, fileName, bitmap)) {
                    return true;
                }
            }
        }

        return saveBitmapToFile(context, bitmap, fileName);
    }

    /**
     * Builds a DCIM path, writes the bitmap there as JPEG, then asks the media scanner to index
     * the file. On an IOException while opening or compressing, it reports the error and returns
     * false.
     */
    private boolean saveBitmapToFile(Context context, Bitmap bitmap, String fileName) throws IOException {
        if (this.$ipChange != null && this.$ipChange instanceof IpChange) {
            return (Boolean) this.$ipChange.ipc$dispatch("69b5f41c", new Object[]{this, context, bitmap, fileName});
        }
        FileOutputStream fileOutputStream = null;
        String filePath = "";
        // Only when this switch reads "true" does the folder depend on the ROM: DCIM/Camera on the
        // ROMs RomUtils checks for, plain DCIM elsewhere, with no check that the folder exists.
        // The default "false" takes the else branch.
        if (TextUtils.equals("true", OrangeConfigHelper.getInstance().getConfig(ALBUM_CONFIG_GROUP, "save_bitmap_fix_8710_close", "false"))) {
            if (RomUtils.isHuaweiRom() || RomUtils.isXiaomiRom()) {
                filePath = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM + "/Camera/" + fileName;
            } else {
                filePath = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM + "/" + fileName;
            }
        } else {
            // Default branch: DCIM/Camera is used when it exists, and DCIM itself otherwise, so a
            // device without a Camera folder still gets an existing parent directory.
            String savePath = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM + "/Camera/";
            if (!FileUtil.isExists(savePath)) {
                savePath = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM;
            }
            savePath = savePath + "/";
            filePath = savePath + fileName;
        }
        try {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            fileOutputStream = new FileOutputStream(file);
            // Quality 90 of 100. The boolean result of compress is ignored, so only an exception
            // counts as failure here.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
        } catch (IOException e) {
            // The failure is recorded as a monitor exception, logged, and sent as a tracking event
            // with the message, and then a toast asks the user to try again.
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "saveLocalError", e, new HashMap<>());
            e.printStackTrace();
            HashMap<String, String> info = new HashMap<>();
            info.put("error", e.getMessage());
            MilavanLog.e(TAG, "save local error " + e.getMessage());
            StatisticsTracker.sendEvent19999("Page_CNpickpackage", "save_to_local_album_error", info);
            ToastUtil.show(context, "保存失败，请再试一次");
            return false;
        } finally {
            // Runs on success and on failure; the stream is null when opening it threw, so flush
            // and close apply only to a stream that was opened.
            if (fileOutputStream != null) {
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        }

        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
        MilavanLog.i(TAG, "saveBitmapToLocalAlbum_Success");
        return true;
    }

    /**
     * The filePath parameter receives the bare file name from saveBitmapToLocalAlbum. The method
     * inserts an image row, writes the JPEG to the returned URI and returns true. A null URI
     * returns false, and any exception is reported and returns false without a toast, so the
     * caller falls back to the file route.
     */
    @TargetApi(TARGET_ANDROID_Q)
    private boolean saveBitmapToMediaStore(Context context, String filePath, Bitmap bitmap) {
        if (this.$ipChange != null && this.$ipChange instanceof IpChange) {
            return (Boolean) this.$ipChange.ipc$dispatch("8d8c4748", new Object[]{this, context, filePath, bitmap});
        }
        OutputStream outputStream = null;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filePath);
            // This method is only called on API 29 and up, so RELATIVE_PATH is the value that gets
            // set.
            if (Build.VERSION.SDK_INT >= TARGET_ANDROID_Q) {
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            } else {
                contentValues.put(MediaStore.MediaColumns.DATA, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
            }
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/JPEG");
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (uri != null) {
                outputStream = context.getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    // The inner finally closes the stream even when compress or flush throws; that
                    // exception then reaches the outer catch.
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                        outputStream.flush();
                    } finally {
                        outputStream.close();
                    }
                }
            } else {
                return false;
            }
            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
            MilavanLog.i(TAG, "saveBitmapToLocalAlbum_AndroidQ_Success");
            return true;
        } catch (Exception e) {
            // The error text carries the API level, e.g. "target 29 error <message>".
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "target29error", e, new HashMap<>());
            HashMap<String, String> info = new HashMap<>();
            info.put("error", "target " + TARGET_ANDROID_Q + " error " + e.getMessage());
            MilavanLog.e(TAG, "target " + TARGET_ANDROID_Q + " save local error " + e.getMessage());
            StatisticsTracker.sendEvent19999("Page_CNpickpackage", "save_to_local_album_error", info);
            return false;
        }
    }

    /**
     * Holder for the outcome of a save: success starts as true, and the other fields are left for
     * callers to fill in.
     */
    public static class SaveResult {
        public transient static volatile IpChange $ipChange;
        public boolean success = true;
        public String filePath;
        public String pickupCode;
        public Bitmap bitmap;
        public boolean isOnTheWayPackage;
    }


    /**
     * Fills a width×height tile with the dialog background colour, rounding all four corners by
     * roundRadius. It then paints squares over the two top corners, so only the bottom corners
     * stay round; e.g. width 300 and radius 20 fill (0,0,20,20) and (280,0,300,20). RGB_565 has no
     * alpha, so pixels outside the bottom curves keep the bitmap's initial fill.
     */
    public Bitmap createRoundRectBitmap(int width, int height, int roundRadius) {
        if (this.$ipChange != null && this.$ipChange instanceof IpChange) {
            return (Bitmap) this.$ipChange.ipc$dispatch("d1b20443", new Object[]{this, new Integer(width), new Integer(height), new Integer(roundRadius)});
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(getContext().getResources().getColor(R.color.cn_dialog_bg_color));


        paint.setAntiAlias(true);
        Rect frontRect = new Rect(0, 0, width, height);
        RectF frontRectF = new RectF(frontRect);

        float frontRoundPx = roundRadius;
        canvas.drawRoundRect(frontRectF, frontRoundPx, frontRoundPx, paint);

        //左上角
        Rect leftRect = new Rect(0, 0, roundRadius, roundRadius);
        RectF leftlRectF = new RectF(leftRect);
        canvas.drawRect(leftlRectF, paint);

        //右上角
        Rect rightRect = new Rect(width - roundRadius, 0, width, roundRadius);
        RectF rightRectF = new RectF(rightRect);
        canvas.drawRect(rightRectF, paint);
        return bitmap;
    }

    /**
     * Renders the view through View.draw into a new RGB_565 bitmap of the given size, so the view
     * must already be measured and laid out. A null view or a size of zero or less is logged and
     * returns null; the caller owns the result.
     */
    public Bitmap generateViewBitmap(View view, int width, int height) {
        if (this.$ipChange != null && this.$ipChange instanceof IpChange) {
            return (Bitmap) this.$ipChange.ipc$dispatch("d5cb3aa4", new Object[]{this, view, new Integer(width), new Integer(height)});
        }
        if (view == null || width <= 0 || height <= 0) {
            MilavanLog.e(TAG, "找人代取generateViewBitmap: view is null or height and width are false");
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Solid fill of one colour; a size of zero or less returns null, and callers check for that
     * before drawing.
     */
    public Bitmap createColorBitmap(int color, int width, int height) {
        if (this.$ipChange != null && this.$ipChange instanceof IpChange) {
            return (Bitmap) this.$ipChange.ipc$dispatch("59e24422", new Object[]{this, new Integer(color), new Integer(width), new Integer(height)});
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        return bitmap;
    }

    /**
     * Draws every adapter row onto resultCanvas starting at y = currentCanvasHeight and returns
     * the total height drawn, so the caller can move its own offset on. Each row gets a background
     * strip at x 0 and the row image inset at x = interval. Returns 0 when resultCanvas is null.
     */
    public int generateContentListBitmap(Canvas resultCanvas, Paint paint, int width, int currentCanvasHeight) {
        if (this.$ipChange != null && this.$ipChange instanceof IpChange) {
            return ((Number) this.$ipChange.ipc$dispatch("b86116e5", new Object[]{this, resultCanvas, paint, new Integer(width), new Integer(currentCanvasHeight)})).intValue();
        }
        if (resultCanvas == null) {
            Log.e(TAG, "找人代取generateContentListBitmap: result canvas is null");
            return 0;
        }
        // 12dp converted to pixels for the current screen density, e.g. 36px at density 3.
        int interval = DensityUtil.dp2px(getContext(), 12);
        int currentListHeight = 0;
        for (int i = 0; i < contentListAdapter.getItemCount(); i++) {
            // Holders come straight from the adapter rather than from the visible list, so rows
            // scrolled off screen are drawn as well.
            RecyclerView.ViewHolder newHolder = contentRecyclerView.getAdapter().createViewHolder(contentRecyclerView, contentListAdapter.getItemViewType(i));
            contentRecyclerView.getAdapter().onBindViewHolder(newHolder, i);
            // Width is fixed to the recycler view's current width and height is left open, so each
            // row takes its natural height; a recycler view not yet laid out has width 0.
            newHolder.itemView.measure(View.MeasureSpec.makeMeasureSpec(contentRecyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            newHolder.itemView.layout(0, 0, newHolder.itemView.getMeasuredWidth(), newHolder.itemView.getMeasuredHeight());


            try {
                // Waits 200 ms per row on the calling thread, so five rows add at least one
                // second.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "sleepError", e, new HashMap<>());
                e.printStackTrace();
            }
            View itemView = newHolder.itemView;
            int itemHeight = itemView.getMeasuredHeight();
            int itemWidth = itemView.getMeasuredWidth();
            Bitmap colorBitmap = createColorBitmap(getContext().getResources().getColor(R.color.cn_dialog_bg_color), width, itemHeight);
            if (colorBitmap != null) {
                resultCanvas.drawBitmap(colorBitmap, 0, currentCanvasHeight, paint);
            }
            Bitmap itemBitmap = generateViewBitmap(itemView, itemWidth, itemHeight);
            if (itemBitmap != null) {
                resultCanvas.drawBitmap(itemBitmap, interval, currentCanvasHeight, paint);
            }
            // Example: starting at y 100 with rows 80 and 120 tall, the rows land at y 100 and y
            // 180, and the method returns 200.
            currentCanvasHeight += itemHeight;
            currentListHeight += itemHeight;
            // The canvas keeps its own copy of the pixels, so both temporary bitmaps can be
            // recycled right after drawing.
            if (colorBitmap != null && !colorBitmap.isRecycled()) {
                colorBitmap.recycle();
            }
            if (itemBitmap != null && !itemBitmap.isRecycled()) {
                itemBitmap.recycle();
            }
        }
        return currentListHeight;
    }


    /**
     * The flag goes unchanged to the adapter's setImageHide; isImageHidden reads back the same
     * adapter state.
     */
    public void setDataHide(boolean visible) {
        if (this.$ipChange != null && this.$ipChange instanceof IpChange) {
            this.$ipChange.ipc$dispatch("14a82d5f", new Object[]{this, new Boolean(visible)});
            return;
        }
        contentListAdapter.setImageHide(visible);
    }

    public boolean isImageHidden() {
        if (this.$ipChange != null && this.$ipChange instanceof IpChange) {
            return (Boolean) this.$ipChange.ipc$dispatch("97a1ffa1", new Object[]{this});
        }
        return contentListAdapter.isImageHide();
    }

    /**
     * Answer comes from the adapter, which tracks which rows are chosen.
     */
    public boolean hasChoosenData() {
        if (this.$ipChange != null && this.$ipChange instanceof IpChange) {
            return (Boolean) this.$ipChange.ipc$dispatch("2f0d7792", new Object[]{this});
        }
        return contentListAdapter.hasChoosenData();
    }

    /**
     * Replaces the adapter's rows; call it before generateContentListBitmap so the capture shows
     * them.
     */
    public void setListData(List<ReplaceTakeCustomItemDto> data) {
        if (this.$ipChange != null && this.$ipChange instanceof IpChange) {
            this.$ipChange.ipc$dispatch("e4893e62", new Object[]{this, data});
            return;
        }
        contentListAdapter.setData(data);
    }

}
