package com.milavan.wireless.widget.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter over a list of image paths. It keeps the position of the page being shown and
 * tells the item change listener each time that page changes; subclasses make the page views.
 */
public class BasePagerAdapter extends PagerAdapter {
    protected final List<String> mResources;
    protected final Context mContext;
    private int mCurrentPosition = -1;
    private OnItemChangeListener mOnItemChangeListener;

    public BasePagerAdapter(Context context, List<String> resources) {
        this.mContext = context;
        this.mResources = resources;
    }

    @Override
    public int getCount() {
        return mResources == null ? 0 : mResources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (mCurrentPosition == position) {
            return;
        }
        mCurrentPosition = position;
        if (mOnItemChangeListener != null) {
            mOnItemChangeListener.onItemChange(position);
        }
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        this.mOnItemChangeListener = listener;
    }

    /**
     * Told the zero-based position of the page now shown.
     */
    public interface OnItemChangeListener {
        void onItemChange(int currentPosition);
    }
}
