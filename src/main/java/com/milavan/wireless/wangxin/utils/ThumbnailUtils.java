/*
 * Decodes an image file into a downsampled bitmap sized for a requested width and height. A first
 * decode reads only the image bounds, and computeSampleSize turns those bounds and the request
 * into a sample size. A second decode loop doubles that size after each failure, up to a limit.
 * The input stream opened on the file is closed on every return path after it is opened. When
 * $ipChange holds an object, each method passes its arguments to that object's dispatch and
 * returns that result instead of running its own body.
 */
package com.milavan.wireless.wangxin.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ThumbnailUtils {
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "ThumbnailUtils";
    /**
     * -1 is the value computeInitialSampleSize reads as no limit, for either the side length or
     * the pixel count.
     */
    private static final int UNCONSTRAINED = -1;

    /**
     * Returns null for an empty path, a missing file, or unreadable bounds, or when every sample
     * size tried in the loop fails.
     */
    public static Bitmap createThumbnail(String path, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("5d1288f4", new Object[]{path, Integer.valueOf(width), Integer.valueOf(height)});
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        FileInputStream fileInputStream = null;
        FileDescriptor fd;
        try {
            fileInputStream = new FileInputStream(file);
            fd = fileInputStream.getFD();
        } catch (Exception e) {
            e.printStackTrace();
            closeStream(fileInputStream);
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFileDescriptor(fd, null, options);
        } catch (Exception e) {
            e.printStackTrace();
            closeStream(fileInputStream);
            return null;
        } catch (Throwable th) {
            th.printStackTrace();
            closeStream(fileInputStream);
            return null;
        }
        // An outWidth or outHeight of -1 means the bounds could not be read, so no sample size can
        // be computed.
        if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
            closeStream(fileInputStream);
            return null;
        }
        int computeSampleSize = computeSampleSize(options, Math.min(width, height), width * height);
        // The loop limit is at least 40, so a first size above 40 gets only one decode attempt,
        // while a first size of 16 tries 16 and then 32.
        int max = Math.max(computeSampleSize, 40);
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Retry with a doubled sample size until decoding succeeds or the limit is reached
        while (computeSampleSize <= max) {
            try {
                options.inSampleSize = computeSampleSize;
                Bitmap decodeFileDescriptor = BitmapFactory.decodeFileDescriptor(fd, null, options);
                if (decodeFileDescriptor != null) {
                    closeStream(fileInputStream);
                    return decodeFileDescriptor;
                }
            } catch (OutOfMemoryError e) {
                // Out-of-memory and other failures fall through to the doubling, so the next pass
                // asks for a smaller bitmap.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            computeSampleSize *= 2;
        }
        closeStream(fileInputStream);
        return null;
    }

    /**
     * Null streams are ignored, and close errors are printed rather than thrown, so callers can
     * close on any path.
     */
    private static void closeStream(InputStream inputStream) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4c6eabd4", new Object[]{inputStream});
        } else if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes the raw size from computeInitialSampleSize and rounds it up, so 3 becomes 4 and 10
     * becomes 16.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("d16e60da", new Object[]{options, Integer.valueOf(minSideLength), Integer.valueOf(maxNumOfPixels)})).intValue();
        }
        int computeInitialSampleSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        int sampleSize = 1;
        if (computeInitialSampleSize <= 8) {
            // Round up to the next power of two
            while (sampleSize < computeInitialSampleSize) {
                sampleSize <<= 1;
            }
        } else {
            // Round up to the next multiple of 8
            sampleSize = ((computeInitialSampleSize + 7) / 8) * 8;
        }
        return sampleSize;
    }

    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("772269b0", new Object[]{options, Integer.valueOf(minSideLength), Integer.valueOf(maxNumOfPixels)})).intValue();
        }
        double width = (double) options.outWidth;
        double height = (double) options.outHeight;
        // lowerBound is the smallest size that keeps the pixel count within maxNumOfPixels, and
        // upperBound is the largest that keeps both sides at least minSideLength. For example, a
        // 4000x3000 image with minSideLength 300 and maxNumOfPixels 120000 gives lowerBound
        // ceil(sqrt(100)) = 10 and upperBound min(13, 10) = 10.
        int lowerBound = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt((width * height) / ((double) maxNumOfPixels)));
        int upperBound = minSideLength == -1 ? 128 : (int) Math.min(Math.floor(width / ((double) minSideLength)), Math.floor(height / ((double) minSideLength)));
        // The pixel limit wins when the bounds conflict. With both limits at -1 the result is 1,
        // with only the pixel limit set it is lowerBound, and otherwise it is upperBound, so the
        // example returns 10.
        return upperBound < lowerBound ? lowerBound : (maxNumOfPixels != -1 || minSideLength != -1) ? minSideLength == -1 ? lowerBound : upperBound : 1;
    }
}
