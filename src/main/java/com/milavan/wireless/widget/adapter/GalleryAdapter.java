/*
 * Binds rows of a MediaStore image cursor to grid cells that show a thumbnail and a check box, and
 * keeps the selection in a map keyed by file path. When the camera option is on, a camera tile
 * takes position 0, so getCount adds one and getView and getPostion shift cursor rows by one.
 * Check box clicks do not change the selection here. The listener gets the cell, its shifted
 * position, and either the stored CustomGallery or a new one holding only the path. The selection
 * changes only through changeSelection, setSelectedPhotoes or clearSelection.
 */
package com.milavan.wireless.widget.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.widget.ResourceCursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.widget.multiphotopick.CustomGallery;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class GalleryAdapter extends ResourceCursorAdapter {

    private static final String TAG = GalleryAdapter.class.getName();
    /**
     * Holds at most one entry per sdcardPath. bindView looks up the cursor's DATA path here to
     * decide the check state.
     */
    private Map<String, CustomGallery> selectedMap;
    private Context mContext;
    private boolean mIsShowCamera = false;

    public interface OnCheckBoxClickListener {
        public void onClick(View view, int positon, CustomGallery bean);
    }

    public GalleryAdapter(Context context, int resourceId, Cursor cursor) {
        super(context, resourceId, cursor, 0);
        mContext = context;
        selectedMap = new HashMap<String, CustomGallery>();
    }

    private int mImgW = -1;
    private int mItemWidth;

    public void setParentFreeHorSpace(int itemWidth) {
        mItemWidth = itemWidth;
    }

    public boolean isAllSelected() {
        // Compares with the raw cursor count rather than getCount, so the camera tile is not
        // counted.
        return selectedMap.size() == getCursor().getCount();
    }

    public boolean isAnySelected() {
        return !(selectedMap.isEmpty());
    }

    public ArrayList<CustomGallery> getSelected() {
        ArrayList<CustomGallery> dataT = new ArrayList<CustomGallery>();

        // Follows HashMap order, which is neither the cursor order nor the order of selection.
        Set<Map.Entry<String, CustomGallery>> set = selectedMap.entrySet();
        for (Map.Entry<String, CustomGallery> entry : set) {
            dataT.add(entry.getValue());
        }
        return dataT;
    }

    public void setSelectedPhotoes(ArrayList<CustomGallery> selectedPhotoes) {
        // A null or empty list leaves the current selection as it was rather than clearing it.
        if (selectedPhotoes == null || selectedPhotoes.size() == 0) {
            return;
        }
        selectedMap.clear();
        Iterator<CustomGallery> iterator = selectedPhotoes.iterator();
        while (iterator.hasNext()) {
            CustomGallery gallery = iterator.next();
            // A later entry with the same path replaces the earlier one.
            selectedMap.put(gallery.sdcardPath, gallery);
        }
    }

    public int getSelectCount() {
        return selectedMap.size();
    }


    public void changeSelection(CustomGallery item) {
        // Relies on the isSeleted flag the caller has already set: true adds or replaces by path,
        // false removes.
        if (item.isSeleted) {
            selectedMap.put(item.sdcardPath, item);
        } else {
            item.isSeleted = false;
            selectedMap.remove(item.sdcardPath);
        }
    }

    public void clearSelection() {
        selectedMap.clear();
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // The camera tile is added only when there is at least one row. For example, 5 images give
        // 6 cells and 0 images give 0.
        if (mIsShowCamera && count > 0) {
            return count + 1;
        }
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!mIsShowCamera) {
            return super.getView(position, convertView, parent);
        }
        // The camera tile is inflated fresh on each call rather than reusing convertView, and its
        // check box is hidden.
        if (position == 0) {
            convertView = LayoutInflater.from(mContext).
                    inflate(R.layout.gallery_item, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.imageView = (AnyImageView) convertView.
                    findViewById(R.id.iv_pic);
            holder.checkBox = (CheckBox) convertView.
                    findViewById(R.id.cb_pic_chk);
            holder.checkBox.setVisibility(View.GONE);

            convertView.setTag(holder);

            holder.imageView.setImageResource(R.drawable.notify_receiver_camera_big);
            return convertView;
        } else {
            // Other cells map to cursor row position-1, so cell 3 shows row 2.
            return super.getView(position - 1, convertView, parent);
        }
    }

    private int getPostion(Cursor cursor) {
        if (mIsShowCamera) {
            // Turns a cursor row into a cell index, undoing the shift in getView.
            return cursor.getPosition() + 1;
        } else {
            return cursor.getPosition();
        }
    }

    @Override
    public void bindView(final View view, Context context, final Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.imageView = (AnyImageView) view.
                    findViewById(R.id.iv_pic);
            holder.checkBox = (CheckBox) view.
                    findViewById(R.id.cb_pic_chk);
            holder.checkBox.setVisibility(View.VISIBLE);

            view.setTag(holder);
        } else {
            // A recycled view may come from the camera tile, whose check box was hidden, or may
            // still carry an old checked state, so both are reset.
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(false);
        }

        final String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        // Path and position are captured now because the cursor will have moved to other rows by
        // the time the click listener runs.
        final int position = getPostion(cursor);
        String bucketeDisplayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
        try {

            AnyImageViewParam param = new AnyImageViewParam();
            if (!TextUtils.isEmpty(path)) {
                Uri uri = Uri.fromFile(new File(path));
                param.setImageURI(uri);
            }
            param.setPlaceholderImage(R.drawable.widget_default_pic);
            param.setFailureImage(R.drawable.widget_default_pic);

            ImageLoaderSupport.on().loadImageParam(holder.imageView, param);

            // The check state comes only from the map, keyed by this row's path.
            CustomGallery item = selectedMap.get(path);
            if (item != null) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } catch (Exception e) {
            // A load failure is logged and does not stop the click listener from being set below.
            MilavanLog.e(TAG, e.getMessage(), e);
        }
        // The listener is replaced on every bind so that it carries this row's path and position.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnCheckBoxClickListener != null) {
                    CustomGallery item = selectedMap.get(path);
                    // A path that is not selected gets a new CustomGallery holding only
                    // sdcardPath.
                    if (item == null) {
                        item = new CustomGallery();
                        item.sdcardPath = path;
                    }
                    mOnCheckBoxClickListener.onClick(view,
                            position,
                            item);
                }
            }
        });


    }

    public class ViewHolder {
        public AnyImageView imageView;
        public CheckBox checkBox;
    }

    @Override
    public Object getItem(int position) {
        // Treats position as a cursor row directly, without the camera shift that getView applies.
        Cursor cursor = (Cursor) super.getItem(position);
        String filePath = cursor.
                getString(cursor.
                        getColumnIndex(MediaStore.Images.Media.DATA));
        CustomGallery gallery = new CustomGallery();
        gallery.sdcardPath = filePath;
        // Builds a new object on each call, so it is never the instance held in selectedMap.
        return gallery;
    }


    /**
     * Read by getCount, getView and getPostion on every call, so changing it shifts every cell
     * position.
     */
    public void setIsShowCamera(boolean showCamera) {
        this.mIsShowCamera = showCamera;
    }

    private OnCheckBoxClickListener mOnCheckBoxClickListener;

    public void setOnCheckBoxClickListener(
            OnCheckBoxClickListener onCheckBoxClickListener) {
        this.mOnCheckBoxClickListener = onCheckBoxClickListener;
    }
}
