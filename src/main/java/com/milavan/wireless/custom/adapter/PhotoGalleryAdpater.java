/*
 * Pages through the images of a media cursor, one page per row. Each page loads the file at the
 * row's DATA path and sets a check box from whether that path is in selectedMap. A check box click
 * does not change the selection itself; it passes the path and its selection state before the
 * click to the registered listener. changeSelection is the method that updates the map, and it
 * posts a SelectPhotoEvent on the default EventBus. getItemPosition returns POSITION_NONE, so
 * every setData rebuilds all pages.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.milavan.wireless.R;
import com.milavan.wireless.eventbus.event.SelectPhotoEvent;
import com.milavan.wireless.widget.multiphotopick.CustomGallery;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PhotoGalleryAdpater extends PagerAdapter {
    private Context mContext;

    /**
     * Selected photos keyed by file path, so each path is held at most once.
     */
    Map<String, CustomGallery> selectedMap;

    /**
     * A null cursor means zero pages.
     */
    private Cursor mCursor;
    
    /**
     * While this is null, check box clicks are ignored.
     */
    OnCheckBoxClickListener mOnCheckBoxClickListener;

    public PhotoGalleryAdpater(Context mContext) {
        this.mContext = mContext;
        selectedMap = new HashMap<String, CustomGallery>();
    }

    @Override
    public int getCount() {
        return mCursor == null ? 0 : mCursor.getCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cursor must be moved to the page's row before the path is read; the DATA column
        // index is looked up by name on each call.
        mCursor.moveToPosition(position);
        View view = LayoutInflater.from(mContext).inflate(R.layout.photo_gallery_item, null, false);
        ImageView imageView = (ImageView)view.findViewById(R.id.photo_imageview);
        final String sdcardPath = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
        ImageLoaderHelper.getInstance().displayLocalImage(sdcardPath, imageView, 0, 0);
        CheckBox cb = (CheckBox)view.findViewById(R.id.photo_checkbox);
        cb.setChecked(selectedMap.containsKey(sdcardPath));
        final View fview = view;
        final int fposition = position;
        cb.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The box toggles itself on click, but isSeleted is taken from the map and so
                // holds the state before the click.
                if (mOnCheckBoxClickListener != null) {
                    CustomGallery customGallery = new CustomGallery();
                    customGallery.sdcardPath = sdcardPath;
                    customGallery.isSeleted = selectedMap.containsKey(sdcardPath);
                    mOnCheckBoxClickListener.onClick(fview, fposition, customGallery);
                }
            }
        });
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so a new cursor is fully redrawn.
        return POSITION_NONE;
    }

    /**
     * Replaces the cursor and rebuilds the pages; the previous cursor is not closed here.
     */
    public void setData(Cursor cursor) {
        this.mCursor = cursor;
        notifyDataSetChanged();
    }

    /**
     * Adds to the current selection without clearing it first; a later entry with the same path
     * replaces an earlier one.
     */
    public void setSelectedPhotoes(ArrayList<CustomGallery> photoes) {
        for (CustomGallery photo : photoes) {
            selectedMap.put(photo.sdcardPath, photo);
        }
    }

    public void setOnCheckBoxClickListener(OnCheckBoxClickListener listener) {
        this.mOnCheckBoxClickListener = listener;
    }

    /**
     * isSeleted is read as the wanted new state: true adds or replaces the entry for the path,
     * false removes it. The event is posted in both cases, and no pages are redrawn here.
     */
    public void changeSelection(CustomGallery gallery) {
        if (gallery.isSeleted) {
            selectedMap.put(gallery.sdcardPath, gallery);
        } else {
            gallery.isSeleted = false;
            selectedMap.remove(gallery.sdcardPath);
        }
        EventBus.getDefault().post(new SelectPhotoEvent(gallery));
    }

    public int getSelectCount() {
        return selectedMap == null ? 0 : selectedMap.size();
    }

    public interface OnCheckBoxClickListener {

        public void onClick(View v, int position, CustomGallery gallery);
    }
}
