/*
 * Shows a swipeable gallery of goods pictures with one dot indicator per picture, a goods name
 * label and a button that opens the shown goods in an external app or through the router. setDatas
 * stores the list, releases drawables on the old image views and starts a background task that
 * copies each goods picture URL. If the list has not been replaced in the meantime, the task's
 * completion calls renderSlides, which inflates the layout, builds one image view and one dot per
 * URL, and attaches the adapter and page listener. The adapter loads each picture only when its
 * page is instantiated. The page listener keeps currentPosition, the dots, the name and the button
 * in step with the selected page, and jumps between the two ends after a drag that ends on the
 * first or last page; SwitchHandler moves the pager to currentPosition whenever it gets a message.
 */
package com.milavan.wireless.mvp.view;

import android.content.Context;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsDetailGoodsDO;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import unnamed.AppResources;
import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.SpmTracker;
import com.milavan.wireless.components.WeakReference;

/**
 * 自动轮播图
 */
public class SlideShowView extends FrameLayout {

    //轮播图图片数量
    private static int slideCount = 5;

    /**
     * One image view per URL, in the same order as imageUrls and goodsList, so a pager position
     * indexes all three; the adapter takes its page count from this list.
     */
    private List<AnyImageView> imageViews;

    /**
     * Set only in the load task's completion, on the UI thread; createDots stores each entry as
     * the tag of the matching image view.
     */
    private String[] imageUrls;
    private List<View> dotViews;

    private ViewPager viewPager;

    /**
     * Last selected page, written by onPageSelected and read by SwitchHandler.
     */
    private int currentPosition = 0;
    private Button taobaoButton;  //底部显示在淘宝查看入口
    private TextView goodsNameView; //商品名称
    private CloseListener closeListener;
    private MyPagerAdapter pagerAdapter;
    /**
     * The list from the latest setDatas call; a load task compares its captured list with this
     * reference to drop results for an older list.
     */
    List<LogisticsDetailGoodsDO> goodsList;
    // 顶部滚动线程
    private ScheduledExecutorService scheduledExecutorService;
    private SwitchHandler switchHandler = new SwitchHandler(this);
    private Context context;


    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Needs a non-null list because size() is called at once. If this is called again before the
     * first task finishes, the first task's list no longer equals goodsList, so its URLs are
     * discarded and only the newer list renders.
     */
    public void setDatas(List<LogisticsDetailGoodsDO> datas) {
        goodsList = datas;
        slideCount = goodsList.size();
        stopPlay();
        // Must run before renderSlides replaces imageViews, because it walks the views from the
        // previous render.
        releaseDrawables();
        currentPosition = 0;
        // The string argument is ignored; the task reads the list it captured when constructed.
        new LoadImageUrlsTask().execute("");
    }

    private void stopPlay(){
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
    }

    private void initData() {
        imageViews = new ArrayList<>();
        dotViews = new ArrayList<>();
    }

