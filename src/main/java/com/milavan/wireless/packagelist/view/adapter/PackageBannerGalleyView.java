/*
 * Shows a list of image URLs as a horizontal ViewPager carousel that advances one page every
 * second while the view is attached to a window. The constructor chain inflates the layout and
 * builds an adapter with an empty list, and setData later swaps in the real list. A Runnable reads
 * the pager and handler through the static accessors, moves to the next page with wrap-around and
 * reposts itself. onAttachedToWindow starts that loop and onDetachedFromWindow stops it.
 * GalleryTransformer scales pages by their offset from the centre, and most methods first hand
 * their call to $ipChange when that field is set.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.anyimageview.AnyImageView;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PackageBannerGalleyView extends LinearLayout {

    /**
     * When set, most methods below pass their call and arguments to this object's ipc$dispatch and
     * skip their own body; left null, the code runs as written.
     */
    public static transient volatile IpChange $ipChange;
    private ViewPager mViewPager;
    private ViewPagerAdapter adapter;
    private Context mContext;
    /**
     * Created on the constructing thread, so the carousel Runnable runs on that thread's Looper;
     * the same handler both posts and removes it, which is what lets onDetachedFromWindow cancel
     * the loop.
     */
    private Handler handler = new Handler();
    /**
     * Not read by the carousel, which wraps on the adapter count.
     */
    private int[] pageIndices = new int[3];
    /**
     * Built once in initView and then reused, so removeCallbacks in the attach and detach hooks
     * matches the exact instance that was posted.
     */
    private Runnable runnable;

    public PackageBannerGalleyView(Context context) {
        this(context, (AttributeSet) null);
    }

    public PackageBannerGalleyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * mContext is assigned before initView because the adapter created there stores it for
     * building image views.
     */
    public PackageBannerGalleyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        // Attaching the inflated layout to this LinearLayout means vp_main_pager is found among
        // this view's own children.
        LayoutInflater.from(getContext()).inflate(R.layout.package_banner_view, this);
        mViewPager = findViewById(R.id.vp_main_pager);
        // Starts with an empty list, so getCount returns 0 until setData is called.
        adapter = new ViewPagerAdapter(mContext, new ArrayList<String>());
        // Keeps up to four pages on each side of the current one alive, so neighbours that show
        // through the negative margin are not recreated while scrolling.
        mViewPager.setOffscreenPageLimit(4);
        // A negative margin makes adjacent pages overlap by 30 pixels, so the edges of the
        // neighbouring images show beside the current one.
        mViewPager.setPageMargin(-30);
        mViewPager.setAdapter(this.adapter);
        // false keeps the normal drawing order; the transformer is applied to each attached page
        // on every scroll step.
        mViewPager.setPageTransformer(false, new GalleryTransformer());
        runnable = new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                int nextPosition = getViewPager(PackageBannerGalleyView.this).getCurrentItem() + 1;
                // Wraps on the adapter count, so the pages cycle through every image and back to 0.
                int count = adapter.getCount();
                // An empty adapter yields 0 instead of dividing by zero; e.g. with 3 images and
                // current item 2, the target 3 becomes 3 % 3 = 0, the first page.
                nextPosition = count > 0 ? nextPosition % count : 0;
                getViewPager(PackageBannerGalleyView.this).setCurrentItem(nextPosition, true);
                // Reposts itself one second later, so the loop continues until removeCallbacks
                // cancels it; passing true to setCurrentItem animates the move.
                getCarouselHandler(PackageBannerGalleyView.this).postDelayed(this, 1000);
            }
        };
    }

    /**
     * The list is stored by reference in the adapter and must be non-null, since getCount calls
     * size() on it; notifyDataSetChanged makes the pager rebuild its pages against the new count.
     */
    public void setData(List<String> images) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("28ddf4a4", new Object[]{this, images});
            return;
        }
        this.adapter.setData(images);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a repeated attach from starting a second, parallel loop that would
        // advance pages twice per second.
        handler.removeCallbacks(runnable);
        // The first advance happens one second after attachment.
        handler.postDelayed(runnable, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, the self-reposting Runnable would keep running and, as an inner class,
        // keep a reference to this view after it leaves the window.
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

    /**
     * Scales each page by its distance from the centre: position 0 is the current page, and -1 and
     * 1 are one page width to the left and right.
     */
    public class GalleryTransformer implements ViewPager.PageTransformer {

        public static transient volatile IpChange $ipChange;
        private static final float MAX_ALPHA = 1f;
        private static final float MAX_SCALE = 0.9f;

        @Override
        public void transformPage(View page, float position) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("7b6a8f50", new Object[]{this, page, new Float(position)});
                return;
            }
            // Pages more than one width away get the resting scale of 0.9, so they are already
            // shrunk when they scroll into view.
            if (position < -1 || position > 1) {
                page.setAlpha(MAX_ALPHA);
                page.setScaleX(MAX_SCALE);
                page.setScaleY(MAX_SCALE);
            } else {
                if (position <= 0) {
                    page.setAlpha((position + 1) * MAX_ALPHA + 1);
                } else {
                    page.setAlpha((1 - position) * MAX_ALPHA + 1);
                }
                // Scale shrinks linearly with distance but never drops below 0.9: position 0 gives
                // 1.0, 0.05 gives 0.95 and 0.5 gives 0.9.
                float scale = Math.max(MAX_SCALE, (1 - Math.abs(position)));
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        }
    }

    /**
     * Builds one image view per URL on demand; the view itself is the key object the ViewPager
     * tracks for each page.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        public static transient volatile IpChange $ipChange;
        private List<String> mImages;
        private Context mContext;

        public ViewPagerAdapter(Context context, List<String> images) {
            mContext = context;
            mImages = images;
        }

        public void setData(List<String> images) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("28ddf4a4", new Object[]{this, images});
                return;
            }
            // Replaces the list reference only; the owning view calls notifyDataSetChanged
            // afterwards so the pager picks up the new count.
            mImages = images;
        }

        @Override
        public int getCount() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return ((Number) change.ipc$dispatch("4fed2753", new Object[]{this})).intValue();
            }
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Boolean) change.ipc$dispatch("9e758b33", new Object[]{this, view, object});
            }
            // Identity comparison works because instantiateItem returns the very view it added to
            // the container.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return change.ipc$dispatch("1038d332", new Object[]{this, container, new Integer(position)});
            }
            AnyImageView imageView = new AnyImageView(mContext);
            // Each page is a 40 dp square converted to pixels for the screen density; FIT_XY
            // stretches the image to fill it regardless of aspect ratio.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(mContext, 40f), DensityUtil.dip2px(mContext, 40f)));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoaderFacade.getInstance().loadImage(imageView, mImages.get(position));
            // The view must be in the container before it is returned as the page key; destroyItem
            // later removes this same view.
            container.addView(imageView, 0);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("2a141ccc", new Object[]{this, container, new Integer(position), object});
                return;
            }
            // object is the view returned by instantiateItem, so removing it undoes that add.
            container.removeView((View) object);
        }

        /**
         * No name is matched here: every call throws InstantReloadException reporting the name,
         * its hash and this class path.
         */
        public static Object ipc$super(ViewPagerAdapter adapter, String s, Object... os) throws InstantReloadException {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/milavan/wireless/packagelist/view/adapter/PackageBannerGalleyView$ViewPagerAdapter"));
        }
    }


    /**
     * Static accessors let the anonymous Runnable reach this view's private pager and handler
     * through an explicit instance.
     */
    public static ViewPager getViewPager(PackageBannerGalleyView galleyView) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ViewPager) change.ipc$dispatch("a9c79097", new Object[]{galleyView});
        }
        return galleyView.mViewPager;
    }

    /**
     * Returns the internal array itself, so any change made by a caller is seen by this view.
     */
    public static int[] getPageIndices(PackageBannerGalleyView galleyView) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (int[]) change.ipc$dispatch("d50345da", new Object[]{galleyView});
        }
        return galleyView.pageIndices;
    }

    public static Handler getCarouselHandler(PackageBannerGalleyView galleyView) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Handler) change.ipc$dispatch("cb0e227d", new Object[]{galleyView});
        }
        return galleyView.handler;
    }

    /**
     * As in the adapter, no name is matched, so any call throws with the name and its hash.
     */
    public static Object ipc$super(PackageBannerGalleyView view, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/milavan/wireless/packagelist/view/adapter/PackageBannerGalleyView"));
    }
}
