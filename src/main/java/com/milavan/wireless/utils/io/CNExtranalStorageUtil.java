/*
 * Saves bitmaps and text into shared external storage and removes shared pictures. Each call
 * chooses between direct file I/O below Android Q and MediaStore inserts with RELATIVE_PATH on Q
 * and above. The public save methods append ".png" to names without a dot, run the
 * version-specific helper, and report a caught exception or a missing result through uploadError.
 * The absolute DIR fields serve the file-based branches and the relative URI fields serve
 * MediaStore. On Q, getFileFromUri turns an inserted row back into a File by reading its DATA
 * column.
 */
package com.milavan.wireless.utils.io;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.HashMap;

import unnamed.TrackUtils;

public class CNExtranalStorageUtil {
    /**
     * Passed as the MIME_TYPE value of every image row inserted through
     * getExternalStoragePublicUri.
     */
    private static final String MIME_TYPE_IAMGE = "image/";
    private final static String TAG = "CNBFileUtil";

    /**
     * The shared "milavan/images/" segment. It is combined with both the absolute Pictures
     * directory and the relative DIRECTORY_PICTURES name.
     */
    private final static String SHARE_IAMGE_SAVE_PATH = "milavan" + File.separator + "images" + File.separator;
    /**
     * The DIR values are absolute paths fixed at class load. The URI values are paths relative to
     * the storage root, as MediaStore RELATIVE_PATH expects, e.g. "Pictures/milavan/images/".
     */
    public static String EXTERNAL_STORAGE_PICTURE_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + SHARE_IAMGE_SAVE_PATH;
    public static String EXTERNAL_STORAGE_PICTURE_URI = Environment.DIRECTORY_PICTURES + File.separator + SHARE_IAMGE_SAVE_PATH;

    /**
     * The album folder is "DCIM/Milavan/" with a capital C, unlike the lowercase "milavan" used
     * for pictures and text.
     */
    public static String EXTERNAL_STORAGE_DCIM_URI = Environment.DIRECTORY_DCIM + File.separator + "Milavan" + File.separator;
    /**
     * Absolute counterpart of EXTERNAL_STORAGE_DCIM_URI, used by the file-based album save below
     * Q.
     */
    public static String EXTERNAL_STORAGE_DCIM_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Milavan" + File.separator;

    private final static String TXT_SAVE_PATH = "milavan" + File.separator + "txt" + File.separator;
    public static String EXTERNAL_STORAGE_COMMON_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator;
    /**
     * Absolute "Download/milavan/txt/" folder. The old text save writes here, and on Q
     * saveExternalTxtFile builds its returned File from it.
     */
    public static String EXTERNAL_STORAGE_TXT_DIR = EXTERNAL_STORAGE_COMMON_DIR + TXT_SAVE_PATH;
    /**
     * Relative path "Download/milavan/txt/", used as RELATIVE_PATH for text saved on Q.
     */
    private static final String TXT_PATH = Environment.DIRECTORY_DOWNLOADS + File.separator + TXT_SAVE_PATH;

