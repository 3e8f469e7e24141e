/*
 * Binds an empty-state model of the package list to a fixed layout of icon, banner, title,
 * description, action button and a lazily inflated bottom button. initViews inflates the layout
 * and caches the child views, so it must run before setItemInfo, which reads those cached views on
 * every bind. setItemInfo shows or hides each part from the model's fields and routes button
 * clicks to the presenter with the button's mark. It then picks an item height and a background,
 * divider and button style. Heights take effect through setItemHeightDp, which applies them on a
 * later pass of the view's message queue.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.commonlibrary.utils.DeviceUtils;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageEmptyDTO;
import com.milavan.wireless.packagelist.presentation.PackageListStylePresenter;
import com.milavan.wireless.packagelist.view.adapter.anchor.PackageAnchorVersion;
import com.milavan.wireless.utils.DensityUtil;

import unnamed.DarkModeImageResolver;
import unnamed.StatisticsTracker;

/**
 * 包裹列表空状态提示View
 */
public class PackageEmptyView extends BasePackageView {

    /**
     * When the model carries a non-empty URL list, bannerGallery replaces the single iconImage and
     * the icon is set to GONE.
     */
    private ImageView iconImage, descImage;
    private PackageBanner3DGalleyView bannerGallery;

    private TextView titleView;
    private TextView descView;
    private TextView actionButton;
    //底部按钮视图
    private ViewStub bottomStub;
    /**
     * Stays null until the bottom stub is first inflated; a non-null value also shows that the
     * stub has already been replaced, so it is never inflated twice.
     */
    private TextView bottomButton;

    private View bgNewStyleView;
    private View dividerNewStyleView;
    private RelativeLayout rootLayout;

    public PackageEmptyView(Context context) {
        this(context, null);
    }

    public PackageEmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        // Attaching with true makes this view the parent of the inflated layout, so the
        // findViewById calls below search that tree.
        LayoutInflater.from(getContext()).inflate(R.layout.package_empty_view, this, true);
        rootLayout = (RelativeLayout) findViewById(R.id.layout_rootview);
        iconImage = (ImageView) findViewById(R.id.package_empty_image);
        bannerGallery = (PackageBanner3DGalleyView) findViewById(R.id.package_empty_banner);
        descImage = (ImageView) findViewById(R.id.package_empty_desc_image);

        titleView = (TextView) findViewById(R.id.package_empty_title);
        descView = (TextView) findViewById(R.id.package_empty_desc);
        actionButton = (TextView) findViewById(R.id.package_empty_button);
        // The stub is left uninflated here; setItemInfo inflates it only when a model has a bottom
        // button with a mark.
        bottomStub = (ViewStub) findViewById(R.id.send_package_bottom);

        bgNewStyleView = findViewById(R.id.bg_new_style_view);
        dividerNewStyleView = findViewById(R.id.divider_new_style_view);

