/*
 * Binds a PackageStrategyInfoDto into a card made of a rounded root, a background image, a left
 * icon, a title, a subtitle and a close button. initViews must run first so the view fields are
 * set. setItemInfo then hides the card for any other model type. Otherwise it applies the
 * shadowType style, fills the content, and attaches click handlers for the card body and the close
 * icon. Both images load asynchronously through ImageLoaderFacade, and each view change made in
 * their success callbacks is posted to the UI thread.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.packagelist.entity.PackageStrategyInfoDto;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.widget.view.roundcorner.RoundFrameLayout;

/**
 * 通用快递策略列表卡片
 *
 */

public class PackageStrategyCard extends BasePackageView{


    /**
     * View references filled by initViews from the inflated layout; the bind methods dereference
     * them without null checks, so initViews must have run before setItemInfo.
     */
    private ImageView iconView;
    private TextView titleView;
    private TextView contentView;
    private ImageView closeView;
    private ImageView backgroundView;
    private RoundFrameLayout rootView;

    public PackageStrategyCard(Context context) {
        this(context, null);
    }

    public PackageStrategyCard(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageStrategyCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        // The layout is attached to this view, so getChildAt(0) in applyCardStyle is the first
        // view the layout adds here.
        LayoutInflater.from(getContext()).inflate(R.layout.package_strategy_card_container, this, true);
        rootView = (RoundFrameLayout)findViewById(R.id.package_strategy_card_rootview);
        iconView = (ImageView)findViewById(R.id.package_strategy_img);
        titleView = (TextView)findViewById(R.id.package_strategy_title);
        contentView = (TextView)findViewById(R.id.package_strategy_content);
        closeView = (ImageView)findViewById(R.id.package_strategy_close);
        backgroundView = (ImageView)findViewById(R.id.package_strategy_bg);
    }

    @Override
    public void setItemInfo(BasePackageModel model) {
        // A null model also fails instanceof, so null hides the card instead of throwing; a valid
        // bind sets the card visible again because an earlier bind may have hidden it.
        if (!(model instanceof PackageStrategyInfoDto)) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }

