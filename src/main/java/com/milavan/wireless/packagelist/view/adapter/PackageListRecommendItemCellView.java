/*
 * Binds one recommended product cell. setItemInfo hides the view unless the model is a
 * PackageRecommendItemDataDTO, then makes the image square at half the screen width less 24dp and
 * loads a resized image URL. The bitmap gets rounded top corners, and the method also sets the
 * title and price and a click listener that forwards the product's buttonMark to the presenter.
 * The image view's tag holds the URL of the latest bind, and the load callback compares against
 * it, so a late result from an earlier bind is not shown.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.packagelist.entity.PackageRecommendItemDataDTO;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.tao.util.ImageStrategyDecider;

public class PackageListRecommendItemCellView extends BasePackageView {


    private ImageView imageView;
    private TextView title;
    private TextView priceTextView;

    public PackageListRecommendItemCellView(Context context) {
        this(context, null);
    }

    public PackageListRecommendItemCellView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageListRecommendItemCellView(Context context, @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {

        LayoutInflater.from(getContext()).inflate(R.layout.package_list_recommend_item, this, true);

        imageView = (ImageView) findViewById(R.id.home_recommend_imageview);
        title = (TextView) findViewById(R.id.home_recommend_content_textview);
        priceTextView = (TextView) findViewById(R.id.home_recommend_price_textview);
    }

    @Override
    public void setItemInfo(BasePackageModel model) {

        if (model == null || !(model instanceof PackageRecommendItemDataDTO)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        final PackageRecommendItemDataDTO dto = (PackageRecommendItemDataDTO) model;
        String iconUrl = dto.goodIconUrl;
        // A protocol-relative value starting with "//" gets "https:" put in front; anything
        // already starting with "http" is kept as is.
        if (iconUrl != null && !iconUrl.startsWith("http")) {
            iconUrl = "https:" + iconUrl;
        }
        // Half of the screen width minus 24dp: with a 1080-pixel width and 24dp coming to 72
        // pixels, (1080 - 72) / 2 = 504 pixels.
        int width = (DroidUtils.getDisplayMetrics(getContext()).widthPixels - DensityUtil.dip2px(getContext(), 24)) / 2;

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // When the image has no layout params, only the load URL uses the computed width.
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = width;
        }

        // A null URL stays null; otherwise decideUrl gets the square size, and its result is both
        // what is loaded and what is put in the tag.
        final String imageUrl = iconUrl == null ? null : ImageStrategyDecider.decideUrl(iconUrl, width, width, null);
        imageView.setTag(imageUrl);
        // With no URL the image is cleared so a bitmap from an earlier bind does not remain.
        if (imageUrl == null) {
            imageView.setImageDrawable(null);
        } else {
            ImageLoaderSupport.on().loadImage(imageUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String s) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the UI thread and applies the bitmap only while the tag
                            // still equals this bind's URL; a later bind with a different or null
                            // URL makes the check fail.
                            if (imageView != null && imageUrl.equals(imageView.getTag())) {
                                // The bitmap is rounded with a 4dp radius on the top corners only.
                                imageView.setImageBitmap(RoundBitmapTransformation.roundCorners(bitmap, DensityUtil.dip2px(getContext(), 4), RoundBitmapTransformation.CornerType.TOP));
                            }
                        }
                    });
                }

                @Override
                public void onFailed(Throwable throwable) {

                }
            });
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // dto is final and captured, so the click uses this bind's goodClick.buttonMark
                // together with this view's mPackageMark.
                mPresenter.packageButtonClick(mPackageMark, dto.goodClick.buttonMark);
            }
        });

        title.setText(dto.goodName.text);
        priceTextView.setText(dto.goodMoney.text);


    }
}
