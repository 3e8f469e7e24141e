/*
 * Lays out up to three promotion images: one on the left at full height, and two on the right
 * split top and bottom. Sizes come from the screen width and three ratios read from remote config.
 * setImageResources is the entry point. It refreshes the ratios and the available width, then each
 * bind method sizes its slot, loads the image, stores the link for clicks and logs a show event.
 * One shared listener handles clicks on all three slots and picks the stored link by view id.
 */
package com.milavan.wireless.grk.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.anyimageview.AnyImageView;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.grk.rpc.entity.GrkCategoryHeaderItemEntity;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.utils.DensityUtil;

import java.util.HashMap;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.SpmTracker;
import unnamed.ConfigManager;

public class StaggeredView extends RelativeLayout {
    private AnyImageView leftImageView;
    private AnyImageView rightTopImageView;
    private AnyImageView rightBottomImageView;

    /**
     * Width divided by height for the whole block. Like the two ratios below, it is overwritten by
     * config on each setImageResources call, and its current value is the fallback the next time
     * config is read.
     */
    private float widthHeightRatio = 1.64f;
    private float leftWidthRatio = 0.5f;
    private float topHeightRatio = 0.56f;

    private String leftUrl;
    private String rightTopUrl;
    private String rightBottomUrl;

    public StaggeredView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public StaggeredView(Context context) {
        this(context, null);
    }

    public StaggeredView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.grk_staggered_view, this, true);
        leftImageView = findViewById(R.id.left_image);
        rightTopImageView = findViewById(R.id.right_top_image);
        rightBottomImageView = findViewById(R.id.right_bottom_image);
    }

    public void setImageResources(List<GrkCategoryHeaderItemEntity> resource) {
        if (resource != null && resource.size() > 0) {
            // A config value that is not a float makes Float.parseFloat throw
            // NumberFormatException.
            widthHeightRatio = Float.parseFloat(ConfigManager.getInstance().getConfig("home", "grk_width_height_ratio", String.valueOf(widthHeightRatio)));
            leftWidthRatio = Float.parseFloat(ConfigManager.getInstance().getConfig("home", "grk_left_width_ratio", String.valueOf(leftWidthRatio)));
            topHeightRatio = Float.parseFloat(ConfigManager.getInstance().getConfig("home", "grk_top_height_ratio", String.valueOf(topHeightRatio)));


            // The available width is the screen width minus 30 dp, and all three slots are sized
            // from it.
            int viewWidth = getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(getContext(), 30);
            bindLeftImage(viewWidth, resource);
            bindRightTopImage(viewWidth, resource);
            bindRightBottomImage(viewWidth, resource);

        }
    }

    private void bindLeftImage(int viewWidth, List<GrkCategoryHeaderItemEntity> resource) {
        if (leftImageView == null) {
            return;
        }
        // Example: with viewWidth 1000 and the default ratios, the left slot is 500 px wide and
        // 609 px high, from 1000 / 1.64 = 609.75 truncated.
        int width = (int) (viewWidth * leftWidthRatio);
        int height = (int) (viewWidth / widthHeightRatio);
        // The cast relies on the slot being a direct child of this RelativeLayout, as set up by
        // the inflated layout.
        RelativeLayout.LayoutParams params = (LayoutParams) leftImageView.getLayoutParams();
        params.width = width;
        params.height = height;
        leftImageView.setLayoutParams(params);

        ImageLoader.getInstance().loadImage(leftImageView, resource.get(0).categoryIcon);
        // The link is stored for the shared click listener, which reads it at tap time.
        leftUrl = resource.get(0).categoryLinkUrl;

        leftImageView.setOnClickListener(mListener);

        HashMap<String,String> params2 = new HashMap<>();
        params2.put("url", leftUrl);
        SpmTracker.trackShowWithParams("Page_GRKPage","promotionshow", params2);

    }

    private void bindRightTopImage(int viewWidth, List<GrkCategoryHeaderItemEntity> resource) {
        // With fewer than two entries this slot is hidden and its URL cleared.
        if (rightTopImageView == null) {
            return;
        }
        if (resource.size() < 2) {
            rightTopImageView.setVisibility(View.INVISIBLE);
            rightTopUrl = null;
            return;
        }
        rightTopImageView.setVisibility(View.VISIBLE);
        // The right column takes the width left over from the left slot. With the same numbers,
        // that is 500 px wide and 341 px high, from 609.75 × 0.56 = 341.46.
        int width = (int) (viewWidth * (1f - leftWidthRatio));
        int height = (int) (viewWidth / widthHeightRatio * topHeightRatio);

        RelativeLayout.LayoutParams params = (LayoutParams) rightTopImageView.getLayoutParams();
        params.width = width;
        params.height = height;
        rightTopImageView.setLayoutParams(params);

        ImageLoader.getInstance().loadImage(rightTopImageView, resource.get(1).categoryIcon);
        rightTopUrl = resource.get(1).categoryLinkUrl;

        rightTopImageView.setOnClickListener(mListener);

        HashMap<String, String> params2 = new HashMap<>();
        params2.put("url", rightTopUrl);
        SpmTracker.trackShowWithParams("Page_GRKPage", "promotionshow", params2);

    }

    private void bindRightBottomImage(int viewWidth, List<GrkCategoryHeaderItemEntity> resource) {
        // With fewer than three entries this slot is hidden and its URL cleared.
        if (rightBottomImageView == null) {
            return;
        }
        if (resource.size() < 3) {
            rightBottomImageView.setVisibility(View.INVISIBLE);
            rightBottomUrl = null;
            return;
        }
        rightBottomImageView.setVisibility(View.VISIBLE);
        int width = (int) (viewWidth * (1f - leftWidthRatio));
        // The bottom slot gets the remaining share of the height. Here 609.75 × 0.44 = 268.29
        // gives 268 px, and the two right slots together are 609 px high, the same as the left
        // slot.
        int height = (int) (viewWidth / widthHeightRatio * (1f - topHeightRatio));

        RelativeLayout.LayoutParams params = (LayoutParams) rightBottomImageView.getLayoutParams();
        params.width = width;
        params.height = height;

        rightBottomImageView.setLayoutParams(params);

        ImageLoader.getInstance().loadImage(rightBottomImageView, resource.get(2).categoryIcon);

        rightBottomUrl = resource.get(2).categoryLinkUrl;

        rightBottomImageView.setOnClickListener(mListener);

        HashMap<String, String> params2 = new HashMap<>();
        params2.put("url", rightBottomUrl);
        SpmTracker.trackShowWithParams("Page_GRKPage", "promotionshow", params2);

    }

    /**
     * This field is initialised before any constructor body runs, so it is ready for the bind
     * methods. It picks the stored link by the tapped view's id, routes to it and logs a click
     * with that link.
     */
    private View.OnClickListener mListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if(id == R.id.left_image){
                Router.from(getContext()).toUri(leftUrl);
                HashMap<String, String> params = new HashMap<>();
                params.put("url", leftUrl);
                SpmTracker.ctrlClick("Page_GRKPage", "promotionclick", params);

            }else if(id == R.id.right_top_image){
                Router.from(getContext()).toUri(rightTopUrl);
                HashMap<String, String> params = new HashMap<>();
                params.put("url", rightTopUrl);

                SpmTracker.ctrlClick("Page_GRKPage", "promotionclick", params);

            }else if(id == R.id.right_bottom_image){
                Router.from(getContext()).toUri(rightBottomUrl);
                HashMap<String, String> params = new HashMap<>();
                params.put("url", rightBottomUrl);

                SpmTracker.ctrlClick("Page_GRKPage", "promotionclick", params);
            }
        }
    };
}
