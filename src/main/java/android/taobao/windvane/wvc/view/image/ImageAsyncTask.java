/*
 * Loads an image from a URL off the UI thread and shows it in an ImageView, downsampled to the
 * view's max width and height. doInBackground compares the view's tag with the URL before any work
 * is done. getURLImage checks the shared WVLruImageCache before and after opening the stream,
 * decodes twice (bounds, then pixels) and caches the result. onPostExecute sets the bitmap only if
 * the view still carries the same URL tag. The view is held weakly, so a pending task does not
 * keep it alive.
 */
package android.taobao.windvane.wvc.view.image;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.taobao.windvane.util.TaoLog;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

@TargetApi(3)
public class ImageAsyncTask extends AsyncTask<String, Integer, Bitmap> {
    public static String TAG = "ImageAsyncTask";
    private String imageUrl;
    /**
     * Weak so a task that outlives its view does not keep it from being collected; every use
     * checks get() for null.
     */
    WeakReference<ImageView> imageViewWeakReference;
    int imageHeight = 0;
    int imageWidth = 0;

    @TargetApi(16)
    public ImageAsyncTask(ImageView imageView) {
        this.imageViewWeakReference = new WeakReference<>(imageView);
        // The max dimensions read here become the requested size for calculateInSampleSize; a
        // dimension of 0 or less does not by itself trigger downsampling there.
        this.imageWidth = imageView.getMaxWidth();
        this.imageHeight = imageView.getMaxHeight();
    }

    @Override // android.os.AsyncTask
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override // android.os.AsyncTask
    protected Bitmap doInBackground(String... urls) {
        this.imageUrl = urls[0];
        if (this.imageViewWeakReference != null) {
            ImageView imageView = this.imageViewWeakReference.get();
            // A String tag naming a different URL means the view has been rebound to another
            // image, so the download is skipped; a missing or non-String tag does not stop it.
            if (imageView != null && (imageView.getTag() instanceof String) && !this.imageUrl.equals(imageView.getTag())) {
                return null;
            }
        }
        return getURLImage(urls[0]);
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null && this.imageViewWeakReference != null) {
            ImageView imageView = this.imageViewWeakReference.get();
            // Unlike the check before downloading, here the tag must equal the URL, so a view with
            // no tag never receives the bitmap.
            if (imageView != null && this.imageUrl.equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    public Bitmap getURLImage(String str) {
        Bitmap bitmap = null;
        try {
            if (!TextUtils.isEmpty(str) && !str.contains("http")) {
                str = "http:" + str;
            }
            bitmap = WVLruImageCache.getInstance().get(str);
            if (bitmap == null || bitmap.isRecycled()) {
                InputStream openStream = new URL(str).openStream();
                try {
                // another task may have cached the image in the meantime
                bitmap = WVLruImageCache.getInstance().get(str);
                if (bitmap == null || bitmap.isRecycled()) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[100];
                    while (true) {
                        // Reads 100-byte chunks until read returns 0 or -1, buffering the whole
                        // response so it can be decoded twice.
                        int read = openStream.read(buffer, 0, 100);
                        if (read <= 0) {
                            break;
                        }
                        byteArrayOutputStream.write(buffer, 0, read);
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    // With inJustDecodeBounds set, this pass only fills outWidth and outHeight for
                    // the sample-size calculation.
                    BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
                    options.inSampleSize = calculateInSampleSize(options, this.imageWidth, this.imageHeight);
                    if (TaoLog.getLogStatus()) {
                        TaoLog.d(TAG, "url=【" + str + "】inSampleSize:" + options.inSampleSize + "】");
                    }
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
                    WVLruImageCache.getInstance().put(str, bitmap);
                }
                } finally {
                    openStream.close();
                }
            }
        } catch (Exception e) {
            TaoLog.e(TAG, e.getMessage());
        }
        return bitmap;
    }

    /**
     * Doubles the sample size, starting at 2, while both half-dimensions divided by it still
     * exceed the requested ones. Example: a 2000x1500 image for 400x300 gives halves 1000 and 750;
     * at 2 they are 500 and 375, both too big; at 4 the height is 187, not above 300, so it
     * returns 4 and decodes 500x375. Returns 1 when neither dimension exceeds a positive limit.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        if ((height > reqHeight && reqHeight > 0) || (width > reqWidth && reqWidth > 0)) {
            inSampleSize = 2;
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (true) {
                if (halfHeight / inSampleSize <= reqHeight || halfWidth / inSampleSize <= reqWidth) {
                    break;
                }
                inSampleSize *= 2;
            }
            return inSampleSize;
        }
        return 1;
    }
}