    /**
     * 保存图片
     */
    public static File saveBitmapToLocalAlbum(Context context, Bitmap bitmap, String name) {
        MilavanLog.i(TAG, "saveBitmapToLocalAlbum");
        // Only a non-empty name with no dot gets the suffix. "photo" becomes "photo.png", while
        // "photo.jpg", an empty name and null pass unchanged. The content written is JPEG either
        // way.
        if (!TextUtils.isEmpty(name) && !name.contains(".")) {
            name += ".png";
        }

        File file = null;
        Exception exception = null;
        try {
            // Q and above insert into MediaStore under DCIM/Milavan/; older versions write
            // straight to EXTERNAL_STORAGE_DCIM_DIR.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                file = saveBitmapToLocalAlbumAndroidQ(context, bitmap, name);
            } else {
                file = saveBitmapToLocalAlbumOldSdk(context, bitmap, name);
            }
        } catch (Exception e) {
            exception = e;
        }
        // Both a thrown exception and a quiet failure are reported. A helper returning null, or a
        // path not present on disk, triggers uploadError with a generic exception.
        if (file == null || !file.exists()) {
            uploadError(exception != null ? exception : new Exception("保存相册失败"));
        }
        return file;
    }

    /**
     * Writes the bitmap as JPEG at quality 90 to EXTERNAL_STORAGE_DCIM_DIR plus name, creating the
     * folder first. It returns null when the folder cannot be made. A failure while streaming
     * closes the stream and rethrows to the caller's catch.
     */
    private static File saveBitmapToLocalAlbumOldSdk(Context context, Bitmap bitmap, String name) throws IOException {
        String storePath = EXTERNAL_STORAGE_DCIM_DIR;
        File appDir = new File(storePath);
        if (!appDir.exists() && !appDir.mkdirs()) {
            return null;
        }
        FileOutputStream fos = null;
        String fileName = storePath + name;
        File file = null;
        try {
            file = new File(fileName);
            // A file of the same name is deleted first so the new image replaces it.
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (Throwable e) {
            if (fos != null) {
                fos.flush();
                fos.close();
            }
            throw e;
        }
        fos.flush();
        fos.close();
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fileName)));

        MilavanLog.i(TAG, "saveBitmapToLocalAlbum_Success");
        return file;
    }

    /**
     * Inserts a DCIM/Milavan/ row into MediaStore images, streams the JPEG into it, then resolves
     * the row back to a File for the scan broadcast. When the insert returns null nothing is
     * written, and getFileFromUri then returns null.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    private static File saveBitmapToLocalAlbumAndroidQ(Context context, Bitmap bitmap, String name) throws IOException {
        Uri uri = getExternalStoragePublicUri(context, name, EXTERNAL_STORAGE_DCIM_URI, MIME_TYPE_IAMGE);
        if (uri != null) {
            OutputStream fos = null;
            try {
                fos = context.getContentResolver().openOutputStream(uri);
                if (fos != null) {
                    //通过io流的方式来压缩保存图片
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                    fos.close();
                }
            } catch (Exception e) {
                // Closes the stream quietly and rethrows the original exception so
                // saveBitmapToLocalAlbum records it.
                FileUtil.slientClose(fos);
                throw e;
            }
        }
        File file = getFileFromUri(context, uri);
        if (file != null) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
        }
        return file;
    }

    /**
     * Queries the given content URI and builds a File from the first row's DATA column. A null uri
     * gives null; any error from the query propagates after the cursor is closed.
     */
    private static File getFileFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        File file = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            //读取该记录对应文件的路径
            String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
            file = new File(fileName);
        } catch (Exception e) {
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return file;
    }

    /**
     * 保存定制分享出来的图片到外部存储
     *
     * @param bizDir  存储到 EXTERNAL_STORAGE_PICTURE_DIR/{bizDir}/ 下
     */
    public static File saveMilavanSharePicture(Context context, String bizDir, String name, Bitmap bitmap) {
        // Same suffix rule as saveBitmapToLocalAlbum, so "card" is saved as "card.png".
        if (!TextUtils.isEmpty(name) && !name.contains(".")) {
            name += ".png";
        }

        File file = null;
        Exception exception = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Q any existing image at the same absolute path is deleted through MediaStore
                // before the new row is inserted. An exception from that delete skips the save and
                // is reported below.
                removeExternalSharePicture(context, bizDir, name);
                Uri uri = saveMilavanSharePictureAndroidQ(context, name, bizDir, bitmap);
                // A null URI from the insert yields a null file here, which the check below
                // reports.
                file = getFileFromUri(context, uri);
            } else {
                file = saveMilavanSharePictureOld(context, bizDir, name, bitmap);
            }
        } catch (Exception e) {
            exception = e;
        }
        // Reports a caught exception, or a generic one when the result is null or absent on disk.
        if (file == null || !file.exists()) {
            uploadError(exception != null ? exception : new Exception("保存分享文件为空"));
        }
        return file;
    }

    /**
     * Logs the message and sends a tracking event carrying it under the key "error". The message
     * can be null for exceptions created without one.
     */
    private static void uploadError(Exception exception) {
        MilavanLog.e(TAG, "save bitmap to file error:" + exception.getMessage());
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("error", exception.getMessage());
        TrackUtils.ctrlClick("Page_Extranal_Util", "save_to_file_error", hashMap);
    }

    /**
     * 保存文件到外部公共指定子目录中
     *
     * @param bizDir     存储到 EXTERNAL_STORAGE_PICTURE_DIR/{bizDir}/ 下
     * @return 生成的文件绝对路径
     */
    public static String saveMilavanSharePicturePath(Context context, String bizDir, String name, Bitmap bitmap) {
        // Here a sub-directory is required. The name suffix below leaves the later check in
        // saveMilavanSharePicture nothing to do, since the name already has a dot.
        if (TextUtils.isEmpty(bizDir)) {
            MilavanLog.w(TAG, "存储指定外存储图片目录需要设置子目录名称");
            return null;
        }
        if (!TextUtils.isEmpty(name) && !name.contains(".")) {
            name += ".png";
        }
        File file = saveMilavanSharePicture(context, bizDir, name, bitmap);
        // A null or failed save yields null instead of a path.
        return file != null ? file.getAbsolutePath() : null;
    }

    /**
     * 保存txt文档到下载目录的 TXT_SAVE_PATH 下
     */
    public static File saveExternalTxtFile(Context context, String name, String txt) {
        // Q and above insert into MediaStore Downloads under Download/milavan/txt/; older versions
        // write the file directly into EXTERNAL_STORAGE_TXT_DIR.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String targetPath = EXTERNAL_STORAGE_TXT_DIR + name;
            Uri uri = saveExternalTxtFileAndroidQ(context, name, txt);
            // On Q the returned File is built from EXTERNAL_STORAGE_TXT_DIR and the name, not read
            // back from MediaStore. With name "log.txt" it is that folder plus "log.txt".
            return uri == null ? null : new File(targetPath);
        } else {
            return saveExternalTxtFileOld(name, txt);
        }
    }

    /**
     * 删除外存储指定业务图片(用于清理分享垃圾图片)
     *
     * @param bizDir  存储到 EXTERNAL_STORAGE_PICTURE_DIR/{bizDir}/ 下
     */
    public static void deleteTargetBizSharePictureDir(Context context, String bizDir) {
        // A sub-directory is required, so the whole images folder is never the target here.
        if (TextUtils.isEmpty(bizDir)) {
            MilavanLog.w(TAG, "删除指定外存储图片目录需要设置子目录名称");
            return;
        }
        String storePath = EXTERNAL_STORAGE_PICTURE_DIR + bizDir + File.separator;
        if (TextUtils.isEmpty(storePath)) {
            return;
        }
        File dir = new File(storePath);
        // Nothing is done when the folder is absent on disk, even on Q, where the deletion itself
        // goes through MediaStore.
        if (!dir.exists()) {
            return;
        }
        try {
            // Q deletes the matching MediaStore image rows; older versions pass the folder path,
            // without a trailing separator, to FileUtil.deleteDirectory. Either failure is
            // reported rather than thrown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                deletePictureSubDirectoryAndroidQ(context, bizDir);
            } else {
                FileUtil.deleteDirectory(EXTERNAL_STORAGE_PICTURE_DIR + bizDir);
            }
        } catch (Exception e) {
            uploadError(e);
        }
    }

    /**
     * Writes text into EXTERNAL_STORAGE_TXT_DIR under fileName. Empty text or unmounted storage
     * gives null, and any exception is logged and gives null.
     */
    private static File saveExternalTxtFileOld(String fileName, String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        RandomAccessFile randomFile = null;
        File txtFile;
        try {
            String sdcard = Environment.getExternalStorageState();
            if (!sdcard.equals(Environment.MEDIA_MOUNTED)) {
                return null;
            }
            File path = new File(EXTERNAL_STORAGE_TXT_DIR);
            if (!path.exists()) {
                path.mkdirs();
            }
            txtFile = new File(path, fileName);
            // createNewFile returns false when the file already exists, and that existing file is
            // then returned without the text being written.
            if (!txtFile.createNewFile()) {
                return txtFile;
            }
            // Mode "rwd" writes content synchronously to the device. The seek is to offset 0 here
            // because the file was just created empty.
            randomFile = new RandomAccessFile(txtFile, "rwd");
            randomFile.seek(txtFile.length());
            // getBytes encodes with the platform default charset.
            randomFile.write(text.getBytes());
        } catch (Exception e) {
            MilavanLog.e("PasteBoard#writeToFile", e.getMessage());
            return null;
        } finally {
            try {
                if (randomFile != null) {
                    randomFile.close();
                }
            } catch (IOException e) {
                MilavanLog.e("PasteBoard#writeToFile", e.getMessage());
                e.printStackTrace();
            }
        }
        return txtFile;
    }

    /**
     * 使用公共空间保存自定义图片
     *
     * @param bizDir  存储到 EXTERNAL_STORAGE_PICTURE_DIR/{bizDir}/ 下
     */
    private static File saveMilavanSharePictureOld(Context context, String bizDir, String name, Bitmap bitmap) throws Exception {
        // Writes a JPEG to EXTERNAL_STORAGE_PICTURE_DIR/bizDir/name, creating the folder and
        // replacing any existing file. A null bitmap or context gives null. A failed mkdirs or
        // delete throws IOException, which the caller reports.
        if (bitmap == null || context == null) {
            return null;
        }
        String storePath = EXTERNAL_STORAGE_PICTURE_DIR + bizDir + File.separator;
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            if (!appDir.mkdirs()) {
                throw new IOException("mkdirs failed");
            }
        }
        File file = new File(appDir, name);
        if (file.exists()) {
            if (!file.delete()) {
                throw new IOException("mkdirs failed");
            }
        }
        FileOutputStream fos = new FileOutputStream(file);
        try {
            //通过io流的方式来压缩保存图片
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } finally {
            // The stream is closed even when compress throws; the exception then reaches the
            // caller's catch.
            fos.close();
        }
        return file;
    }

    /**
     * 使用MediaStore API保存定制化图片
     */
    private static Uri saveMilavanSharePictureAndroidQ(Context context, String name, String bizDir, Bitmap bitmap) throws Exception {
        // The relative path has no trailing separator, e.g. bizDir "order" gives
        // "Pictures/milavan/images/order".
        Uri uri = getExternalStoragePublicUri(context, name, EXTERNAL_STORAGE_PICTURE_URI + bizDir, MIME_TYPE_IAMGE);
        // A null insert result skips writing and is returned as is; getFileFromUri then turns it
        // into a null file.
        if (uri != null) {
            OutputStream fos = null;
            try {
                fos = context.getContentResolver().openOutputStream(uri);
                if (fos != null) {
                    //通过io流的方式来压缩保存图片
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                    fos.close();
                }
            } catch (Exception e) {
                FileUtil.slientClose(fos);
                // Wrapped so it still reaches the catch (Exception) in saveMilavanSharePicture.
                throw new RuntimeException(e);
            }
        }
        return uri;
    }

    /**
     * 删除外存储指定的 EXTERNAL_STORAGE_PICTURE_DIR/{bizDir}/ 下的图片
     *
     * @param bizDir  存储到 EXTERNAL_STORAGE_PICTURE_DIR/{bizDir}/ 下
     */
    public static boolean removeExternalSharePicture(Context context, String bizDir, String name) {
        // Absolute path, e.g. ".../Pictures/milavan/images/order/a.png". Returns true when nothing
        // exists there. Errors are logged and then rethrown.
        String resultName = EXTERNAL_STORAGE_PICTURE_DIR + bizDir + File.separator + name;
        if (TextUtils.isEmpty(resultName)) {
            return true;
        }
        File file = new File(resultName);
        if (!file.exists()) {
            return true;
        }
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Rows are matched by their DATA column being equal to the absolute path built above.
        String selection = MediaStore.Images.Media.DATA + "=?";
        String[] selectionArgs = new String[]{resultName};
        ContentResolver contentResolver = context.getContentResolver();
        try {
            // On Q a single delete with the selection removes every matching row. Earlier versions
            // look up only the first match's _ID and delete through its content URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentResolver.delete(collection, selection, selectionArgs);
            } else {
                // 查询文件对应的 uri
                Cursor cursor = contentResolver.query(collection, null, selection, selectionArgs, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // The id is appended to the images collection URI, giving the content URI
                        // of that single row.
                        long fileId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                        Uri deleteUri = ContentUris.withAppendedId(collection, fileId);
                        contentResolver.delete(deleteUri, null, null);
                    }
                    cursor.close();
                }
            }
            Log.d(TAG, "Deleted image: " + resultName);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Failed to delete image: " + resultName, e);
            throw e;
        }
    }

    /**
     * 在MediaStore图片表中插入一条记录并返回其Uri
     *
     * @param dir     相对于外部存储根目录的保存路径
     */
    private static Uri getExternalStoragePublicUri(Context context, String name, String dir, String mimeType) {
        // Builds the insert values: display name, location and MIME type. On Q the location is
        // RELATIVE_PATH taken as given. Below Q it is DATA, set to the public directory resolved
        // from dir.
        ContentValues values = new ContentValues();
        //设置文件名
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        //android Q添加了此字段，表示保存的相对路径
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, dir);
        } else {
            values.put(MediaStore.MediaColumns.DATA, Environment.getExternalStoragePublicDirectory(dir).getPath());
        }
        //插入文件类型
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        //插入一条图片记录到MediaStore数据库，返回其Uri
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Inserts a row into MediaStore Downloads and writes txt into it through a PrintWriter.
     * Returns the row URI, or null when the insert or the write fails.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static Uri saveExternalTxtFileAndroidQ(Context context, String name, String txt) {
        ContentValues values = new ContentValues();
        //设置文件名
        values.put(MediaStore.Downloads.DISPLAY_NAME, name);
        // Stored under "Download/milavan/txt/". Write errors below are printed and null is
        // returned.
        values.put(MediaStore.Downloads.RELATIVE_PATH, TXT_PATH);
        //插入一条下载记录到MediaStore数据库，返回其Uri
        Uri uri = context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);

        if (uri != null) {
            OutputStream fos = null;
            try {
                fos = context.getContentResolver().openOutputStream(uri);
                PrintWriter writer = new PrintWriter(fos);
                writer.print(txt);
                writer.flush();
                // PrintWriter never throws IOException itself, so checkError is how a failed write
                // shows up here. It is turned into an exception so the method returns null.
                if (writer.checkError()) {
                    throw new IOException("write txt failed");
                }
                writer.close();
            } catch (Exception e) {
                e.printStackTrace();
                FileUtil.slientClose(fos);
                return null;
            }
        }
        return uri;
    }

    /**
     * Deletes the MediaStore images whose RELATIVE_PATH contains Pictures/milavan/images/bizDir/
     * and only logs the outcome. A count of zero is logged as a failure and nothing is thrown.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static void deletePictureSubDirectoryAndroidQ(Context context, String bizDir) {
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The pattern matches any relative path containing the fragment. bizDir "order" matches
        // ".../images/order/" and its subfolders, not ".../images/order2/".
        String selection = MediaStore.Images.Media.RELATIVE_PATH + " LIKE ?";
        String[] selectionArgs = new String[]{"%" + EXTERNAL_STORAGE_PICTURE_URI + bizDir + File.separator + "%"};

        ContentResolver resolver = context.getContentResolver();
        int deletedRows = resolver.delete(collection, selection, selectionArgs);

        if (deletedRows > 0) {
            Log.i(TAG, "Directory deleted successfully.");
        } else {
            Log.i(TAG, "Failed to delete directory.");
        }
    }

    /**
     * Reads the config key share_filename_without_random in namespace "common". It returns true
     * unless the value is exactly "true", so the empty default for an unset key gives true.
     */
    public static boolean isShareFileNameWithRandom() {
        String config = OrangeConfigHelper.getInstance().getConfig("common", "share_filename_without_random", "");
        return !TextUtils.equals(config, "true");
    }
}