    /**
     * Touches views, so it runs on the UI thread, from the load task's completion.
     */
    private void renderSlides(final Context context) {
        final int imageCount = imageUrls.length;
        if (imageUrls == null || imageCount == 0) {
            return;
        }
        initData();

        // Drops the previously inflated layout so that repeated setDatas calls do not stack copies
        // of it.
        removeAllViews();
        removeAllViewsInLayout();
        // With attachToRoot true, inflate returns this view itself, so the close listener below is
        // set on the whole slideshow; a listener set after rendering takes effect only at the next
        // render.
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutIds.view_product_picture, this, true);
        if(closeListener != null) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeListener.onClose();
                }
            });
        }

        // Both lookups must come before createDots, which writes to these views inside its loop.
        taobaoButton = (Button)findViewById(AppResources.ViewIds.view_item_in_taobao);
        goodsNameView = (TextView)findViewById(AppResources.ViewIds.rec_name);

        // Fills imageViews and dotViews, which the adapter reads, so this has to happen before
        // setAdapter.
        LinearLayout dotLayout = createDots(context, imageCount);

        //设置Adapter
        viewPager = (ViewPager) findViewById(AppResources.ViewIds.viewPager);
        // Gives the pager square RelativeLayout params of screen width, for example 1080 by 1080
        // pixels on a 1080-pixel-wide screen.
        layoutViewPager();
        viewPager.setFocusable(true);
        pagerAdapter = new MyPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        dotLayout.invalidate();
        for (int i = 0; i < dotViews.size(); i++) {
            if (i == 0) {
                //默认选中第一张图片
                dotViews.get(0).setBackgroundResource(AppResources.DrawableIds.dot_focus);
            } else {
                dotViews.get(i).setBackgroundResource(AppResources.DrawableIds.dot_blur);
            }
        }
        MyPageChangeListener pageChangeListener = new MyPageChangeListener();
        viewPager.setOnPageChangeListener(pageChangeListener);
        // Called directly so that the name, button and dots match page 0 right away, without
        // waiting for a page change.
        pageChangeListener.onPageSelected(0);

        invalidate();
    }

    private void layoutViewPager() {
        //指定好viewpager的宽高
        int w = getResources().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, w);
        viewPager.setLayoutParams(params);
    }


    @NonNull
    private LinearLayout createDots(Context context, final long countImg) {
        LinearLayout dotLayout = (LinearLayout) findViewById(AppResources.ViewIds.dotLayout);
        dotLayout.removeAllViews();
        imageViews.clear();
        dotViews.clear();
        //添加显示图片的控件以及标示点
        for (int i = 0; i < countImg; i++) {
            AnyImageView imageView = new AnyImageView(context);
            imageView.setTag(imageUrls[i]);
            imageView.setLayoutParams((new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT)));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageViews.add(imageView);

            ImageView dotView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            //设置小圆点左右之间的间隔
            params.leftMargin = DensityUtil.dip2px(context, 3f);
            if (i == 0) {
                //默认选中第一张图片
                dotView.setBackgroundResource(AppResources.DrawableIds.dot_focus);
            }
            goodsNameView.setText(goodsList.get(i).goodsName);
            // Final copy of the index, so each click listener reads the goods it was built for.
            final int position = i;
            if(goodsList.get(i) != null && !StringUtil.isBlank(goodsList.get(i).taobaoGoodUrl)){
                taobaoButton.setVisibility(View.VISIBLE);

                taobaoButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks whether the package is installed; if so, a deep link is tried,
                        // otherwise the goods web URL goes through the router.
                        boolean isTaobaoExit = AppUtils.isAppAvilible(context, "com.taobao.taobao");
                        if (isTaobaoExit) {  // 优先启动淘宝客户端
                            String url = "taobao://a.m.taobao.com/i"+goodsList.get(position).itemId +".htm";
                            try {
                                SpmTracker.ctrlClick("clickgoodsnative");
                                Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
                                context.startActivity(intent);
                            } catch (Exception e) {
                                Logger.e("slideshowview", "not found taobao activity");
                                e.printStackTrace();
                            }
                        } else { // 启动h5地址
                            SpmTracker.ctrlClick("clickgoods");
                            Router.from(context).toUri(goodsList.get(position).taobaoGoodUrl);
                        }
                    }
                });

            }else{
                taobaoButton.setVisibility(View.GONE);
            }

            dotLayout.addView(dotView, params);
            dotViews.add(dotView);
        }

        // With one picture the dots are hidden, but INVISIBLE keeps the space they take up in the
        // layout.
        if (countImg == 1) {
            // 如果只有一张图，就不显示小圆点啦。
            dotLayout.setVisibility(View.INVISIBLE);
        }

        return dotLayout;

    }

    public void setCloseListener(CloseListener closeListener){
        this.closeListener = closeListener;
    }

    public interface CloseListener{
        void onClose();
    }

    class LoadImageUrlsTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Captured when the task is created, on the thread calling setDatas; onPostExecute uses
         * this reference to spot a newer list.
         */
        private final List<LogisticsDetailGoodsDO> goods = goodsList;
        private String[] urls;

        @Override
        protected Boolean doInBackground(String... params) {
            return buildImageUrls(params);
        }

        /**
         * Copies allPicUrl from each goods into urls. Any exception, such as a null element,
         * leaves success false so nothing renders. A null allPicUrl is kept as a null entry, and
         * that page then shows only the default picture.
         */
        protected Boolean buildImageUrls(String... params) {
            Boolean success = false;
            try {
                urls = new String[goods.size()];
                for (int  i = 0 ;i < goods.size();i++){
                    urls[i] = goods.get(i).allPicUrl;
                }
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return success;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Applies the URLs only when they were built and the list is still current; this runs
            // on the UI thread.
            if (result && goods == goodsList) {
                imageUrls = urls;
                renderSlides(context);
            }
        }

    }

    class MyPagerAdapter extends PagerAdapter {

        private MyPagerAdapter() {
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(imageViews.get(position));
        }


        //这里才加载图片哦.
        @Override
        public Object instantiateItem(View container, int position) {
            // The default picture is set first, so a page never shows an image left over from
            // earlier.
            ImageView imageView = (ImageView) imageViews.get(position);
            // 用户尚未获取到数据时，把默认图片显示在容器上，以后如果成功获取了，就显示成功返回的图片
            imageView.setImageResource(AppResources.DrawableIds.view_product_default_itempic);
            String url = null;
            // A null tag leaves url null; TextUtils.isEmpty then skips loading and the default
            // picture stays.
            if (imageView.getTag() != null) {
                url = imageView.getTag().toString();
            }
            // 发异步获取图片
            if (!TextUtils.isEmpty(url)) {
                AnyImageViewParam param = new AnyImageViewParam();
                param.setImageURI(Uri.parse(url));
                param.setPlaceholderImage(AppResources.DrawableIds.view_product_default_itempic);
                param.setFailureImage(AppResources.DrawableIds.view_product_default_itempic);
                ImageLoader.getInstance().loadImage(imageView, param);

            }
            ((ViewPager) container).addView(imageViews.get(position));
            // The view itself is the page key, which isViewFromObject matches by identity.
            return imageViews.get(position);
        }

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the pager keeps no adapter state across save and restore.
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
        /**
         * Set to false by a drag and to true once the pager settles; at idle it decides whether to
         * jump between the first and last page.
         */
        boolean isAutoPlay = false;

        private MyPageChangeListener() {
        }

        /**
         * If pos has no goods or the goods is null, the catch clears the name and hides the
         * button, so the label never shows stale goods.
         */
        @Override
        public void onPageSelected(final int pos) {
            currentPosition = pos;
            for (int i = 0; i < dotViews.size(); i++) {
                if (i == pos) {
                    dotViews.get(pos).setBackgroundResource(AppResources.DrawableIds.dot_focus);
                } else {
                    dotViews.get(i).setBackgroundResource(AppResources.DrawableIds.dot_blur);
                }
            }
            try{
                goodsNameView.setText(goodsList.get(pos).goodsName);
                if(goodsList.get(pos) != null && !StringUtil.isBlank(goodsList.get(pos).taobaoGoodUrl)){
                    taobaoButton.setVisibility(View.VISIBLE);

                    taobaoButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean isTaobaoExit = AppUtils.isAppAvilible(context, "com.taobao.taobao");
                            if (isTaobaoExit) {  // 优先启动淘宝客户端
                                String url = "taobao://a.m.taobao.com/i"+goodsList.get(pos).itemId+".htm";
                                try{
                                    SpmTracker.ctrlClick("clickgoodsnative");
                                    Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
                                    context.startActivity(intent);
                                }catch (Exception e){
                                    Logger.e("slideshowview", "not found taobao activity");
                                    e.printStackTrace();
                                }
                            } else { // 启动h5地址
                                SpmTracker.ctrlClick("clickgoods");
                                Router.from(context).toUri(goodsList.get(pos).taobaoGoodUrl);
                            }
                        }
                    });

                }else{
                    taobaoButton.setVisibility(View.GONE);
                }
            }catch (Exception e){
                Logger.e("slideshowview", "update goods info failed");
                e.printStackTrace();
                goodsNameView.setText("");
                taobaoButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // For example, with 3 pages on page 2, a drag past the end moves state 1 to 0 without
            // settling, so isAutoPlay stays false and the pager goes to page 0. That move settles
            // (state 2, isAutoPlay true), so the next idle at page 0 does not jump back. With one
            // page, index 0 equals count minus 1, so setCurrentItem(0) leaves the page as it is.
            switch (arg0) {
                case 1:// 手势滑动中
                    isAutoPlay = false;
                    break;
                case 2:// 界面切换中
                    isAutoPlay = true;
                    break;
                case 0:// 滑动结束，即切换完毕或者加载完毕
                    // 当前为最后一张，此时从右向左滑，则切换到第一张
                    if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !isAutoPlay) {
                        viewPager.setCurrentItem(0);
                    }
                    // 当前为第一张，此时从左向右滑，则切换到最后一张
                    else if (viewPager.getCurrentItem() == 0 && !isAutoPlay) {
                        viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                    }
                    break;
            }
        }

    }

    /**
     * Created with the default Handler constructor, so it is bound to the Looper of the thread
     * that constructs the view.
     */
    static class SwitchHandler extends Handler
    {
        private final WeakReference<SlideShowView> viewRef;

        public SwitchHandler(SlideShowView slideShowView)
        {
            this.viewRef = new WeakReference<>(slideShowView);
        }

        @Override
        public void handleMessage(Message msg)
        {
            // get() may return null; the message is then ignored.
            SlideShowView slideShowView = viewRef.get();
            if (slideShowView != null)
            {
                slideShowView.viewPager.setCurrentItem(slideShowView.currentPosition);
            }
        }
    }

    /**
     * Does nothing before the first render, while imageViews is still null.
     */
    private void releaseDrawables() {
        // This loop covers every old image view, whatever the size of the new list. Clearing the
        // callback keeps each drawable from invalidating its old view.
        if (imageViews != null) {
            for (int i = 0; i < imageViews.size(); i++) {
                ImageView rec_img = imageViews.get(i);
                Drawable dra = rec_img.getDrawable();
                if (dra != null) {
                    dra.setCallback(null);
                }
            }
        }
    }
}
