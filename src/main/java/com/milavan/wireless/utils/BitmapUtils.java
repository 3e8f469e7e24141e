/*
 * Static helpers for Android bitmaps: they decode files or base64 strings, downsampled so the
 * longer side fits the screen, and cut a screen-shaped slice from a tall image. They also rescale
 * by density or to a target size, compress by JPEG quality, round corners, save to app storage and
 * read image or video suffixes from URLs. Saving writes a "_tmp" file first and renames it onto
 * the target. The name-based save overloads all end in the five-argument
 * saveBitmapToLocalWithConfig, whose default directory PATH_HOME_IMAGE is also what isBitmapExist
 * and isHomeSplashExist check. Each method except those two checks first reads the shared static
 * $ipChange and, when it is set, hands its work to it.
 */
package com.milavan.wireless.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * When non-null, each method below except isBitmapExist and isHomeSplashExist boxes its
     * arguments into an Object array with a fixed string key, passes them to ipc$dispatch and
     * returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "BitmapUtils";

    /**
     * Read once when the class loads, from the application's external files directory named
     * "images". The trailing separator matters because saveBitmapToLocalWithConfig joins path and
     * file name by plain concatenation.
     */
    public static String PATH_HOME_IMAGE = ServiceLocator.instance.getEnv().getApplication().getExternalFilesDir("images") + File.separator;

    /** The home splash picture: the bitmap saveBitmapToLocal stores under the name "home_splash". */
    public static String PATH_HOME_SPLASH = PATH_HOME_IMAGE + "home_splash.png";

    /**
     * Target density for the two-argument getDensityBitmap; the bitmap is scaled by the device's
     * densityDpi divided by this value.
     */
    public final static int DENSITY_XXHDPI = 480;

    /**
     * 根据path获得图片
     */
    public static Bitmap getBitmap(String path) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            return (Bitmap) ipChange$.ipc$dispatch("b989c1d4", new Object[]{path});
        }

        FileInputStream fis = null;
        try {
            // A missing file lands in the FileNotFoundException branch and yields null; an
            // existing file that BitmapFactory cannot decode also gives null, from decodeStream
            // itself.
            fis = new FileInputStream(path);
            return BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fis != null) {
                try {
                    // Runs on both the success and failure paths, so the stream is closed once
                    // decoding is over.
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 按屏幕尺寸采样读取图片，并压缩到约1000KB以内
     */
    public static Bitmap getBitmapCompress(String path) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            return (Bitmap) ipChange$.ipc$dispatch("c23608d6", new Object[]{path});
        }

        try {

            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inJustDecodeBounds = true;// 只读边,不读内容
            // With inJustDecodeBounds set, this pass only fills outWidth and outHeight; the bitmap
            // it returns is not used.
            Bitmap bitmap = BitmapFactory.decodeFile(path, newOpts);

            newOpts.inJustDecodeBounds = false;
            int w = newOpts.outWidth;
            int h = newOpts.outHeight;
            // The longer screen side is the limit for either orientation, so landscape and
            // portrait images are compared against the same value.
            float hh = Math.max(ServiceLocator.instance.getDevice().getWidthPixel(), ServiceLocator.instance.getDevice().getHeightPixel());

            int be = 1; // be=1表示不缩放
            // The sample size comes from the image's longer side. Example: a 1080x2340 screen
            // gives hh 2340; a 5000x3000 image takes the first branch with be = (int)(5000 / 2340)
            // + 1 = 3, so it decodes at about 1667x1000. A 2000x1500 image is under the limit and
            // keeps be 1.
            if (w >= h && w > hh) {
                be = (int) (newOpts.outWidth / hh) + 1;
            } else if (w < h && h > hh) {
                be = (int) (newOpts.outHeight / hh) + 1;
            }
            newOpts.inSampleSize = be;// 设置缩放比例

            // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了

            newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            newOpts.inPurgeable = true;
            newOpts.inInputShareable = true;
            // This is the real decode with the sample size. If the path is unreadable it returns
            // null, the compress call below then throws, and the catch turns that into a null
            // result.
            bitmap = BitmapFactory.decodeFile(path, newOpts);

            // 创建临时字节数组输出流用于存储压缩后的图像

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int options = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options,
                    byteArrayOutputStream); // 将压缩概率设为100,即不压缩
            while (byteArrayOutputStream.toByteArray().length > 1024000) {
                byteArrayOutputStream.reset(); // 重置byteArrayOutputStream字节数组输出流使其既有的buffer无效
                options -= 5;
                if (options <= 5) {
                    options = 5;
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, options,
                        byteArrayOutputStream); // 将压缩概率设为指定值
                if (options == 5) {
                    break;
                }
            }

            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 根据path获得图片的部分（适用于长图）
     *
     * @param fromBottom true 抽取底部，false抽取顶部
     */
    public static Bitmap getPartOfOriginalBitmap(Activity mContext, String path, boolean fromBottom) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            return (Bitmap) ipChange$.ipc$dispatch("740c2a4f", new Object[]{mContext, path, new Boolean(fromBottom)});
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The screen size from the activity's default display sets the aspect ratio the crop must
        // match.
        mContext.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int mScreenWidth = displayMetrics.widthPixels;
        int mScreenHeight = displayMetrics.heightPixels;

        // 计算输入流的宽高
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        // 保存长图的宽高
        int originWidth = opt.outWidth;
        int originHeight = opt.outHeight;
        // Height of a slice with the image's full width and the screen's aspect ratio. Example: a
        // 1080x1920 screen and a 1080x5000 image give 1080/1080*1920 = 1920.
        int originCropHeight = (int) (originWidth * 1.0 / mScreenWidth
                * mScreenHeight);
        int finalBitmapHeight = originHeight;
        // Crops only when the image is relatively taller than the screen. In the example,
        // 5000/1920 ≈ 2.6 exceeds 1080/1080 = 1, so finalBitmapHeight becomes 1920; a 1080x1000
        // image gives 0.52 and keeps all 1000 rows.
        if (originHeight * 1.0 / mScreenHeight > originWidth * 1.0
                / mScreenWidth)
            finalBitmapHeight = originCropHeight;

        FileInputStream fisl = null;
        Bitmap bitmap = null;
        try {
            fisl = new FileInputStream(path);
            // The whole image is decoded without sampling, so memory use follows the original
            // size, not the slice.
            bitmap = BitmapFactory.decodeStream(fisl);
            // 宽高有效

            if (originWidth > 0 && finalBitmapHeight > 0) {
                // With fromBottom the slice starts at originHeight - finalBitmapHeight, in the
                // example 5000 - 1920 = 3080, so it ends on the last row; otherwise it starts at
                // row 0.
                bitmap = Bitmap.createBitmap(
                        bitmap,
                        0,
                        fromBottom ? originHeight - finalBitmapHeight : 0,
                        originWidth, finalBitmapHeight);
            }
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fisl != null) {
                try {
                    fisl.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static Uri getLocalGifUri(String localImagePath) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            return (Uri) ipChange$.ipc$dispatch("103d1125", new Object[]{localImagePath});
        }

        Uri localGifImageUri = null;
        try {
            // From Android N on, the Uri comes from FileProvider with the package name plus
            // ".fileprovider" as authority, so the file must lie under a path that provider
            // shares.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                localGifImageUri = FileProvider.getUriForFile(ServiceLocator.instance.getEnv().getApplication(),
                        ServiceLocator.instance.getEnv().getApplication().getPackageName()+".fileprovider",
                        new File(localImagePath));
            } else {
                localGifImageUri = Uri.fromFile(new File(localImagePath));
            }
        } catch (Exception e) {
            MilavanLog.e(TAG, "gif image contentUri error:"+e.getMessage());
            // Any failure, such as a path the provider does not cover, is logged and falls back to
            // a plain file Uri.
            localGifImageUri =  Uri.fromFile(new File(localImagePath));
        }

        return localGifImageUri;
    }

    public static void saveBitmapToLocal(Bitmap bitmap, Bitmap.CompressFormat format, File file) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("f8d37dbf", new Object[]{bitmap, format, file});
            return;
        }

        // The bitmap is written to a sibling named by appending "_tmp" to the full path and
        // renamed onto the target only after flush and close, so a half-written stream lands in
        // the temporary file.
        File downloadingFile = new File(file.getAbsoluteFile() + "_tmp");
        FileOutputStream fos = null;
        boolean saved = false;
        try {
            fos = new FileOutputStream(downloadingFile);
            // Quality is fixed at 90; PNG is lossless and the platform ignores quality for it.
            bitmap.compress(format, 90, fos);
            fos.flush();
            fos.close();
            downloadingFile.renameTo(file);
            // The target's modification time is set to now after the rename.
            file.setLastModified(System.currentTimeMillis());
            saved = true;
        } catch (Throwable e) {
            MilavanLog.e(TAG, e.getMessage());
        } finally {
            // 仅在保存失败时删除临时文件
            if (!saved) {
                try{
                    downloadingFile.delete();
                }catch(Exception e){
                }
            }
            // This second close covers a failure before the close inside the try; closing a
            // FileOutputStream that is already closed has no effect.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 保存bitmap到本地,只保留PNG图像
     */
    public static String saveBitmapToLocal(Bitmap bitmap, String fileName) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("77d2233", new Object[]{bitmap, fileName});
        }

        // Saves as PNG into PATH_HOME_IMAGE, so a name saved here is found by isBitmapExist; the
        // quality of 90 has no effect on PNG.
        return saveBitmapToLocalWithConfig(bitmap, fileName, Bitmap.CompressFormat.PNG, 90);
    }

    /**
     * Whether saveBitmapToLocal has stored a bitmap under this name (a PNG in PATH_HOME_IMAGE).
     */
    public static boolean isBitmapExist(String fileName) {
        // Builds the same name saveBitmapToLocalWithConfig makes for PNG: directory, name, then
        // ".png". A null name gives false without touching the file system.
        return fileName != null && new File(PATH_HOME_IMAGE + fileName + ".png").exists();
    }

    /** Whether the home splash picture has been stored at PATH_HOME_SPLASH. */
    public static boolean isHomeSplashExist() {
        return new File(PATH_HOME_SPLASH).exists();
    }

    public static String saveBitmapToLocal(Bitmap bitmap, String fileName, String path) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("60f066e9", new Object[]{bitmap, fileName, path});
        }

        // Same as the two-argument form but into the given directory, which must end with a
        // separator.
        return saveBitmapToLocalWithConfig(bitmap, fileName, Bitmap.CompressFormat.PNG, 90, path);
    }

    public static String saveBitmapToLocalWithConfig(Bitmap bitmap, String fileName, Bitmap.CompressFormat format, int quality) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("5daa8d07", new Object[]{bitmap, fileName, format, new Integer(quality)});
        }

        // Uses PATH_HOME_IMAGE as the directory.
        return saveBitmapToLocalWithConfig(bitmap, fileName, format, quality, PATH_HOME_IMAGE);
    }

    public static String saveBitmapToLocalWithConfig(Bitmap bitmap, String fileName, Bitmap.CompressFormat format, int quality, String path) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("437044bd", new Object[]{bitmap, fileName, format, new Integer(quality), path});
        }

        File dirs = new File(path);
        // Creates the directory chain if missing. The result of mkdirs is not checked, so a
        // failure surfaces as a FileNotFoundException when the stream is opened.
        if (!dirs.exists()) {
            dirs.mkdirs();
        }

        // The extension follows the format: JPEG gives ".jpg", PNG ".png", and any other format
        // ".webp". Example: path ".../images/" with name "home_splash" and PNG gives
        // ".../images/home_splash.png", which equals PATH_HOME_SPLASH.
        String bitmapFileName = path + fileName;
        if (format == Bitmap.CompressFormat.JPEG) {
            bitmapFileName += ".jpg";
        } else if (format == Bitmap.CompressFormat.PNG) {
            bitmapFileName += ".png";
        } else {
            bitmapFileName += ".webp";
        }

        // The temporary name has no extension, e.g. ".../images/home_splash_tmp", so isBitmapExist
        // does not match it.
        String downloadingName = path +fileName +"_tmp";

        File bitmapFile = new File(bitmapFileName);
        File downloadingFile = new File(downloadingName);
        FileOutputStream fos = null;
        boolean saved = false;

        try {
            fos = new FileOutputStream(downloadingFile);
            bitmap.compress(format, quality, fos);
            fos.flush();
            fos.close();
            // The rename happens only after close; the string returned is the full path with
            // extension.
            downloadingFile.renameTo(bitmapFile.getAbsoluteFile());
            saved = true;
            return bitmapFileName;
        } catch (FileNotFoundException e) {
            MilavanLog.e(TAG, e.getMessage());
            return null;
        } catch (IOException e) {
            MilavanLog.e(TAG, e.getMessage());
            return null;
        } finally {
            // 仅在保存失败时删除临时文件
            if (!saved) {
                try{
                    downloadingFile.delete();
                }catch(Exception e){
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public static Bitmap getDensityBitmap(Context context, Bitmap bitmap) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            return (Bitmap) ipChange$.ipc$dispatch("c48cecc", new Object[]{context, bitmap});
        }

        return getDensityBitmap(context, bitmap, DENSITY_XXHDPI);
    }

    public static Bitmap getDensityBitmap(Context context, Bitmap bitmap, int density) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            return (Bitmap) ipChange$.ipc$dispatch("2c4826b3", new Object[]{context, bitmap, new Integer(density)});
        }
        if (bitmap == null) {
            return null;
        }

        // The scale is device dpi over the source density. Example: a 300x300 bitmap on a 320 dpi
        // device with density 480 gives scale 0.667 and a 200x200 result; on a 480 dpi device the
        // scale is 1.
        float scale = (float) context.getResources().getDisplayMetrics().densityDpi / density;
        Matrix mx = new Matrix();
        mx.postScale(scale, scale);
        // filter true smooths the resampled pixels; the bitmap passed in is not recycled here.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mx, true);
        return bitmap;
    }

    public static Bitmap.CompressFormat getImageFormat(String url) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            return (Bitmap.CompressFormat) ipChange$.ipc$dispatch("4274356e", new Object[]{url});
        }

        // Null or empty input gives null rather than a format.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // JPEG is the default for ".jpg" and every other ending, ".gif" included; endsWith is
        // case-sensitive, so "a.PNG" also yields JPEG.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        if (url.endsWith(".png")) {
            format = Bitmap.CompressFormat.PNG;
        } else if (url.endsWith(".webp")) {
            format = Bitmap.CompressFormat.WEBP;
        }

        return format;
    }

    public static String getImageSuffix(String url) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("9f107619", new Object[]{url});
        }

        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // The suffix is everything from the last dot, dot included: "a/b.png" gives ".png". A
        // query string stays attached, so "b.png?x=1" gives ".png?x=1", which then fails the list
        // below.
        String suffix = url.lastIndexOf(".") == -1 ? "" : url.substring(url.lastIndexOf("."));
        if(TextUtils.isEmpty(suffix) || !(".jpg".equals(suffix) ||
                                            ".png".equals(suffix) ||
                                            ".webp".equals(suffix) ||
                                            ".gif".equals(suffix) ||
                                            ".bmp".equals(suffix))){
            // Unknown or missing suffixes fall back to ".jpg"; matching is case-sensitive, so
            // ".PNG" also becomes ".jpg".
            suffix=".jpg";
        }

        return suffix;
    }

    public static String getImageSuffixNullable(String url) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("d49c4978", new Object[]{url});
        }

        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String suffix = url.lastIndexOf(".") == -1 ? "" : url.substring(url.lastIndexOf("."));
        if(TextUtils.isEmpty(suffix) || !(".jpg".equals(suffix) ||
                ".png".equals(suffix) ||
                ".webp".equals(suffix) ||
                ".gif".equals(suffix) ||
                ".bmp".equals(suffix))){
            // Same extraction and list as getImageSuffix, but an unknown suffix yields an empty
            // string instead of ".jpg".
            suffix="";
        }

        return suffix;
    }

    public static String getVideoSuffix(String url) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("e79e9ef9", new Object[]{url});
        }

        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String suffix = "";
        // When a "?" exists, only the text before the last "?" is searched. Example:
        // "v/clip.mp4?t=1" gives ".mp4"; with no dot before the "?", the result is empty.
        if (url.lastIndexOf("?") == -1) {
            suffix = url.lastIndexOf(".") == -1 ? "" : url.substring(url.lastIndexOf("."));
        } else {
            // lastIndexOf with a start index searches backward from the "?", so dots inside the
            // query are ignored.
            int dotIndex = url.lastIndexOf(".", url.lastIndexOf("?"));
            suffix = dotIndex == -1 ? "" : url.substring(dotIndex, url.lastIndexOf("?"));
        }
        return suffix;
    }

    public static String getVideoSuffixNullable(String url) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("1c639258", new Object[]{url});
        }

        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String suffix = url.lastIndexOf(".") == -1 ? "" : url.substring(url.lastIndexOf("."));
        // Only an exact ".mp4" at the very end survives; ".MP4" or a trailing query gives an empty
        // string.
        if(TextUtils.isEmpty(suffix) || !(".mp4".equals(suffix))){
            suffix="";
        }

        return suffix;
    }

    /**
     * 将base64的图片内容解码成Bitmap
     */
    public static Bitmap decodeBase64(String encode) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            return (Bitmap) ipChange$.ipc$dispatch("b3ad9c8c", new Object[]{encode});
        }

        try {
            // Malformed base64 makes Base64.decode throw IllegalArgumentException, which the catch
            // turns into null.
            byte[] imageByte = Base64.decode(encode, Base64.DEFAULT);

            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inJustDecodeBounds = true;// 只读边,不读内容
            // Same two-pass, screen-bounded sampling as getBitmapCompress, reading from the
            // decoded byte array instead of a file.
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length, newOpts);

            newOpts.inJustDecodeBounds = false;
            int w = newOpts.outWidth;
            int h = newOpts.outHeight;
            float hh = Math.max(ServiceLocator.instance.getDevice().getWidthPixel(), ServiceLocator.instance.getDevice().getHeightPixel());

            int be = 1; // be=1表示不缩放
            if (w >= h && w > hh) {
                be = (int) (newOpts.outWidth / hh) + 1;
            } else if (w < h && h > hh) {
                be = (int) (newOpts.outHeight / hh) + 1;
            }
            newOpts.inSampleSize = be;// 设置缩放比例

            // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了

            newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            newOpts.inPurgeable = true;
            newOpts.inInputShareable = true;
            // If the bytes are not an image, this returns null, the compress call below throws,
            // and the method returns null.
            bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length, newOpts);

            // 创建临时字节数组输出流用于存储压缩后的图像

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int options = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options,
                    byteArrayOutputStream); // 将压缩概率设为100,即不压缩
            while (byteArrayOutputStream.toByteArray().length > 1024000) {
                byteArrayOutputStream.reset(); // 重置byteArrayOutputStream字节数组输出流使其既有的buffer无效
                options -= 5;
                if (options <= 5) {
                    options = 5;
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, options,
                        byteArrayOutputStream); // 将压缩概率设为指定值
                if (options == 5) {
                    break;
                }
            }

            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 图片缩放
     *
     * @param src       源图片
     * @param newWidth  缩放后的宽
     * @param newHeight 缩放后的高
     * @return 缩放后的图片，比例不变时返回null
     */
    public static Bitmap scale(Bitmap src, int newWidth, int newHeight) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            return (Bitmap) ipChange$.ipc$dispatch("ae665b7b", new Object[]{src, new Integer(newWidth), new Integer(newHeight)});
        }

        Matrix matrix = new Matrix();
        // Each axis gets its own factor, so the aspect ratio may change. Example: 100x50 to
        // 200x100 gives 2.0 and 2.0. An unchanged size returns null, so callers keep using src
        // then.
        float scaleWidht = ((float) newWidth / src.getWidth());
        float scaleHeight = ((float) newHeight / src.getHeight());
        if (scaleWidht == 1.0f && scaleHeight == 1.0f)
            return null;
        matrix.postScale(scaleWidht, scaleHeight);
        // The source is not recycled; the caller owns both bitmaps.
        Bitmap dstbmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        return dstbmp;
    }

    /**
     * 按质量压缩图片，直到大小不超过maxSize
     *
     * @param bmp     要压缩的图片
     * @param maxSize 压缩后的大小(单位：KB)
     * @return 压缩后的图片
     */
    public static Bitmap compressByQuality(Bitmap bmp, int maxSize) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            return (Bitmap) ipChange$.ipc$dispatch("d1249a20", new Object[]{bmp, new Integer(maxSize)});
        }

        // Becomes true once at least one re-encode happened; it decides whether a new bitmap is
        // decoded and the input recycled.
        boolean needRecycle = false;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        MilavanLog.d("compressByQuality", "图片压缩前大小：" + byteArrayOutputStream.toByteArray().length + "byte");

        int quality = 100;
        // Size is compared in whole KB by integer division, so 102399 bytes counts as 99 KB
        // against maxSize 100. Quality steps 90, 80, down to 0, and the loop stops at 0 even if
        // the data is still over maxSize.
        while (byteArrayOutputStream.toByteArray().length / 1024 > maxSize && quality > 0) {
            quality -= 10;
            byteArrayOutputStream.reset(); // 重置byteArrayOutputStream字节数组输出流使其既有的buffer无效
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
            MilavanLog.d("compressByQuality", "质量压缩到原来的" + quality + "%时大小为：" + byteArrayOutputStream.toByteArray().length + "byte");
            needRecycle = true;
        }

        MilavanLog.d("compressByQuality", "图片压缩后大小：" + byteArrayOutputStream.toByteArray().length + "byte");

        // If the image was already small enough at quality 100, the same instance comes back
        // untouched.
        if (!needRecycle) {
            return bmp;
        }

        // The result is decoded from the last JPEG bytes, so it has no transparency and is a new
        // bitmap.
        Bitmap compressed = BitmapFactory.decodeByteArray(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.toByteArray().length);

        // The input is recycled, so callers must not use bmp after a new bitmap is returned.
        recycleBitmap(bmp);
        return compressed;
    }

    public static void recycleBitmap(Bitmap bmp) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("7e44d125", new Object[]{bmp});
            return;
        }

        // Null or already recycled bitmaps are skipped, so a second call does nothing; System.gc
        // only requests a collection.
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
            System.gc();
        }
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int l_top,
                                                int r_top, int r_bottom, int l_bottom) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            return (Bitmap) ipChange$.ipc$dispatch("14b68b0a", new Object[]{bitmap, new Integer(l_top), new Integer(r_top), new Integer(r_bottom), new Integer(l_bottom)});
        }

        // ARGB_8888 keeps an alpha channel, which the transparent corners need.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        // addRoundRect takes an x and y radius for each corner in the order top-left, top-right,
        // bottom-right, bottom-left; each corner gets one value for both, giving circular corners.
        float f[] = new float[8];
        f[0] = l_top;
        f[1] = l_top;
        f[2] = r_top;
        f[3] = r_top;
        f[4] = r_bottom;
        f[5] = r_bottom;
        f[6] = l_bottom;
        f[7] = l_bottom;

        paint.setAntiAlias(true);

        // Clears the output to fully transparent, so pixels outside the path stay transparent.
        canvas.drawARGB(0, 0, 0, 0);
        // Only the alpha of this opaque black mask matters for the compositing step.
        paint.setColor(0xff000000);

        Path path = new Path();

        path.addRoundRect(rectF, f, Path.Direction.CW);

        canvas.drawPath(path, paint);

        // SRC_IN keeps source pixels only where the destination already has alpha, so the bitmap
        // shows inside the rounded path and the corners stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Source and destination rects are the same, so the bitmap is drawn 1:1 without scaling.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
