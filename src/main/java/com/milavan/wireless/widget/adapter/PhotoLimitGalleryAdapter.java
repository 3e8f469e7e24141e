/*
 * A ViewPager adapter that shows a fixed list of photos by their stored paths, with the selection
 * checkbox hidden. Each page is tagged with its path, so after swapData, getItemPosition can keep,
 * move or drop existing pages by finding those paths in the new list.
 */
package com.milavan.wireless.widget.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.widget.multiphotopick.CustomGallery;

import java.util.List;

public class PhotoLimitGalleryAdapter extends PagerAdapter {
    private static final String TAG = "com.milavan.wireless.widget.adapter.PhotoLimitGalleryAdapter";

    private List<CustomGallery> mPhotoPaths;

    private Context mContext;

    public PhotoLimitGalleryAdapter(Context context, List<CustomGallery> paths) {
        mContext = context;
        mPhotoPaths = paths;
    }

    @Override
    public int getCount() {
        return mPhotoPaths != null ? mPhotoPaths.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View container_item = LayoutInflater.from(mContext).inflate(R.layout.photo_gallery_item, null, false);

        final ImageView imgview = (ImageView) container_item.findViewById(R.id.photo_imageview);

        String path = mPhotoPaths.get(position).sdcardPath;

        AnyImageViewParam param = new AnyImageViewParam();
        if(!TextUtils.isEmpty(path)){
            // Uri.parse takes the stored path string as it is and adds no file scheme, unlike
            // Uri.fromFile.
            Uri imgUri = Uri.parse(path);
            param.setImageURI(imgUri);
        }
        ImageLoaderFacade.getInstance().loadImage4(imgview,param);

        // getItemPosition uses this tag to find the page again after swapData.
        container_item.setTag(path);

        CheckBox checkBox = (CheckBox) container_item.findViewById(R.id.photo_checkbox);
        checkBox.setVisibility(View.GONE);
        container.addView(container_item, 0);
        return container_item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Looks up each live page by its path in the current list. For example, after swapping
        // [a,b,c] for [a,c], page c moves from index 2 to 1. Page b is no longer found, so it
        // returns POSITION_NONE and is destroyed.
        String path = (String) ((View)object).getTag();
        if (mPhotoPaths != null) {
            for (int i = 0; i < mPhotoPaths.size(); i++) {
                if (TextUtils.equals(mPhotoPaths.get(i).sdcardPath, path)) {
                    return i;
                }
            }
        }
        return POSITION_NONE;
    }

    public void swapData(List<CustomGallery> data) {
        mPhotoPaths = data;
        notifyDataSetChanged();
    }

}
