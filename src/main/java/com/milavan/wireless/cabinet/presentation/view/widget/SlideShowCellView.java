/*
 * Shows a list of image URLs as a paged slideshow with a row of indicator dots. setDatas stores
 * the list, stops any scheduled task, detaches old drawables and starts LoadImagesTask. That
 * task's onPostExecute calls setupViews on the UI thread, which inflates the layout, builds one
 * image view and one dot per URL, sizes the pager and attaches the adapter. The adapter loads each
 * image when its page is instantiated, and the page-change listener keeps currentPosition and the
 * dot highlight in step. PageSwitchHandler moves the pager to currentPosition through a weak
 * reference.
 */
package com.milavan.wireless.cabinet.presentation.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.wireless.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import unnamed.AppResources;
import unnamed.ImageLoader;
import java.lang.ref.WeakReference;

public class SlideShowCellView extends FrameLayout {

    /** 滚动图片 */
    private ViewPager viewPager;
    /** 图片集合 */
    private List<AnyImageView> imageViews;
    /** 点集合 */
    private List<View> dotViews;
    /** 定时任务 */
    private ScheduledExecutorService scheduledExecutorService;
    /** 当前页 */
    private int currentPosition = 0;
    /** 页数 */
    private static int pageCount = 5;
    /**
     * Copy of the URL list made by LoadImagesTask; setupViews and createDotViews index it, so its
     * length fixes the number of pages.
     */
    private String[] imageUrls;
    List<String> R;
    /**
     * The handler holds only a weak reference back to this view.
     */
    private PageSwitchHandler handler = new PageSwitchHandler(this);
    private Context context;
    /**
     * Only read when setupViews runs, so it has to be set before the images finish loading to take
     * effect.
     */
    private CloseListener closeListener;

    private MyPagerAdapter pagerAdapter;


    public SlideShowCellView(Context context) {
        this(context, null);
    }

    public SlideShowCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideShowCellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * pageCount is static, so the new size is seen by every instance, and it is set before
     * recycleDrawables, which compares it with the existing image views. The rebuild is
     * asynchronous, so the old pages stay on screen until the task finishes.
     */
    public void setDatas(List<String> datas){
        R = datas;
        pageCount = R.size();
        stopPlay();
        recycleDrawables();
        currentPosition = 0;
        new LoadImagesTask().execute("");
    }

    private void stopPlay(){
        if (scheduledExecutorService != null){
            scheduledExecutorService.shutdown();
        }
    }

    /**
     * Copies the list into imageUrls off the UI thread. Any exception while copying returns false,
     * so setupViews is skipped and the old views remain.
     */
    class LoadImagesTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                imageUrls = new String[R.size()];
                for (int i = 0; i < R.size(); i++){
                    imageUrls[i] = R.get(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            super.onPostExecute(b);
            if (b) {
                setupViews(context);
            }
        }
    }

    private void initData() {
        imageViews = new ArrayList<AnyImageView>();
        dotViews = new ArrayList<View>();

    }

