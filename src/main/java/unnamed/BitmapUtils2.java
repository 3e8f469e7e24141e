/*
 * Static bitmap helpers for sharing: a request-id builder, in-memory scale-and-crop, a two-pass
 * sampled decode of an image file, and a blocking HTTP download. scaleAndCrop and decodeScaledFile
 * size images the same way: they fit the image inside a box, or, when cropping, cover the box and
 * cut out its centre. downloadBitmap does network I/O on the calling thread, so callers run it off
 * the main thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mm.opensdk.utils.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BitmapUtils2 {

    /**
     * Appends the current millisecond count to type, so "text" gives "text" plus the count and a
     * null type gives the count alone; two calls in the same millisecond return equal ids.
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Output box is scaleHeight wide and scaleWidth tall, since scaleWidth is compared with the
     * height and scaleHeight with the width. Fitting uses the larger ratio and cropping the
     * smaller, before the centre is cut. The caller's source is never recycled here.
     */
    public static Bitmap scaleAndCrop(Bitmap source, int scaleWidth, int scaleHeight, boolean needCrop) {
        int fWidth;
        int fHeight;
        double scaleFactorHeight = ((double) source.getHeight()) * 1.0d / ((double) scaleWidth);
        double scaleFactorWidth = ((double) source.getWidth()) * 1.0d / ((double) scaleHeight);
        if (needCrop) {
            // Example: a 400x200 source with both targets 150 gives ratios 1.33 (height) and 2.67
            // (width), so cropping fixes height 150 and width 150*400/200 = 300, then cuts from x
            // (300-150)>>1 = 75, y 0.
            if (scaleFactorHeight > scaleFactorWidth) {
                fWidth = scaleHeight;
                fHeight = (int) ((((double) fWidth) * 1.0d) * ((double) source.getHeight()) / ((double) source.getWidth()));
            } else {
                fHeight = scaleWidth;
                fWidth = (int) ((((double) fHeight) * 1.0d) * ((double) source.getWidth()) / ((double) source.getHeight()));
            }
        } else if (scaleFactorHeight < scaleFactorWidth) {
            fWidth = scaleHeight;
            fHeight = (int) ((((double) fWidth) * 1.0d) * ((double) source.getHeight()) / ((double) source.getWidth()));
        } else {
            fHeight = scaleWidth;
            fWidth = (int) ((((double) fHeight) * 1.0d) * ((double) source.getWidth()) / ((double) source.getHeight()));
        }
        Bitmap bitmap;
        if (source == null) {
            bitmap = null;
        } else {
            bitmap = Bitmap.createScaledBitmap(source, fWidth, fHeight, true);
            if (bitmap == null) {
                bitmap = source;
            }
            if (needCrop) {
                Bitmap b = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - scaleHeight) >> 1, (bitmap.getHeight() - scaleWidth) >> 1, scaleHeight, scaleWidth);
                if (b == null) {
                    return bitmap;
                }
                // Only the intermediate copy is recycled; bitmap still equals source when scaling
                // returned it unchanged or fell back to it.
                if (bitmap != source) {
                    bitmap.recycle();
                }
                bitmap = b;
            }
        }
        return bitmap;
    }

    /**
     * A bounds-only pass reads the dimensions, then a sampled pass loads pixels, which are scaled
     * to the exact size and, with needCrop, centre-cut to reqMinWidth x reqMinHeight; a failed
     * decode gives null.
     */
    public static Bitmap decodeScaledFile(String photoPath, int reqMinHeight, int reqMinWidth, boolean needCrop) {
        Bitmap resBitmap;
        int fWidth;
        int fHeight;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photoPath, options);
            int outHeight = options.outHeight;
            int outWidth = options.outWidth;
            double inSampleSizeHeight = ((double) outHeight) * 1.0d / ((double) reqMinHeight);
            double inSampleSizeWidth = ((double) outWidth) * 1.0d / ((double) reqMinWidth);
            if (needCrop) {
                // Cropping takes the smaller ratio so the sampled image still covers the crop.
                // Example: a 4000x3000 file with an 80x80 crop gives ratios 37.5 and 50, so
                // inSampleSize is 37.
                options.inSampleSize = (int) (inSampleSizeHeight > inSampleSizeWidth ? inSampleSizeWidth : inSampleSizeHeight);
            } else {
                options.inSampleSize = (int) (inSampleSizeHeight < inSampleSizeWidth ? inSampleSizeWidth : inSampleSizeHeight);
            }
            if (options.inSampleSize <= 1) {
                options.inSampleSize = 1;
            }
            // Raises inSampleSize until pixels divided by it are at most 2764800; 12000000 pixels
            // starting at 1 stop at 5.
            while (((outHeight * outWidth) / options.inSampleSize) > 2764800) {
                options.inSampleSize++;
            }
            // Sizes come from the original dimensions, so inSampleSize does not change them: for
            // the 4000x3000 crop, height 80 and width 80*4000/3000 = 106, cut from x 13.
            if (needCrop) {
                if (inSampleSizeHeight > inSampleSizeWidth) {
                    fWidth = reqMinWidth;
                    fHeight = (int) ((((double) fWidth) * 1.0d) * ((double) outHeight) / ((double) outWidth));
                } else {
                    fHeight = reqMinHeight;
                    fWidth = (int) ((((double) fHeight) * 1.0d) * ((double) outWidth) / ((double) outHeight));
                }
            } else if (inSampleSizeHeight < inSampleSizeWidth) {
                fWidth = reqMinWidth;
                fHeight = (int) ((((double) fWidth) * 1.0d) * ((double) outHeight) / ((double) outWidth));
            } else {
                fHeight = reqMinHeight;
                fWidth = (int) ((((double) fHeight) * 1.0d) * ((double) outWidth) / ((double) outHeight));
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
            Bitmap result;
            if (bitmap == null) {
                result = null;
                resBitmap = null;
            } else {
                resBitmap = Bitmap.createScaledBitmap(bitmap, fWidth, fHeight, true);
                if (resBitmap == null) {
                    resBitmap = bitmap;
                }
                if (needCrop) {
                    result = Bitmap.createBitmap(resBitmap, (resBitmap.getWidth() - reqMinWidth) >> 1, (resBitmap.getHeight() - reqMinHeight) >> 1, reqMinWidth, reqMinHeight);
                    if (result == null) {
                        return resBitmap;
                    }
                    resBitmap = result;
                }
            }
        } catch (OutOfMemoryError e) {
            // Running out of memory during either decode or scaling yields null instead of
            // propagating.
            resBitmap = null;
        }
        return resBitmap;
    }

    /**
     * Empty or malformed URLs, I/O errors and undecodable bodies all give null; an opened
     * connection is always disconnected.
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        URL url2 = null;
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            url2 = new URL(url);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        if (url2 == null) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url2.openConnection();
            connection.setDoInput(true);
            String host = url2.getHost();
            // The port is added only when the URL names one, since getPort returns -1 otherwise.
            if (!TextUtils.isEmpty(host)) {
                int port = url2.getPort();
                if (port != -1) {
                    host = host + ":" + port;
                }
                connection.setRequestProperty("Host", host);
                Log.d("share", "pic host: " + host);
            }
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return bitmap;
    }
}
