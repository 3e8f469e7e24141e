/*
 * Renders one package-list row with an optional highlighted text line, a red-dot marker, a row of
 * small rounded thumbnails and an optional divider and footer, styled from a
 * PackageExpectedTimeOrFavouriteDTO. initViews inflates the layout and caches its child views, so
 * it must run before setItemInfo, which writes to those cached views on every bind. Binding hides
 * the whole view for any other model type, rebuilds the thumbnails, sets shadow margins through
 * setShadowBackground, sets the root background, and installs or clears a click handler that sends
 * the DTO's buttonMark to the presenter.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.packagelist.entity.PackageExpectedTimeOrFavouriteDTO;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.tao.util.ImageStrategyDecider;

import java.util.ArrayList;
import java.util.List;

public class PackageExpectedTimeOrFavouriteView extends BasePackageView {

    private LinearLayout mRootView;
    private TextView mContentTextView;
    private LinearLayout imageListLayout;
    private ImageView mRedPointImage;
    private View mDividerView;
    private View footerView;

    /**
     * Vertical margin in dp above and below each thumbnail, reset on every bind: 11 when a divider
     * is shown, 8 otherwise.
     */
    private int imageVerticalMargin;

    public PackageExpectedTimeOrFavouriteView(Context context) {
        this(context, null);
    }

    public PackageExpectedTimeOrFavouriteView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageExpectedTimeOrFavouriteView(Context context,
                                              @Nullable AttributeSet attrs,
                                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        // Attaches the inflated layout to this view, so the field lookups below find its children
        // and stay valid for all later binds.
        LayoutInflater.from(getContext()).inflate(R.layout.package_expected_time_or_favourite_item, this, true);
        mRootView = (LinearLayout) findViewById(R.id.rootview);
        mContentTextView = (TextView) findViewById(R.id.tv_content);
        imageListLayout = (LinearLayout) findViewById(R.id.layout_package_image_list);
        mRedPointImage = (ImageView) findViewById(R.id.red_point);
        mDividerView = findViewById(R.id.view_divider);
        footerView=findViewById(R.id.view_holder_footer);
    }

    @Override
    public void setItemInfo(BasePackageModel basePackageModel) {
        // If the model has another type, the view shows nothing rather than the content of its
        // previous bind.
        if (!(basePackageModel instanceof PackageExpectedTimeOrFavouriteDTO)) {
            setVisibility(View.GONE);
            return;
        }
        final PackageExpectedTimeOrFavouriteDTO expectedTimeDto = (PackageExpectedTimeOrFavouriteDTO) basePackageModel;
        setVisibility(View.VISIBLE);

        // Text shows only when both the wrapper and its text are non-empty; an empty highlight
        // field makes highlightText set the plain text.
        if (expectedTimeDto.text != null && !TextUtils.isEmpty(expectedTimeDto.text.text)) {
            mContentTextView.setVisibility(View.VISIBLE);
            highlightText(mContentTextView, expectedTimeDto.text.text, expectedTimeDto.text.highlightText, expectedTimeDto.text.highlightTextColor);
        } else {
            mContentTextView.setVisibility(View.GONE);
        }

        mRedPointImage.setVisibility(expectedTimeDto.showRedPoint ? View.VISIBLE : View.GONE);

        // A top divider also selects normal weight and 11dp thumbnail margins; without it the text
        // is bold and the margins shrink to 8dp.
        if (expectedTimeDto.topDivider) {
            mDividerView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
            imageVerticalMargin=11;
            mContentTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        } else {
            mDividerView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            imageVerticalMargin=8;
            mContentTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        // Cleared first so thumbnails from an earlier bind never pile up; a null or empty image
        // list leaves the row empty.
        imageListLayout.removeAllViews();
        if (expectedTimeDto.images != null && expectedTimeDto.images.size() > 0) {
            for (String picUrl : expectedTimeDto.images) {
                ImageView imageView = new ImageView(mContext);
                setImagePic(imageView, picUrl, true);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Each thumbnail is 24dp square with a 4dp left gap, and with topDivider set its
                // top and bottom margins are dip2px(11) each; setImagePic requests the image at
                // 28dp, and FIT_XY scales it to this 24dp box.
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(),24f), DensityUtil.dip2px(getContext(),24f));
                imageParams.setMargins(DensityUtil.dip2px(mContext,4), DensityUtil.dip2px(mContext,imageVerticalMargin), 0, DensityUtil.dip2px(mContext,imageVerticalMargin));
                imageListLayout.addView(imageView, imageParams);
            }
        }

        // Must run before the next line because it may replace an empty backgroundStrokeColor on
        // the DTO with a default, which the root background then uses.
        setShadowBackground(expectedTimeDto);

        Drawable drawable = backgroundBuilder.withStrokeColor(expectedTimeDto.backgroundStrokeColor).buildBackground(getContext(), expectedTimeDto.shadowType, expectedTimeDto.backgroundStyle);
        mRootView.setBackground(drawable);

        // Both branches set clickable and the listener, so a view rebound without a buttonMark
        // loses the handler of its previous item.
        if (!TextUtils.isEmpty(expectedTimeDto.buttonMark)) {
            mRootView.setClickable(true);
            mRootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the dot on screen only; the DTO flag stays set, so binding the same
                    // DTO again shows the dot again.
                    if(expectedTimeDto.showRedPoint){
                        mRedPointImage.setVisibility(View.GONE);
                    }
                    // mPresenter and mPackageMark are inherited fields, read when the click
                    // happens rather than at bind time.
                    mPresenter.packageButtonClick(mPackageMark, expectedTimeDto.buttonMark);
                }
            });
        } else {
            mRootView.setOnClickListener(null);
            mRootView.setClickable(false);
        }
    }

    /**
     * Asks ImageStrategyDecider for a URL sized to 28dp square and loads it; the callback may
     * arrive off the main thread, so the bitmap is rounded with 4dp corners and set on the UI
     * thread.
     */
    public void setImagePic(final ImageView imageView, String picUrl, boolean isRound) {

        ImageLoaderSupport.on().loadImage(
                ImageStrategyDecider.decideUrl(picUrl, DensityUtil.dip2px(getContext(),28f), DensityUtil.dip2px(getContext(),28f), null),
                new ILoadCallback() {
                    @Override
                    public void onCompleted(final Bitmap bitmap, String s) {
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(RoundBitmapTransformation.roundCorners(bitmap, DensityUtil.dp2px(mContext, 4), RoundBitmapTransformation.CornerType.ALL));
                            }
                        });
                    }

                    @Override
                    public void onFailed(Throwable throwable) {

                    }
                });
    }

    /**
     * Sets the background and margins of this view's first child from the DTO's shadowType: the
     * side margins always use the screen-edge dimension, and the vertical margins are set only on
     * shadowed edges. It also writes a default stroke color into the DTO when none is set.
     */
    public void setShadowBackground(PackageExpectedTimeOrFavouriteDTO expectedTimeOrFavouriteItem) {

        View view = this.getChildAt(0);

        if (TextUtils.isEmpty(expectedTimeOrFavouriteItem.backgroundStrokeColor)) {
            expectedTimeOrFavouriteItem.backgroundStrokeColor = "0xFFFFFF";
        }

        view.setBackground(backgroundBuilder.withStrokeColor(expectedTimeOrFavouriteItem.backgroundStrokeColor).buildBackground(getContext(), expectedTimeOrFavouriteItem.shadowType, expectedTimeOrFavouriteItem.backgroundStyle));
        int topDistance = 0;
        int bottomDistance = 0;

        // the shadowed edges get the item margin
        switch (expectedTimeOrFavouriteItem.shadowType) {
            // For example, "top-middle" gives a top margin of homepage_package_item_margin and a
            // bottom margin of 0, and any unlisted value gives 0 for both; shadowType must be
            // non-null, since a switch on a String dereferences it.
            case "all":
                topDistance = (int)mContext.getResources().getDimension(R.dimen.homepage_package_item_margin);
                bottomDistance = (int)mContext.getResources().getDimension(R.dimen.homepage_package_item_margin);
                break;
            case "top-middle":
                topDistance = (int)mContext.getResources().getDimension(R.dimen.homepage_package_item_margin);
                break;
            case "middle-bottom":
                bottomDistance = (int)mContext.getResources().getDimension(R.dimen.homepage_package_item_margin);
                break;
        }

        LinearLayout.LayoutParams layoutParams = null;

        // With no existing params a new full-width, 84dp-tall set is created; params of another
        // type are left as they are and no margins are applied.
        if (view.getLayoutParams() == null) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(mContext, 84f));
        } else {
            if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            }
        }

        if (layoutParams != null) {
            layoutParams.leftMargin = layoutParams.rightMargin = (int) mContext.getResources().getDimension(R.dimen.homepage_item_to_screen_margin_with_background);
            layoutParams.topMargin = topDistance;
            layoutParams.bottomMargin = bottomDistance;
            view.setLayoutParams(layoutParams);
        }

    }


    // colors every case-insensitive occurrence of targetContent within content
    public void highlightText(TextView target, String content, String targetContent, String color) {
        // A null content or target returns early, so the TextView keeps its previous text.
        if (content == null || target == null) {
            return;
        }
        if (TextUtils.isEmpty(targetContent)) {
            target.setText(content);
            return;
        }

        // Matching uses lower-cased copies, but the spans go on the original content, so its
        // casing shows unchanged.
        String lowerContent = content.toLowerCase();
        targetContent = targetContent.toLowerCase();

        List<Integer> contentIndices = new ArrayList<>();
        int index = lowerContent.indexOf(targetContent);
        while (index != -1) {
            contentIndices.add(index);
            // Searching again from index + 1 also finds overlapping matches: content "aaa" with
            // target "aa" gives indices 0 and 1, and so spans [0,2) and [1,3).
            index = lowerContent.indexOf(targetContent, index + 1);
        }
        SpannableString spannableString = new SpannableString(content);
        int targetContentLength = targetContent.length();
        if (contentIndices.size() > 0) {
            for (Integer contentIndex : contentIndices) {
                // color is expected as "0xRRGGBB", e.g. "0xFF6600" becomes "#FF6600". A null or
                // unparsable color falls back to the target's current text color.
                spannableString.setSpan(new ForegroundColorSpan(parseColor(color, target.getCurrentTextColor())), contentIndex, contentIndex + targetContentLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        target.setText(spannableString);
    }
}
