/*
 * A ViewPager adapter that shows one photo per cursor row, reading the file path from the
 * MediaStore DATA column. Each page's checkbox reflects selectedMap, which is keyed by that path.
 * A click passes the path and its current selection to the registered listener. Selection changes
 * only through changeSelection, which updates the map and posts a SelectionChangeEvent on the
 * default EventBus.
 */
package com.milavan.wireless.widget.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.wireless.R;
import com.milavan.wireless.components.event.SelectionChangeEvent;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.widget.multiphotopick.CustomGallery;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PhotoGalleryAdpater extends PagerAdapter {

    public interface OnCheckBoxClickListener {
        void onClick(View v, int position, CustomGallery gallery);
    }

    private Context mContext;
    private Cursor mCursor;

    /**
     * Both the checkbox state and getSelectCount read this map of selected photos, keyed by file
     * path.
     */
    private Map<String, CustomGallery> selectedMap;

    private OnCheckBoxClickListener mOnCheckBoxClickListener;

    public PhotoGalleryAdpater(Context ctx) {
        mContext = ctx;
        selectedMap = new HashMap<String, CustomGallery>();
    }

    @Override
    public int getCount() {
        return mCursor != null ? mCursor.getCount() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The cursor is positioned first because the DATA column read below comes from its current
        // row. This is reached only after setData, since getCount is 0 while the cursor is null.
        mCursor.moveToPosition(position);

        final View container_item = LayoutInflater.from(mContext).inflate(R.layout.photo_gallery_item, null, false);

        final String path;

        final ImageView imgview = (ImageView) container_item.findViewById(R.id.photo_imageview);
        path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
        AnyImageViewParam param = new AnyImageViewParam();
        if(!TextUtils.isEmpty(path)){
            File imgFile = new  File(path);
            Uri imgUri = Uri.fromFile(imgFile);
            param.setImageURI(imgUri);
        }
        ImageLoaderFacade.getInstance().loadImage4(imgview,param);
        CheckBox checkBox = (CheckBox) container_item.findViewById(R.id.photo_checkbox);
        checkBox.setChecked(selectedMap.containsKey(path));

        checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnCheckBoxClickListener != null) {
                    CustomGallery gallery = new CustomGallery();
                    gallery.sdcardPath = path;
                    // The listener receives the selection as it stood before this click; the map
                    // itself is not touched here.
                    gallery.isSeleted = selectedMap.containsKey(path);
                    mOnCheckBoxClickListener.onClick(container_item, position, gallery);
                }
            }
        });
        container.addView(container_item, 0);
        return container_item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager destroy and rebuild every page on notifyDataSetChanged. A new cursor or
        // selection state then shows on all pages.
        return POSITION_NONE;
    }

    public void setData(Cursor cursor) {
        mCursor = cursor;
        notifyDataSetChanged();
    }

    /**
     * Adds to the map without clearing it; a repeated path replaces the earlier entry.
     */
    public void setSelectedPhotoes(ArrayList<CustomGallery> selectedArr) {
        for (CustomGallery gallery : selectedArr) {
            selectedMap.put(gallery.sdcardPath, gallery);
        }
    }

    public void setOnCheckBoxClickListener(OnCheckBoxClickListener l) {
        mOnCheckBoxClickListener = l;
    }


    /**
     * Follows the item's own flag. Visible checkboxes are not redrawn here; they update only when
     * pages are rebuilt.
     */
    public void changeSelection(CustomGallery item) {
        if (item.isSeleted) {
            selectedMap.put(item.sdcardPath, item);
        } else {
            item.isSeleted = false;
            selectedMap.remove(item.sdcardPath);
        }
        EventBus.getDefault().post(new SelectionChangeEvent(item));
    }

    public int getSelectCount() {
        return selectedMap != null ? selectedMap.size() : 0;
    }
}
