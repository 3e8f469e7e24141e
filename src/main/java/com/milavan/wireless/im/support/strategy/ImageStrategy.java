/*
 * Turns image files and bitmaps into smaller images, and rewrites remote image URLs to request
 * resized copies. It decodes local files into downsampled bitmaps, shrinks bitmaps by lowering
 * JPEG quality until they fit a kilobyte budget, and saves bitmaps as timestamped JPEGs in a
 * folder on external storage. For URLs, it appends resize and quality parameters to the address. A
 * lazily created single instance holds a context and a network type. initialize should run before
 * the URL builders, otherwise the type is still null and they fall to the default quality branch.
 * compressBitmap reads the image bounds first, then uses computeSampleSize and
 * computeInitialSampleSize to pick a sample size that is a power of two or a multiple of eight.
 */
package com.milavan.wireless.im.support.strategy;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.wireless.im.data.NetworkType;
import com.milavan.wireless.im.util.NetworkUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageStrategy {

    public static final String TAG = ImageStrategy.class.getSimpleName();

    private static ImageStrategy instance;

    private final static String OSS_RESOURCE = "nbfriend.milavan.com";
    private final static String OSS_PROCESS_IMAGE = "x-oss-process=image";
    private final static String QUALITY = "/quality";
    private final static String RESIZE = "/resize";
    /**
     * Folder under the external storage root, ending in a separator so saveBitmap can append a
     * file name directly.
     */
    private static String DEFAULT_FILE_PATH = Environment
            .getExternalStorageDirectory()
            + File.separator
            + "milavan"
            + File.separator + "images" + File.separator;
    /**
     * Sentinel meaning no limit for a bound in computeInitialSampleSize.
     */
    private final static int UNCONSTRAINED = -1;
    /**
     * Set only by detectNetwork during initialize; while null, every quality comparison fails and
     * the URL builders use q_80.
     */
    private NetworkType mNetworkType;
    private final static int MAX_IMAGE_SIZE = 2048;
    private Context mContext;

    private ImageStrategy() {
    }

    public static ImageStrategy getInstance(){
        if (instance == null) {
            instance = new ImageStrategy();
        }
        return instance;
    }

    /**
     * The network type is sampled once here and not refreshed afterwards, so later URLs keep the
     * quality level of the network seen at this call.
     */
    public void initialize(Context context){
        this.mContext = context;
        detectNetwork(context);
    }

    /**
     * Two-pass decode: first only the dimensions are read, then the file is decoded with an
     * integer sample size, the longer side divided by its limit, and an optional quality pass
     * follows. Example: a 4000x3000 file with limits 480x800 is landscape, so value =
     * (int)(4000/480) = 8. Returns null if the bounds pass throws; a failure in the second pass
     * returns whatever bm holds at that point.
     */
    public Bitmap compressImage(String imagePath, float maxWidth,
                                float maxHeight, int maxSize) {

        // A non-positive limit on either side replaces both with 480x800, which also keeps the
        // divisions below away from zero.
        if (maxWidth <= 0 || maxHeight <= 0) {
            maxWidth = 480;
            maxHeight = 800;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(imagePath, options);
        } catch (Exception e) {
            Log.e(TAG, "Failed to decodeFile " + imagePath);
            e.printStackTrace();
            return null;
        }
        options.inJustDecodeBounds = false;
        int actualWidth = options.outWidth;
        int actualHeight = options.outHeight;
        int value = 1;
        // Square images match neither branch and keep a sample size of 1, as do images already
        // within the limit on their longer side.
        if ((actualWidth > actualHeight) && actualWidth > maxWidth) {
            value = (int) (options.outWidth / maxWidth);
        } else if ((actualWidth < actualHeight) && actualHeight > maxHeight) {
            value = (int) (options.outHeight / maxHeight);
        }
        options.inSampleSize = value <= 0 ? 1 : value;
        Bitmap bm = null;
        try {
            bm = BitmapFactory.decodeFile(imagePath, options);
            // A non-positive maxSize skips the quality pass and returns the sampled bitmap
            // unchanged.
            if (maxSize > 0) {
                bm = compressImage(bm, maxSize);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to decodeFile " + imagePath);
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * Re-encodes as JPEG from quality 100 down in steps of 10 until the size in whole kilobytes is
     * at most maxSize or quality reaches 0. It then decodes those bytes back, so the pixel
     * dimensions stay the same. Example: maxSize 100, with 250 KB at quality 100 and 90 KB at 90,
     * stops at 90. Integer division counts 100.9 KB as 100 KB.
     */
    public Bitmap compressImage(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while ((baos.toByteArray().length / 1024) > maxSize && quality > 0) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        ByteArrayInputStream ins = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(ins, null, null);
        return bitmap;
    }

    /**
     * Opens the file once and reuses its descriptor for a bounds-only decode and then the full
     * decodes, closing the stream on every return path. Returns null for an empty path, a missing
     * file, unreadable bounds, or when every sample size in the retry range fails.
     */
    public Bitmap compressBitmap(String imagePath, int maxWidth, int maxHeight) {
        Bitmap bmp;
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        File file = new File(imagePath);
        if (!file.exists()) {
            return null;
        }
        FileInputStream is = null;
        FileDescriptor fd;
        try {
            is = new FileInputStream(file);
            fd = is.getFD();
        } catch (Exception e) {
            e.printStackTrace();
            closeStream(is);
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFileDescriptor(fd, null, options);
        } catch (Exception e) {
            e.printStackTrace();
            closeStream(is);
            return null;
        } catch (Throwable e){
            e.printStackTrace();
            closeStream(is);
            return null;
        }
        // A width or height of -1 after the bounds pass means the file could not be parsed as an
        // image.
        if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
            closeStream(is);
            return null;
        }

        // The smaller limit becomes the minimum side length and the product becomes the pixel
        // budget; 720x1280 gives 720 and 921600.
        int minLength = Math.min(maxWidth, maxHeight);
        int maxLength = maxWidth * maxHeight;
        int sampleSize = computeSampleSize(options, minLength, maxLength);
        // Bounds the retries: sizes double from the computed value up to at least 40, e.g. 1, 2,
        // 4, 8, 16, 32. A starting size above 40 is tried only once.
        int maxSampleSize = Math.max(sampleSize, 40);
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // retry with a coarser sample size until decoding succeeds
        for (; sampleSize <= maxSampleSize; sampleSize *= 2) {
            try {
                options.inSampleSize = sampleSize;
                bmp = BitmapFactory.decodeFileDescriptor(fd, null, options);
                if (bmp != null) {
                    closeStream(is);
                    return bmp;
                }
            } catch (Throwable e){
                e.printStackTrace();
            }
        }
        closeStream(is);
        return null;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named by the current millisecond time and returns
     * its absolute path. If any I/O step fails, it deletes the partial file and returns null.
     */
    public String saveBitmap(Bitmap bitmap) {
        try {
            // A failure to create the folder is only logged; it then surfaces as an IOException
            // from createNewFile below, which returns null.
            File file = new File(DEFAULT_FILE_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String fileName = DEFAULT_FILE_PATH
                + System.currentTimeMillis() + ".jpg";
        File file = new File(fileName);
        FileOutputStream fos = null;
        try {
            file.createNewFile();
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            Log.w(TAG, e.getMessage());
            closeStream(fos);
            file.delete();
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Appends a resize in mode m_lfit with the given height and width, plus a quality level picked
     * from the stored network type: 90 on Wi-Fi, 80 on 4G, 70 on 3G, 60 on 2G, 80 otherwise. URLs
     * that already contain a '?' or the processing parameter, and non-positive sizes, are returned
     * unchanged. Example: width 200, height 300 on 3G appends
     * ?x-oss-process=image/resize,m_lfit,h_300,w_200/quality,q_70.
     */
    public String processOssUrl(String sourceUrl, int width, int height){

        if (TextUtils.isEmpty(sourceUrl)) {
            return null;
        }
        if( (sourceUrl.contains("?")) || (sourceUrl.contains(OSS_PROCESS_IMAGE)) || width <= 0
                || height <= 0 ){
            return sourceUrl;
        }

        StringBuilder builder = new StringBuilder(sourceUrl);
        builder.append("?");
        builder.append(OSS_PROCESS_IMAGE);
        builder.append(RESIZE);
        builder.append(",");
        builder.append("m_lfit");
        builder.append(",");
        builder.append("h_");
        builder.append(height);
        builder.append(",");
        builder.append("w_");
        builder.append(width);
        if (mNetworkType == NetworkType.NETWORK_WIFI){
            builder.append(QUALITY);
            builder.append(",q_90");
        } else if (mNetworkType == NetworkType.NETWORK_CLASS_4_G){
            builder.append(QUALITY);
            builder.append(",q_80");
        } else if (mNetworkType == NetworkType.NETWORK_CLASS_3_G){
            builder.append(QUALITY);
            builder.append(",q_70");
        } else if (mNetworkType == NetworkType.NETWORK_CLASS_2_G){
            builder.append(QUALITY);
            builder.append(",q_60");
        } else {
            builder.append(QUALITY);
            builder.append(",q_80");
        }
        Log.i(TAG, builder.toString());
        return builder.toString();
    }

    /**
     * Width-only variant with the same guards and quality table, but no mode or height. On Wi-Fi,
     * width 200 appends ?x-oss-process=image/resize,w_200/quality,q_90.
     */
    public String processOssUrl(String sourceUrl, int width){
        if (TextUtils.isEmpty(sourceUrl)){
            return null;
        }
        if (sourceUrl.contains("?") || sourceUrl.contains(OSS_PROCESS_IMAGE)){
            return sourceUrl;
        } else {
            if (width <= 0){
                return sourceUrl;
            } else {
                StringBuilder builder = new StringBuilder(sourceUrl);
                builder.append("?");
                builder.append(OSS_PROCESS_IMAGE);
                builder.append(RESIZE);
                builder.append(",");
                builder.append("w_");
                builder.append(width);
                if (mNetworkType == NetworkType.NETWORK_WIFI){
                    builder.append(QUALITY);
                    builder.append(",q_90");
                } else if (mNetworkType == NetworkType.NETWORK_CLASS_4_G){
                    builder.append(QUALITY);
                    builder.append(",q_80");
                } else if (mNetworkType == NetworkType.NETWORK_CLASS_3_G){
                    builder.append(QUALITY);
                    builder.append(",q_70");
                } else if (mNetworkType == NetworkType.NETWORK_CLASS_2_G){
                    builder.append(QUALITY);
                    builder.append(",q_60");
                } else {
                    builder.append(QUALITY);
                    builder.append(",q_80");
                }
                Log.i(TAG, builder.toString());
                return builder.toString();
            }
        }
    }

    /**
     * Returns true only for strings that start with http and contain the host held in
     * OSS_RESOURCE, written out literally below. The https test adds nothing, since such strings
     * already start with http.
     */
    public boolean isOssResource(String sourceUrl){

        if (TextUtils.isEmpty(sourceUrl)){
            return false;
        }
        boolean isUrl = false;
        if (sourceUrl.startsWith("http") || sourceUrl.startsWith("https")){
            isUrl = true;
        }
        if (!isUrl){
            return false;
        }
        if (sourceUrl.contains("nbfriend.milavan.com")){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads only the image dimensions from a content URI. If the stream cannot be opened, the
     * options come back without decoded bounds rather than as an exception.
     */
    public BitmapFactory.Options readBounds(Context context, Uri imageUri){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream is = null;
        try {
            is = context.getContentResolver().openInputStream(imageUri);
            BitmapFactory.decodeStream(is, null, options);
        } catch (FileNotFoundException e) {
            //do nothing
        } finally {
            closeStream(is);
        }
        return options;
    }

    /**
     * Reads the DATA column for the URI, falling back to the URI's own path when the query yields
     * no cursor or no rows. The cursor is closed in finally on both branches.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndex(proj[0]));
                return path;
            } else {
                return contentUri.getPath();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public String getImageStoragePath(){
        return DEFAULT_FILE_PATH;
    }

    private void closeStream(InputStream inputStream) {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void closeStream(OutputStream os) {
        try {
            if (os != null) {
                os.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    /**
     * Rounds the initial estimate up to a power of two when it is at most 8, otherwise up to a
     * multiple of 8. Example: 3 becomes 4, 5 becomes 8, 13 becomes 16, 17 becomes 24.
     */
    private int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {

        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * lowerBound is the smallest factor that brings the pixel count within the budget. upperBound
     * is the largest factor that keeps both sides at least minSideLength. Example: 4000x3000 with
     * side 720 and budget 921600 gives lowerBound ceil(sqrt(13.02)) = 4 and upperBound
     * min(floor(5.55), floor(4.17)) = 4, so 4 is returned.
     */
    private int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == UNCONSTRAINED) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == UNCONSTRAINED) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }
        // When both limits apply, upperBound is returned: the coarsest factor that still keeps the
        // shorter side at the minimum length.
        if ((maxNumOfPixels == UNCONSTRAINED) && (minSideLength == UNCONSTRAINED)) {
            return 1;
        } else if (minSideLength == UNCONSTRAINED) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * Stores the connection type once; the URL builders read this stored value rather than
     * querying the network again.
     */
    private void detectNetwork(Context context){
        mNetworkType = NetworkUtil.getNetWorkStatus(context);
        Log.i(TAG, "Network type is " + mNetworkType);
    }
}
