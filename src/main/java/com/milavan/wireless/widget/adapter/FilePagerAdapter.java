/*
 * Shows a list of local image paths as pages, with one UrlTouchImageView built for each page and
 * the shown page's image view handed to the GalleryViewPager. deleteItem removes the current path
 * and refreshes. Before the base refresh runs, notifyDataSetChanged records the page count, so
 * getItemPosition answers POSITION_NONE that many times and the pager rebuilds those pages instead
 * of keeping stale ones.
 */
package com.milavan.wireless.widget.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.milavan.wireless.widget.multiphotopick.GalleryViewPager;
import com.milavan.wireless.widget.multiphotopick.UrlTouchImageView;

import java.util.List;

public class FilePagerAdapter extends BasePagerAdapter {
    /**
     * Number of getItemPosition calls still to answer POSITION_NONE after the last refresh.
     */
    int mChildCount = 0;

    public FilePagerAdapter(Context context, List<String> resourceList) {
        super(context, resourceList);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        UrlTouchImageView imageView = (UrlTouchImageView) object;
        GalleryViewPager pager = (GalleryViewPager) container;
        // Lets the pager reach the inner image view of the page now in front.
        pager.mCurrentView = imageView.getImageView();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        UrlTouchImageView photoView = new UrlTouchImageView(mContext);
        photoView.setImageLocalPath(mResources.get(position));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        photoView.setLayoutParams(layoutParams);
        container.addView(photoView, 0);
        return photoView;

    }

    public void deleteItem() {
        mResources.remove(getCurrentPosition());
        notifyDataSetChanged();
    }

    public String getCurrentUrl() {
        return mResources.get(getCurrentPosition());
    }

    @Override
    public void notifyDataSetChanged() {
        // Set before the base call, because the refresh asks getItemPosition about each live page.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Each call uses up one unit. For example, with 3 paths the next three calls return
        // POSITION_NONE and later calls fall back to the base answer.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
