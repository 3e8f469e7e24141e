/*
 * Shows goods pictures in a wrap-around horizontal pager, with a row of dots, a title and a link
 * button for the item in view. setDatas pads the list with a copy at each end and then rebuilds
 * the whole layout. The adapter serves one prebuilt image view per list entry. The page listener
 * maps the padding pages to real items and, once scrolling settles, jumps silently from a copy to
 * its real page. pictureViews holds one view per goodsList entry, and dotViews holds one view per
 * real item; these lists are rebuilt together on each call to setDatas.
 */
package com.milavan.wireless.logisticsdetail.presentation.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsDetailGoodsDO;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SlidePictureView extends FrameLayout {

    private ViewPager viewPager;

    /**
     * Kept from the constructor for inflating views, creating image views and routing link clicks.
     */
    private Context context;

    private List<AnyImageView> pictureViews;

    private List<View> dotViews;

    private TextView titleView;

    private Button taobaoButton;

    /**
     * After setDatas, a list of more than one item is padded, so index 0 and the last index are
     * copies rather than real items.
     */
    public List<LogisticsDetailGoodsDO> goodsList;

    public SlidePictureView(Context context) {
        this(context, null);
    }

    public SlidePictureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidePictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Rebuilds everything on each call. The padding is added to the given list itself, so that
     * list must support add, and the caller will see the extra entries.
     */
    public void setDatas(List<LogisticsDetailGoodsDO> goodsList){
        if(goodsList != null && goodsList.size() > 1) {
            //当有多个物品时，前后各增加一个，用于左右滑动无限循环使用
            LogisticsDetailGoodsDO lastGoodsDO = goodsList.get(0);
            LogisticsDetailGoodsDO firstGoodsDO = goodsList.get(goodsList.size() - 1);
            // Example: [A, B, C] becomes [C, A, B, C, A], with the real items at indexes 1 to 3.
            goodsList.add(0, firstGoodsDO);
            goodsList.add(lastGoodsDO);
        }
        this.goodsList = goodsList;

        // Detaches the drawables of the previous call's views before initViews replaces
        // pictureViews with a new list.
        releasePictureDrawables();

        initViews(context);
    }

    private void initData() {
        pictureViews = new ArrayList<>();
        dotViews = new ArrayList<>();
    }

    private void initViews(Context context) {
        // The lists must exist before createDotLayout and createPictureViews clear and fill them.
        initData();
        removeAllViews();
        removeAllViewsInLayout();

        // Old children are removed first so that a second call does not stack layouts. With
        // attachToRoot true, the returned view is this FrameLayout, so the lookups below search
        // the inflated layout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_product_picture, this,true);

        taobaoButton = (Button) view.findViewById(R.id.view_item_in_taobao);
        titleView = (TextView) view.findViewById(R.id.rec_name);

        // This must follow the inflate, because it looks up dotLayout inside this view.
        createDotLayout(context);
        createPictureViews();

        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        adjustPagerSize();
        viewPager.setFocusable(true);

        MyPagerAdapter adapter = new MyPagerAdapter();
        viewPager.setAdapter(adapter);
        // When the list is padded, page 1 is the first real item. With a single item, ViewPager
        // clamps this to the only page, 0.
        viewPager.setCurrentItem(1);

        // Dot 0 belongs to page 1, the first real item.
        updateDotSelection(0);
        // a single item has no padding copies, so its title sits at index 0
        titleView.setText(goodsList.get(goodsList.size() > 1 ? 1 : 0).goodsName);
        updateGoodsLink(goodsList.size() > 1 ? 1 : 0);

        viewPager.addOnPageChangeListener(new MyPageChangeListener());
    }

    private void adjustPagerSize() {
        // The pager is square, with the screen width on each side.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int sliderHeight = screenWidth;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                screenWidth, sliderHeight);
        viewPager.setLayoutParams(layoutParams);
    }

    private void createPictureViews() {
        pictureViews.clear();
        for (int i = 0; i < goodsList.size(); i++) {
            AnyImageView imageView = new AnyImageView(context);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            pictureViews.add(imageView);
        }
    }


    @NonNull
    private LinearLayout createDotLayout(Context context) {
        LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dotLayout);

        dotLayout.removeAllViews();
        dotViews.clear();
        // A padded list of n+2 entries gets n dots. For a single item, size minus 2 is -1, so the
        // loop makes no dots and the layout is hidden below.
        for (int i = 0; i < goodsList.size() - 2; i++) {
            ImageView dotView = new ImageView(context);
            // Each dot is a 12dp square with a 3dp left margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 12), DensityUtil.dip2px(context, 12));
            params.leftMargin = DensityUtil.dip2px(context, 3);
            dotLayout.addView(dotView, params);
            dotViews.add(dotView);
        }

        if (goodsList.size() == 1) {
            dotLayout.setVisibility(INVISIBLE);
        }
        return dotLayout;
    }

    private void updateDotSelection(int currentPosition) {
        // An index outside the range 0 to dotViews.size()-1 leaves every dot blurred.
        for (int i = 0; i < dotViews.size(); i++) {
            if (i == currentPosition) {
                dotViews.get(currentPosition).setBackgroundResource(R.drawable.dot_focus);
            } else {
                dotViews.get(i).setBackgroundResource(R.drawable.dot_blur);
            }
        }
    }

    private void updateGoodsLink(final int goodsIndex){
        // The button is shown only for a non-null item with a non-blank URL; otherwise it is
        // hidden.
        if(goodsList.get(goodsIndex)!=null && !StringUtil.isBlank(goodsList.get(goodsIndex).taobaoGoodUrl)) {
            taobaoButton.setVisibility(VISIBLE);
            taobaoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // goodsIndex is captured when the listener is built, and the URL is read from
                    // the list at click time.
                    Router.from(context).toUri(goodsList.get(goodsIndex).taobaoGoodUrl);
                }
            });
        }else{
            taobaoButton.setVisibility(GONE);
        }
    }


    /**
     * Pages are the prebuilt views from pictureViews, and each view serves as its own key object.
     */
    public class MyPagerAdapter extends PagerAdapter {

        private MyPagerAdapter() {
        }

        @Override
        public int getCount() {
            return pictureViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // This only detaches the page; the view stays in pictureViews and is added again when
            // the page is instantiated.
            container.removeView(pictureViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = (ImageView) pictureViews.get(position);
            // The default picture is set first, so it remains if the URL is empty.
            imageView.setImageResource(R.drawable.view_product_default_itempic);
            String imageUrl = goodsList.get(position).allPicUrl;
            if (!TextUtils.isEmpty(imageUrl)) {
                AnyImageViewParam anyImageViewParam = new AnyImageViewParam();
                anyImageViewParam.setImageURI(Uri.parse(imageUrl));
                anyImageViewParam.setPlaceholderImage(R.drawable.view_product_default_itempic);
                anyImageViewParam.setFailureImage(R.drawable.view_product_default_itempic);
                // The same default drawable serves as both the placeholder and the failure image.
                ImageLoaderFacade.getInstance().loadImage4(imageView, anyImageViewParam);
            }
            container.addView(pictureViews.get(position));

            return pictureViews.get(position);
        }

        @Override
        public void startUpdate(ViewGroup container) {

        }

        @Override
        public void finishUpdate(ViewGroup container) {

        }

        @Override
        public Parcelable saveState() {
            // Returning null keeps no adapter state across saves.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }
    }

    public class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Set on each page selection and cleared after the idle check, so an idle state with no
         * new selection causes no jump.
         */
        private boolean isChanged = false;

        private MyPageChangeListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            isChanged = true;
            // With [C, A, B, C, A], position 0 maps to 3 (C, dot 2) and position 4 maps to 1 (A,
            // dot 0). Positions 1 to 3 stay as they are and use dot position - 1.
            if (position == 0) {
                position = goodsList.size() - 2;
            } else if (position == goodsList.size() - 1) {
                position = 1;
            }
            updateDotSelection(position - 1);
            titleView.setText(goodsList.get(position).goodsName);
            updateGoodsLink(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // once scrolling stops on a padding copy, jump to the matching real item without animation
            if (state == ViewPager.SCROLL_STATE_IDLE && isChanged) {
                isChanged = false;
                // Page count-1 copies the first real item, so the pager moves to 1; page 0 copies
                // the last real item, so it moves to count-2 (3 in the example). Passing false
                // skips the animation.
                if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                    viewPager.setCurrentItem(1, false);
                } else if (viewPager.getCurrentItem() == 0) {
                    viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 2, false);
                }
            }

        }
    }

    private void releasePictureDrawables(){
        // This is null on the first setDatas call, because initData has not yet run.
        if (pictureViews == null) {
            return;
        }

        for (int i = 0; i < pictureViews.size(); i++) {
            ImageView imageView = (ImageView) pictureViews.get(i);
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                // Clearing the callback unlinks the drawable from the view it was drawn in.
                drawable.setCallback(null);
            }
        }
    }

}