    /**
     * A null or empty URL array returns before anything is removed, leaving the old pages in
     * place. initData must run before createDotViews, which fills the lists, and the adapter must
     * be set after it because getCount reads imageViews.
     */
    private void setupViews(Context context) {

        long count;
        if (imageUrls != null) {
            count = imageUrls.length;
            if (count == 0) {
                return;
            }
        } else {
            return;
        }
        initData();
        removeAllViews();
        removeAllViewsInLayout();


        // With attachToRoot true, inflate returns this view itself, so the click listener below
        // covers the whole cell.
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutIds.slide_show_cell_view, this, true);
        if (closeListener != null) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeListener.onClose();
                }
            });
        }
        LinearLayout layout = createDotViews(context, count);

        viewPager = (ViewPager) findViewById(AppResources.ViewIds.viewPager);

        layoutViewPager();

        viewPager.setFocusable(true);

        pagerAdapter = new MyPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        layout.invalidate();

        // createDotViews set a background only on the first dot; this loop gives every other dot
        // the blurred one.
        for (int i = 0; i < dotViews.size(); i++) {
            if (i == 0) {
                dotViews.get(0).setBackgroundResource(AppResources.DrawableIds.dot_focus);
            } else {
                dotViews.get(i).setBackgroundResource(AppResources.DrawableIds.dot_blur);
            }
        }

        viewPager.setOnPageChangeListener(new MyPageChangeListener());

        this.invalidate();
    }

    /**
     * Sizes the pager to the screen width minus 20 dp and a height of 280 dp, centred both ways.
     * For example, if dip2px turns 20 into 60 and 280 into 840, a 1080-px-wide screen gives a 1020
     * by 840 pager. RelativeLayout rules only take effect when the pager's parent is a
     * RelativeLayout.
     */
    private void layoutViewPager() {

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth - DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 280));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        viewPager.setLayoutParams(params);
    }

    /**
     * Builds one image view and one dot per URL in the same order, so index i in imageUrls,
     * imageViews and dotViews refers to the same page. Each image view carries its URL as its tag
     * for the adapter to read back.
     */
    @NonNull
    private LinearLayout createDotViews(Context context, long count) {
        LinearLayout layout = (LinearLayout) findViewById(AppResources.ViewIds.dotLayout);
        layout.removeAllViews();

        imageViews.clear();
        dotViews.clear();
        for (int i = 0; i < count; i++) {
            AnyImageView imageView = new AnyImageView(context);

            imageView.setTag(imageUrls[i]);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            imageViews.add(imageView);

            ImageView dotView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DensityUtil.dip2px(context, 3);
            if (i == 0) {
                dotView.setBackgroundResource(AppResources.DrawableIds.dot_focus);
            }
            layout.addView(dotView, params);
            dotViews.add(dotView);
        }
        // With a single image the dot row is hidden, but INVISIBLE still keeps its space in the
        // layout.
        if (count == 1) {
            layout.setVisibility(View.INVISIBLE);
        }
        return layout;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Called on a click anywhere on the cell, once setupViews has attached the listener.
     */
    public interface CloseListener {

        void onClose();
    }

    /**
     * Pages are the image views already held in imageViews. Nothing is created here, so a page
     * that scrolls back in reuses its view and requests its image again.
     */
    class MyPagerAdapter extends PagerAdapter {

        private MyPagerAdapter() {
        }

        /**
         * Removes the view from the pager only; it stays in imageViews for reuse.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(imageViews.get(arg1));
        }

        /**
         * The image view itself is returned as the page key, which is why isViewFromObject
         * compares by identity. The URL comes from the tag set in createDotViews, turned into text
         * by concatenation. An empty one leaves only the placeholder.
         */
        @Override
        public Object instantiateItem(View arg0, int arg1) {

            AnyImageView imageView = imageViews.get(arg1);

            AnyImageViewParam imageViewParam = new AnyImageViewParam();

            String url = imageView.getTag() + "";

            if (!TextUtils.isEmpty(url)) {
                imageViewParam.setImageURI(Uri.parse(url));
            }
            imageViewParam.setPlaceholderImage(AppResources.DrawableIds.cabinet_picture_default);

            ImageLoader.getInstance().loadImage(imageView, imageViewParam);

            ((ViewPager) arg0).addView(imageViews.get(arg1));

            return imageViews.get(arg1);
        }

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == (arg1);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        /**
         * Returns no state, so the adapter keeps nothing across a pager save and restore.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public void finishUpdate(View arg0) {
        }
    }

    class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        boolean isAutoPlay = false;

        private MyPageChangeListener() {
        }

        /**
         * ViewPager reports 1 for dragging and 2 for settling. isAutoPlay is therefore false while
         * the user drags and true while the pager settles, and idle (0) leaves it unchanged.
         */
        @Override
        public void onPageScrollStateChanged(int arg0) {
            switch (arg0) {
                case 1:
                    isAutoPlay = false;
                    break;
                case 2:
                    isAutoPlay = true;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * currentPosition is the page PageSwitchHandler moves the pager to. The dot at pos gets
         * the focus background and every other dot the blurred one.
         */
        @Override
        public void onPageSelected(int pos) {
            currentPosition = pos;

            // 设置图片滚动指示器背景
            for (int i = 0; i < dotViews.size(); i++) {
                if (i == pos) {
                    dotViews.get(pos).setBackgroundResource(AppResources.DrawableIds.dot_focus);
                } else {
                    dotViews.get(i).setBackgroundResource(AppResources.DrawableIds.dot_blur);
                }
            }
        }
    }

    /**
     * 自动切换图片时的handler
     */
    static class PageSwitchHandler extends Handler {

        /**
         * Weak, so a queued message does not keep the view alive; handleMessage does nothing once
         * it has been collected.
         */
        private final WeakReference<SlideShowCellView> viewRef;

        public PageSwitchHandler(SlideShowCellView view) {

            viewRef = new WeakReference<SlideShowCellView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            SlideShowCellView view = viewRef.get();
            if (view != null) {
                view.viewPager.setCurrentItem(view.currentPosition);
            }
        }
    }

    /**
     * Detaches the callbacks of the first pageCount drawables. setDatas updates pageCount first,
     * so the check compares the existing views with the new list size. With 3 old views and a new
     * list of 5, 3 >= 5 fails and nothing is detached. With 5 old views and a list of 3, only the
     * first 3 are detached.
     */
    private void recycleDrawables() {

        if (imageViews != null) {

            if (imageViews.size() >= pageCount) {

                for (int i = 0; i < pageCount; i++) {

                    Drawable drawable = imageViews.get(i).getDrawable();
                    if (drawable != null) {
                        drawable.setCallback(null);
                    }
                }
            }
        }
    }
}
