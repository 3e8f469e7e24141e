/*
 * Binds each row of a MediaStore image cursor to a cell that holds only a thumbnail. The image is
 * loaded from the path in the DATA column, with a default picture as both placeholder and failure
 * image. getItem turns a cursor row into a CustomGallery carrying only that path. There is no
 * selection state and no camera tile, so cell positions equal cursor rows.
 */
package com.milavan.wireless.widget.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.widget.ResourceCursorAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.widget.multiphotopick.CustomGallery;

import java.io.File;

public class GalleryNewAdapter extends ResourceCursorAdapter {

    /**
     * Uses GalleryAdapter's class name, so log lines from this adapter carry that tag.
     */
    private static final String TAG = GalleryAdapter.class.getName();


    public interface OnCheckBoxClickListener {
        public void onClick(View view, int positon, CustomGallery bean);
    }

    public GalleryNewAdapter(Context context, int resourceId, Cursor cursor) {
        super(context, resourceId, cursor, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }


    @Override
    public void bindView(View view, Context context, final Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // The holder is built once per view and cached in its tag, so recycled views skip the
        // lookup.
        if (holder == null) {
            holder = new ViewHolder();
            holder.imageView = (AnyImageView) view.
                    findViewById(R.id.gallery_picture);

            view.setTag(holder);
        }

        final String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        try {
            AnyImageViewParam param = new AnyImageViewParam();
            // A null or empty path leaves the URI unset, so only the default pictures are given to
            // the loader.
            if (!TextUtils.isEmpty(path)) {
                Uri uri = Uri.fromFile(new File(path));
                param.setImageURI(uri);
            }
            param.setPlaceholderImage(R.drawable.widget_default_pic);
            param.setFailureImage(R.drawable.widget_default_pic);

            ImageLoaderSupport.on().loadImageParam(holder.imageView, param);

        } catch (Exception e) {
            // A load error is logged and the cell is left without a new image request.
            MilavanLog.e(TAG, e.getMessage(), e);
        }


    }

    public class ViewHolder {
        public AnyImageView imageView;
    }

    @Override
    public CustomGallery getItem(int position) {
        // The base call returns the cursor moved to this row. A new CustomGallery is built on each
        // call.
        Cursor cursor = (Cursor) super.getItem(position);
        String filePath = cursor.
                getString(cursor.
                        getColumnIndex(MediaStore.Images.Media.DATA));
        CustomGallery gallery = new CustomGallery();
        gallery.sdcardPath = filePath;
        return gallery;
    }

}
