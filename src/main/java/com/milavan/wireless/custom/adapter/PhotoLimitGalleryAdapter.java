/*
 * Shows a fixed list of photos as read-only pages, with each check box hidden. Each page view is
 * tagged with its photo path, and getItemPosition looks that path up in the current list. Because
 * of this, swapData keeps and moves the pages whose photos are still present and destroys the
 * rest.
 */
package com.milavan.wireless.custom.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.milavan.wireless.R;
import com.milavan.wireless.widget.multiphotopick.CustomGallery;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;

import java.util.List;

public class PhotoLimitGalleryAdapter extends PagerAdapter {
    private static final String TAG = PhotoLimitGalleryAdapter.class.getName();
    
    private Context mContext;

    /**
     * The caller's list is held by reference; null means zero pages.
     */
    private List<CustomGallery> mPhotoPaths;

    
    public PhotoLimitGalleryAdapter(Context context, List<CustomGallery> photoPaths) {
        this.mContext = context;
        this.mPhotoPaths = photoPaths;
    }

    @Override
    public int getCount() {
        return mPhotoPaths == null ? 0 : mPhotoPaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.photo_gallery_item, null, false);
        ImageView imageView = (ImageView)view.findViewById(R.id.photo_imageview);
        String sdcardPath = mPhotoPaths.get(position).sdcardPath;
        ImageLoaderHelper.getInstance().displayLocalImage(sdcardPath, imageView, 0, 0);
        // getItemPosition reads this path to match the page against a new list.
        view.setTag(sdcardPath);
        CheckBox cb = (CheckBox)view.findViewById(R.id.photo_checkbox);
        // Photos here are only displayed, so the selection box is hidden.
        cb.setVisibility(View.GONE);
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
    
    @Override
    public int getItemPosition(Object object) {
        
        // For example, after swapping [a,b,c] for [a,c], the page for c reports 1 and the page for
        // b reports POSITION_NONE and is removed. With duplicate paths the first match wins, and
        // TextUtils.equals also matches null paths to each other.
        String path = (String) ((View) object).getTag();
        if (mPhotoPaths != null) {
            for (int i = 0; i < mPhotoPaths.size(); i++) {
                if (TextUtils.equals(mPhotoPaths.get(i).sdcardPath, path)) {
                    return i;
                }
            }
        }
        return POSITION_NONE;
    }

    /**
     * Stores the new list by reference and lets getItemPosition reposition the existing pages.
     */
    public void swapData(List<CustomGallery> photoPaths) {
        this.mPhotoPaths = photoPaths;
        notifyDataSetChanged();
    }
}
