/*
 * Turns a content, document or file Uri into a filesystem path, and can wrap that path back into a
 * file Uri. getFileUri delegates to getRealPathFromUri, which picks a branch by the kind of Uri.
 * Document Uris from the external storage, downloads or media providers are mapped by their
 * document id. Other content Uris are queried directly, and file Uris give back their own path.
 * Each provider lookup goes through getDataColumn, which reads the _data column of the first
 * matching row.
 */
package com.milavan.wireless.mini.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

public class ContentProviderUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * Returns null when no path can be resolved or the path is empty, so callers get either a file
     * Uri or nothing.
     */
    public static Uri getFileUri(Context context, Uri uri) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Uri) ipChange.ipc$dispatch("76121c5f", new Object[]{context, uri});
        }
        String realPathFromUri = getRealPathFromUri(context, uri);
        if (!TextUtils.isEmpty(realPathFromUri)) {
            return Uri.fromFile(new File(realPathFromUri));
        }
        return null;
    }

    public static String getRealPathFromUri(Context context, Uri uri) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("1d50a57", new Object[]{context, uri});
        }
        // A null Uri or Context returns null before any provider is touched.
        if (uri == null || context == null) {
            return null;
        }
        try {
            // Document Uris are only recognised on API 19 and later. On older releases, content
            // and file Uris take the plain branches below.
            if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
                if (isExternalStorageDocument(uri)) {
                    // Ids here have the form volume:relative/path. For example, primary:DCIM/a.jpg
                    // becomes the external storage directory plus /DCIM/a.jpg. Any volume other
                    // than primary gives null, and an id with no colon throws inside the try,
                    // which also ends in null.
                    String[] split = DocumentsContract.getDocumentId(uri).split(":");
                    if ("primary".equalsIgnoreCase(split[0])) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                    return null;
                } else if (isDownloadsDocument(uri)) {
                    // The downloads document id is parsed as a number and appended to the public
                    // downloads content Uri. A non-numeric id throws NumberFormatException, which
                    // is caught below, so the result is null.
                    return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(DocumentsContract.getDocumentId(uri)).longValue()), null, null);
                } else {
                    if (isMediaDocument(uri)) {
                        // Media ids have the form type:rowId. For example, image:42 queries the
                        // images table with _id=42.
                        String[] split2 = DocumentsContract.getDocumentId(uri).split(":");
                        String str3 = split2[0];
                        Uri contentUri = null;
                        if ("image".equals(str3)) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if ("video".equals(str3)) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if ("audio".equals(str3)) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }
                        return getDataColumn(context, contentUri, "_id=?", new String[]{split2[1]});
                    }
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                return getDataColumn(context, uri, null, null);
            } else {
                if ("file".equalsIgnoreCase(uri.getScheme())) {
                    return uri.getPath();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for document Uris from other providers, for schemes other than content or file,
        // and after any caught failure.
        return null;
    }

    /**
     * Queries uri with the given selection and arguments for the single _data column, and returns
     * its value from the first row. It returns null when the cursor is null or has no rows.
     */
    public static String getDataColumn(Context context, Uri uri, String str, String[] strArr) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("86eea7d2", new Object[]{context, uri, str, strArr});
        }
        String[] strArr2 = {"_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, strArr2, str, strArr, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndexOrThrow(strArr2[0]));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Matches on the Uri authority alone. The three predicates below decide which document branch
     * getRealPathFromUri takes.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("6c56157a", new Object[]{uri})).booleanValue() : "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("f2dbd019", new Object[]{uri})).booleanValue() : "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("79618ab8", new Object[]{uri})).booleanValue() : "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
