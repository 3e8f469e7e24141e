package com.milavan.wireless.components.hybrid.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * Queries the media store a page at a time: newest first (by date added), at most limit rows
 * from offset on.
 */
public class CNContentResolveUtil {

    public static Cursor getQueryCursor(Context context, Uri uri, String[] projection, String selection,
                                        String[] selectionArgs, int limit, int offset) {
        ContentResolver resolver = context.getContentResolver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Bundle queryArgs = new Bundle();
            if (selection != null && selection.length() > 0) {
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
            }
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS,
                    new String[]{MediaStore.Images.Media.DATE_ADDED});
            queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
            queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);
            queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, offset);
            return resolver.query(uri, projection, queryArgs, null);
        }
        String sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC LIMIT " + limit + " OFFSET " + offset;
        return resolver.query(uri, projection,
                selection != null && selection.length() > 0 ? selection : null,
                selection != null && selection.length() > 0 ? selectionArgs : null, sortOrder);
    }
}