        PackageStrategyInfoDto data = (PackageStrategyInfoDto)model;
        // Style is applied before content. When applyCardStyle returns early for an unknown
        // shadowType it touches no margins, but content and click binding still run.
        applyCardStyle(data);
        bindContent(data);
        bindButtonClick(data);
        bindCloseClick(data);
    }

    /**
     * Text views are set synchronously at the end, while the background and icon arrive later
     * through the loader callbacks.
     */
    private void bindContent(PackageStrategyInfoDto data) {
        // 1.背景图
        if (!TextUtils.isEmpty(data.backgroundUrl)) {
            // The background is shown only after a non-null bitmap has been rounded; a failed load
            // leaves backgroundView in whatever state it had.
            ImageLoaderFacade.getInstance().loadImage(data.backgroundUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String imgUrl) {
                    if (bitmap != null) {
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Rounds all four corners with a 12dp radius converted to pixels
                                // for the current context; a null result from the transform leaves
                                // the view unchanged.
                                Bitmap roundBitmap = RoundBitmapTransformation.transform(bitmap, DensityUtil.dp2px(mContext, 12.0F), RoundBitmapTransformation.CornerType.ALL);
                                if (roundBitmap != null) {
                                    backgroundView.setVisibility(View.VISIBLE);
                                    backgroundView.setImageBitmap(roundBitmap);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailed(Throwable e) {
                }
            });
        } else {
            // Without a URL the background is hidden, so an image from an earlier bind does not
            // stay visible.
            backgroundView.setVisibility(GONE);
        }



        // 2.左侧iconUrl
        if (TextUtils.isEmpty(data.iconUrl)) {
            iconView.setImageResource(R.drawable.package_list_package_default_icon);
        } else {

            ImageLoaderFacade.getInstance().loadImage(data.iconUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String imgUrl) {
                    // Falls back to the default icon when the bitmap is null or recycled, or when
                    // the callback's URL is empty or differs from the requested iconUrl, so an
                    // unusable bitmap is never drawn.
                    if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(imgUrl) || !imgUrl.equals(data.iconUrl)) {

                        UIThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iconView.setImageResource(R.drawable.package_list_package_default_icon);
                            }
                        });
                    } else {

                        UIThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iconView.setImageBitmap(bitmap);
                            }
                        });

                    }
                }

                @Override
                public void onFailed(Throwable e) {
                    // A load failure also shows the default icon, posted to the UI thread like the
                    // success branches.
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iconView.setImageResource(R.drawable.package_list_package_default_icon);
                        }
                    });
                }
            });
        }

        // 文案
        titleView.setText(data.title);

        contentView.setText(data.subtitle);
    }

    /**
     * Maps shadowType to a background, rootView corner radii and vertical margins for the first
     * child. For example, "top-middle" with newStyle true sets only the top margin to the
     * new-style item margin and leaves the bottom at 0, "all" sets both margins, and "middle" uses
     * a plain color, radius 0 and zero vertical margins.
     */
    private void applyCardStyle(PackageStrategyInfoDto model) {
        int topPadding = 0;
        int bottomPadding = 0;

        View childView = getChildAt(0);
        // shadowType must be non-null here, since a switch on a String calls hashCode on it;
        // values outside the four cases return before any layout params change.
        switch (model.shadowType) {

            case "middle":
                childView.setBackgroundResource(R.color.package_list_item_group_color);
                rootView.setRadius(0);
                break;

            // 独立一张卡片
            case "all":
                childView.setBackgroundResource(R.drawable.package_item_all_background);
                // Only the second and third of the four radius arguments receive the corner
                // dimension here; "top-middle" keeps just the second and "middle-bottom" just the
                // third.
                rootView.setRadius(0,
                        (int) getResources().getDimension(R.dimen.homepage_item_background_corner),
                        (int) getResources().getDimension(R.dimen.homepage_item_background_corner),
                        0);
                if (model.newStyle) {
                    bottomPadding = (int) mContext.getResources().getDimension(R.dimen.homepage_package_item_margin_new_style);
                    topPadding = (int) mContext.getResources().getDimension(R.dimen.homepage_package_item_margin_new_style);
                } else {
                    bottomPadding = (int) mContext.getResources().getDimension(R.dimen.homepage_package_item_margin);
                    topPadding = (int) mContext.getResources().getDimension(R.dimen.homepage_package_item_margin);
                }
                break;

            // 类似头部卡片
            case "top-middle":
                childView.setBackgroundResource(R.drawable.normal_package_item_header_background);
                rootView.setRadius(0,
                        (int) getResources().getDimension(R.dimen.homepage_item_background_corner),
                        0,
                        0);
                if (model.newStyle) {
                    topPadding = (int) mContext.getResources().getDimension(R.dimen.homepage_package_item_margin_new_style);
                } else {
                    topPadding = (int) mContext.getResources().getDimension(R.dimen.homepage_package_item_margin);
                }
                break;

            // 类似尾部卡片
            case "middle-bottom":
                childView.setBackgroundResource(R.drawable.package_item_footer_background);
                rootView.setRadius(0,
                        0,
                        (int) getResources().getDimension(R.dimen.homepage_item_background_corner),
                        0);
                if (model.newStyle) {
                    bottomPadding = (int) mContext.getResources().getDimension(R.dimen.homepage_package_item_margin_new_style);
                } else {
                    bottomPadding = (int) mContext.getResources().getDimension(R.dimen.homepage_package_item_margin);
                }
                break;

            default:
                return;
        }

        LinearLayout.LayoutParams childLayoutParams = null;
        // Missing params are replaced with full-width params at the item height dimension. Params
        // of any type other than LinearLayout.LayoutParams are left alone, and no margins are
        // applied to them.
        if (childView.getLayoutParams() == null) {
            childLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) mContext.getResources().getDimension(R.dimen.homepage_package_item_height));
        } else if (childView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            childLayoutParams = (LinearLayout.LayoutParams) childView.getLayoutParams();
        }
        if (childLayoutParams != null) {
            // Side margins are the same for every styled case; only the top and bottom margins
            // depend on shadowType and newStyle.
            childLayoutParams.leftMargin = (int) mContext.getResources().getDimension(R.dimen.homepage_item_to_screen_margin_with_background);
            childLayoutParams.rightMargin = (int) mContext.getResources().getDimension(R.dimen.homepage_item_to_screen_margin_with_background);
            childLayoutParams.topMargin = topPadding;
            childLayoutParams.bottomMargin = bottomPadding;
            childView.setLayoutParams(childLayoutParams);
        }
    }

    /**
     * Card taps are wired only when a clickButton with a non-empty buttonMark exists; otherwise
     * this call sets no listener.
     */
    private void bindButtonClick(PackageStrategyInfoDto model) {

        if(model != null && model.clickButton!=null && !TextUtils.isEmpty(model.clickButton.buttonMark)){
            setOnClickListener(new ButtonClickListener(mPresenter,mark,model.clickButton.buttonMark));
        }
    }

    private void bindCloseClick(PackageStrategyInfoDto model) {

        // The close icon gets a listener under the same rule, using closeButton's buttonMark with
        // the same presenter and mark.
        if(model != null && model.closeButton!=null && !TextUtils.isEmpty(model.closeButton.buttonMark)){
            closeView.setOnClickListener(new ButtonClickListener(mPresenter,mark,model.closeButton.buttonMark));

        }
    }


}
