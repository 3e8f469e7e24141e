/*
 * Turns a list of any items into banner pages whose views come from a caller-supplied
 * BannerViewInterface. setRenderInterface must be called before setRenderData, or setRenderData
 * does nothing. With more than one item the list is padded with a copy of the last item in front
 * and the first item at the end, and the pager starts at position 1. The inner adapter keeps
 * destroyed page views in a queue and hands one back as convertView when the next page is built.
 */
package com.milavan.wireless.uikit.view.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ViewBanner extends Banner {
    public Context mContext;
    private SimpleAdapter adapter;
    private List<Object> mRenderData;
    private final String TAG = "ViewBanner";
    /**
     * Index of the first real item in the padded list.
     */
    private final int initialPosition = 1;
    private BannerViewInterface renderInterface;
    
    public final static int defaultInterval = 3000;
    

    public ViewBanner(Context context) {
        this(context, null);
    }

    public ViewBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }
    /**
     * A null or empty list, or a missing render interface, leaves the current pages untouched.
     */
    public void setRenderData(List<?> renderData) {
        if (renderData == null || renderData.size() == 0) {
            return;
        }
        if (renderInterface == null) {
            return;
        }
        setData(renderData);
        apply();
    }

    private void setData(List<?> renderData) {
        // isLoop is inherited from Banner. For example, [A,B,C] becomes [C,A,B,C,A]: five pages,
        // with the real items at 1 to 3.
        isLoop = renderData.size() > 1;
        if (isLoop) {
            // pad with the last item in front and the first item at the end so the pager can wrap around
            mRenderData = new ArrayList<Object>();
            mRenderData.add(0, renderData.get(renderData.size() - 1));
            mRenderData.addAll(renderData);
            mRenderData.add(renderData.get(0));
        } else {
            // A single item is copied with no padding.
            mRenderData = new ArrayList<Object>(renderData);
        }
    }
    
    public static interface BannerViewInterface {
        /**
         * convertView is a recycled page view or null; position indexes the padded list, not the
         * caller's list.
         */
        View getCurrentPageBannerView(View convertView, Object object, int position);
    }
    
    public void setRenderInterface(BannerViewInterface bannerViewinterface) {
        this.renderInterface = bannerViewinterface;
    }

    private void apply() {
        if (mRenderData == null || mRenderData.size() == 0) {
            return;
        }
        // A fresh adapter on every call also drops the old view cache.
        adapter = new SimpleAdapter(mRenderData);
        setAdapter(adapter);
        // Passing false jumps to the page without a scroll animation.
        this.mViewPager.setCurrentItem(initialPosition, false);
    }    
    

    public class SimpleAdapter extends PagerAdapter {
        public List<Object> mRenderData;
        private LinkedList<View> mViewCache;

        public SimpleAdapter(List<Object> renderData) {
            mRenderData = renderData;
            mViewCache = new LinkedList<View>();
        }

        @Override
        public int getCount() {
            return mRenderData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
          View convertView = null;
          // Reuses the oldest view released by destroyItem, if there is one.
          if (mViewCache.size() > 0) {
              convertView = mViewCache.removeFirst();
          }

          convertView = renderInterface.getCurrentPageBannerView(convertView, mRenderData.get(position), position);
          // Removing first keeps addView from failing if the returned view is still a child of
          // this container.
          container.removeView(convertView);
          container.addView(convertView);
          return convertView;
      }
        
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            // A released view is queued so instantiateItem can pass it back to the renderer.
            mViewCache.add(view);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page.
            return POSITION_NONE;
        }
    }
}