        adjustLayout();
    }

    @Override
    public void setItemInfo(BasePackageModel basePackageModel) {
        // Any other model type hides the whole item and leaves the children untouched, so a
        // recycled view keeps its old content until a PackageEmptyDTO is bound.
        if (!(basePackageModel instanceof PackageEmptyDTO)) {
            setVisibility(GONE);
            return;
        }

        final PackageEmptyDTO packageDto = (PackageEmptyDTO) basePackageModel;

        if (!TextUtils.isEmpty(packageDto.iconImageUrl)) {
            iconImage.setVisibility(VISIBLE);
            //设置暗黑风格
            if (ThemeUtils.INSTANCE.isDarkMode(mContext)) {
                // The converted URL is written back into the model, so after this bind the model's
                // field holds the dark-mode URL.
                packageDto.iconImageUrl = DarkModeImageResolver.INSTANCE.toDarkModeUrl(packageDto.iconImageUrl);
            }
            ImageLoaderFacade.getInstance().loadImage(iconImage, packageDto.iconImageUrl);
        } else {
            // INVISIBLE keeps the icon's space in the layout, unlike the GONE used for the
            // description.
            iconImage.setVisibility(INVISIBLE);
        }

        // Runs after the icon block, so a non-empty list overrides the icon visibility set above.
        if ((packageDto.iconImageUrlList != null) && (!packageDto.iconImageUrlList.isEmpty())) {
            bannerGallery.setVisibility(VISIBLE);
            iconImage.setVisibility(GONE);
            bannerGallery.setData(packageDto.iconImageUrlList);
        } else {
            bannerGallery.setVisibility(GONE);
        }

        if (packageDto.title != null && !TextUtils.isEmpty(packageDto.title.text)) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(packageDto.title.text);
        } else {
            titleView.setVisibility(INVISIBLE);
        }

        if (packageDto.des != null && !TextUtils.isEmpty(packageDto.des.text)) {
            descView.setVisibility(VISIBLE);
            descView.setText(packageDto.des.text);
        } else {
            descView.setVisibility(GONE);
        }

        // The start icon depends only on des.startIcon, so it can show while the description text
        // is hidden because des.text is empty.
        if (packageDto.des != null && !TextUtils.isEmpty(packageDto.des.startIcon)) {
            descImage.setVisibility(VISIBLE);
            ImageLoaderFacade.getInstance().loadImage(descImage, packageDto.des.startIcon);
        } else {
            descImage.setVisibility(GONE);
        }

        // The button shows only when its mark is non-empty, since the click passes that mark on;
        // the button text is set as given and may be empty.
        if (packageDto.packageActionButton != null && !TextUtils.isEmpty(packageDto.packageActionButton.buttonMark)) {

            actionButton.setVisibility(VISIBLE);
            actionButton.setText(packageDto.packageActionButton.buttonText);

            // Each bind installs a new listener that captures this bind's model, so a click
            // reports the mark of the model bound most recently.
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The presenter is checked at click time, so a presenter set after binding
                    // still receives the click.
                    if (mPresenter != null) {
                        mPresenter.packageButtonClick(mark, packageDto.packageActionButton.buttonMark);
                    }
                }
            });

        } else {
            actionButton.setVisibility(INVISIBLE);
        }

        if (packageDto.bottomActionButton != null && !TextUtils.isEmpty(packageDto.bottomActionButton.buttonMark)) {
            if (bottomStub != null) {
                if(bottomButton==null){
                    // inflate() replaces the stub with its layout, whose root is cast to
                    // FrameLayout before the button is looked up inside it.
                    FrameLayout frameLayout = (FrameLayout) bottomStub.inflate();
                    bottomButton = (TextView) frameLayout.findViewById(R.id.send_package_empty_bottom);
                    //埋点统计
                    StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "PkgList_PostCoupon");
                }

                bottomStub.setVisibility(VISIBLE);
                bottomButton.setVisibility(VISIBLE);
                bottomButton.setText(packageDto.bottomActionButton.buttonText);
                bottomButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPresenter != null) {
                            mPresenter.packageButtonClick(mark, packageDto.bottomActionButton.buttonMark);
                        }
                    }
                });
            }

        } else {
            // Without a bottom button only an already inflated button is hidden; an uninflated
            // stub stays untouched.
            if (bottomButton != null) {
                bottomButton.setVisibility(View.GONE);
            }
        }
        //样式 presenter 指定高度时居中并使用其高度
        if (mPresenter != null && mPresenter instanceof PackageListStylePresenter) {
            // A style presenter's height overrides every newStyle rule below, and the content is
            // centred in the root layout.
            rootLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            this.setItemHeightDp(((PackageListStylePresenter) mPresenter).getItemHeightDp());
        } else {
            if (packageDto.newStyle) {
                // Relies on the bottom-button block above having run first in this bind. Example:
                // newStyle with a visible bottom button gives 215 dp; without it 185 dp under the
                // new anchor style or 210 dp otherwise; a model that is not newStyle gets 195 dp.
                if (bottomButton != null && bottomButton.getVisibility() == VISIBLE) {
                    this.setItemHeightDp(215);
                } else {
                    if (PackageAnchorVersion.Companion.isNewStyle()) {
                        this.setItemHeightDp(185);
                    } else {
                        this.setItemHeightDp(210);
                    }
                }
            } else {
                this.setItemHeightDp(195);
            }
        }

        // Both branches set equal left and right margins from a dimension resource, truncated to
        // whole pixels.
        ViewGroup.MarginLayoutParams bgNewStyleLayoutParams = (ViewGroup.MarginLayoutParams) bgNewStyleView.getLayoutParams();
        // In the V9 home style the background always shows and the divider is hidden whatever
        // newStyle says, and the button style follows the device setting.
        if (DeviceUtils.INSTANCE.isHomeV9Style()) {
            dividerNewStyleView.setVisibility(GONE);
            if (bgNewStyleLayoutParams != null) {
                bgNewStyleLayoutParams.leftMargin = (int) mContext.getResources().getDimension(R.dimen.homepage_item_to_screen_margin_with_background_v9);
                bgNewStyleLayoutParams.rightMargin = bgNewStyleLayoutParams.leftMargin;
            }
            bgNewStyleView.setVisibility(VISIBLE);
            setButtonStyle(DeviceUtils.INSTANCE.isDefaultButtonStyle());
        } else {
            // Outside V9 the default button style is always used, and newStyle alone decides
            // background, divider and the action button's top margin (18.5 dp versus 15 dp,
            // converted to pixels).
            setButtonStyle(true);
            if (bgNewStyleLayoutParams != null) {
                bgNewStyleLayoutParams.leftMargin = (int) mContext.getResources().getDimension(R.dimen.homepage_item_to_screen_margin_with_background);
                bgNewStyleLayoutParams.rightMargin = bgNewStyleLayoutParams.leftMargin;
            }
            if (packageDto.newStyle) {
                bgNewStyleView.setVisibility(VISIBLE);
                dividerNewStyleView.setVisibility(VISIBLE);
                RelativeLayout.LayoutParams actionBtnLayoutParams = (RelativeLayout.LayoutParams) actionButton.getLayoutParams();
                actionBtnLayoutParams.topMargin = DensityUtil.dip2px(mContext, 18.5f);
                actionButton.setLayoutParams(actionBtnLayoutParams);
            } else {
                bgNewStyleView.setVisibility(GONE);
                dividerNewStyleView.setVisibility(GONE);
                RelativeLayout.LayoutParams actionBtnLayoutParams = (RelativeLayout.LayoutParams) actionButton.getLayoutParams();
                actionBtnLayoutParams.topMargin = DensityUtil.dip2px(mContext, 15.0f);
                actionButton.setLayoutParams(actionBtnLayoutParams);
            }
        }
    }

    /**
     * true selects the default background with white text; false selects the V9 background with
     * cn_base_bg text. Resources are read again on every call.
     */
    private void setButtonStyle(boolean defaultStyle) {
        if (defaultStyle) {
            actionButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.package_query_import_btn_bg));
            actionButton.setTextColor(mContext.getResources().getColor(R.color.cn_white));
        } else {
            actionButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.package_query_import_btn_bg_v9));
            actionButton.setTextColor(mContext.getResources().getColor(R.color.cn_base_bg));
        }
    }

    @Override
    public void setItemHeightDp(final int itemHeightDp) {
        // Zero or negative heights are ignored, so the current height stays.
        if (itemHeightDp < 1) {
            return;
        }
        // Posting defers the change to the view's message queue; two calls in one bind run in
        // order, so the later height wins.
        post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams currentLayoutParams = null;
                if (getLayoutParams() == null) {
                    // A view without params yet gets full-width RecyclerView params; only the
                    // height is then replaced, e.g. 195 dp converted to pixels by dip2px.
                    currentLayoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                } else if (getLayoutParams() != null) {
                    currentLayoutParams = getLayoutParams();
                }
                if (currentLayoutParams != null) {
                    currentLayoutParams.height = DensityUtil.dip2px(mContext, itemHeightDp);
                    setLayoutParams(currentLayoutParams);
                }
            }
        });
    }
}
