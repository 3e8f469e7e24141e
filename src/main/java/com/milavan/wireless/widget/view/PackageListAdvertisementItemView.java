/*
 * Displays one advertisement row of a package list, optionally preceded by a group header and
 * followed by a footer link. The child views are looked up in onFinishInflate, so the view must be
 * inflated from a layout before setPackageInfo is called. setPackageInfo stores fromHomepage for
 * later clicks, binds the header, background, divider, type icon, texts and picture from an
 * AdPackageInfoDTO, and then binds the footer. Several binds log tracking events. A tag picture
 * loads asynchronously and is applied only if it still matches the most recently bound URL.
 */
package com.milavan.wireless.widget.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.packagelist.rpc.entity.AdPackageInfoDTO;
import com.milavan.wireless.searchpackage.R;

import unnamed.ImageLoader;
import unnamed.SpmTracker;
import unnamed.LynxConfigManager;
import unnamed.PackageTypeChecker;

public class PackageListAdvertisementItemView extends LinearLayout {
    public TextView packageTitleLeftView;
    public TextView mainTitleView;//广告主标题
    public TextView subTitleView;//广告次级标题
    public TextView contentView;//广告文案内容
    public TextView groupTagView;//快递分组头部的文字
    public ImageView goodsPictureView;//图片，如果快递信息没有图片则显示默认图片
    public ImageView typeIconView;//分组的tag
    public LinearLayout contentLayout;
    public LinearLayout headerLayout;
    public View dividerView;
    public View footerView;

    private Context mContext;
    private static final String TAG = PackageListAdvertisementItemView.class.getSimpleName();
    private boolean fromHomepage;
    /**
     * Tag picture URL of the latest bind, or null when that row had none. Load callbacks compare
     * against it to drop results that belong to an earlier bind.
     */
    private String mTagPicUrl;

    public PackageListAdvertisementItemView(Context context) {
        super(context);
        mContext = context;
    }

    public PackageListAdvertisementItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public PackageListAdvertisementItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only for views inflated from XML, so a view built with a
        // constructor in code keeps all child fields null.
        initView();
    }

    private void initView() {
        packageTitleLeftView = (TextView) findViewById(R.id.ad_package_title_left);
        mainTitleView = (TextView) findViewById(R.id.advertise_main_title);
        subTitleView = (TextView) findViewById(R.id.advertise_sub_title);
        contentView = (TextView) findViewById(R.id.advertise_content);
        dividerView = findViewById(R.id.ad_package_item_divider);
        goodsPictureView = (ImageView) findViewById(R.id.ad_goods_picture_iv);
        contentLayout = (LinearLayout) findViewById(R.id.ad_package_content_layout);
        footerView = findViewById(R.id.ad_package_item_footer);


        headerLayout = (LinearLayout) findViewById(R.id.package_item_header);
        groupTagView = (TextView) findViewById(R.id.package_group_tag);
        typeIconView = (ImageView) findViewById(R.id.package_type_icon_imageView);

    }

    public void setPackageInfo(AdPackageInfoDTO packageInfo, int packagePosition, Drawable mapDrawable, String url, boolean fromHomepage,
                               boolean showFooter, boolean showDivider) {
        // Kept in a field because the map image's click listener reads it when the click happens,
        // not when the row is bound.
        this.fromHomepage = fromHomepage;
        bindPackageInfo(packageInfo, packagePosition, mapDrawable, url, showDivider);
        bindFooter(fromHomepage, showFooter);
    }


    private void bindFooter(boolean fromHomepage, boolean showFooter) {
        // The footer appears only when both flags are true. For example, fromHomepage true with
        // showFooter false gives GONE and no new listener.
        boolean needFooterFlag = fromHomepage && showFooter;
        footerView.setVisibility(needFooterFlag ? VISIBLE : GONE);
        if (needFooterFlag) {
            footerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The config is read at click time, so a change applies without rebinding.
                    // Exactly "true" opens the allpackage route. Any other value, including the
                    // "false" default, opens package_list.
                    if ("true".equals(LynxConfigManager.getInstance()
                            .getConfig("package", "mypackage_loadNewPakcageList", "false"))) {
                        Router.from(mContext).toUri("guoguo://go/allpackage");
                    } else {
                        Router.from(mContext).toUri("guoguo://go/package_list");
                    }
                }
            });
        }
    }

    /**
     * 绑定数据
     */
    private void bindPackageInfo(AdPackageInfoDTO packageInfo, int packagePosition, Drawable mapDrawable, String url, boolean showDivider) {
        // The header is hidden explicitly for rows without a group tag because an earlier bind may
        // have made it visible.
        if (packageInfo.isDivideGroupTag()) {
            bindDivideGroup(packageInfo, packagePosition, mapDrawable, url);
        } else {
            headerLayout.setVisibility(View.GONE);
        }

        setContentViewBackground(packageInfo);

        dividerView.setVisibility(showDivider ? VISIBLE : GONE);

        setPackageTypeIcon(packageInfo);

        bindPackageTitle(packageInfo, packageTitleLeftView);
        bindMainTitle(packageInfo, mainTitleView);
        bindSubTitleAndContent(packageInfo, subTitleView, contentView);
        bindIcon(packageInfo, goodsPictureView);
    }

    private void bindDivideGroup(AdPackageInfoDTO packageInfo, int packagePosition, Drawable mapDrawable, final String url) {
        headerLayout.setVisibility(View.VISIBLE);
        // Setting a listener makes the header clickable, so taps on it are consumed here and do
        // nothing.
        headerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        ImageView mapImageView = (ImageView) headerLayout.findViewById(R.id.package_assistant_map);
        Drawable drawableIcon = getResources().getDrawable(R.drawable.package_list_activity_enter_icon);
        // Falls back to the bundled enter icon when no map drawable is given.
        mapImageView.setImageDrawable(mapDrawable == null ? drawableIcon : mapDrawable);
        // Only the row at position 0 shows the map entry and gets its click handler. Every other
        // row hides it.
        if (packagePosition == 0) {
            mapImageView.setVisibility(View.VISIBLE);
            mapImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    SpmTracker.ctrlClick("packagemap");
                    // The tracking URL differs between the homepage and the list page, and url is
                    // final so the listener can capture it.
                    if (fromHomepage) {
                        SpmTracker.updateSpmUrl("a312p.7906039.package.1");
                    } else {
                        SpmTracker.updateSpmUrl("a312p.7909700.package.1");
                    }
                    Router.from(mContext).toUri(url);
                }
            });
        } else {
            mapImageView.setVisibility(View.GONE);
        }
        groupTagView.setText(packageInfo.getDivideGroupTagName());
    }

    private void setContentViewBackground(AdPackageInfoDTO packageInfo) {
        if (contentLayout != null && packageInfo != null) {
            contentLayout.setBackgroundResource(R.drawable.homepage_listview_packageinfo_background);
        }
    }

    private void setPackageTypeIcon(AdPackageInfoDTO packageInfo) {
        // The icon and mTagPicUrl are reset first so a reused view neither shows the previous
        // row's icon nor accepts its pending image load.
        typeIconView.setVisibility(GONE);
        mTagPicUrl = null;
        if (contentLayout != null && packageInfo != null) {
            // Sign rows log different events depending on whether statusCode is "SIGN". New-gift
            // rows log an event and show the local icon. Love rows log different events depending
            // on whether statusCode is "CREATE".
            if (PackageTypeChecker.isSign(packageInfo)) {
                if ("SIGN".equals(packageInfo.statusCode)) {
                    SpmTracker.trackEvent("Page_CNHome", "sign_login_Ads_display");
                } else {
                    SpmTracker.trackEvent("Page_CNHome", "unsign_login_Ads_display");
                }
            } else if (PackageTypeChecker.isNewGift(packageInfo)) {
                SpmTracker.trackEvent("Page_CNHome", "login_Unreceive_Newgift_display");
                typeIconView.setImageDrawable(getResources().getDrawable(R.drawable.icon_new_user_task));
                typeIconView.setVisibility(VISIBLE);
            } else if (PackageTypeChecker.isLove(packageInfo)) {
                if ("CREATE".equals(packageInfo.statusCode)) {
                    SpmTracker.trackEvent("Page_CNHome", "login_getdisplay");
                } else {
                    SpmTracker.trackEvent("Page_CNHome", "login_lovedisplay");
                }
            }

            // A tag picture is requested for any row type that has one, so for a new-gift row the
            // loaded bitmap replaces the local icon.
            if (!TextUtils.isEmpty(packageInfo.tagPic)) {
                final String tagPic = packageInfo.tagPic;
                mTagPicUrl = tagPic;

                ImageLoader.getInstance().loadImage(packageInfo.tagPic, new ILoadCallback() {
                    @Override
                    public void onCompleted(final Bitmap bitmap, String imgUrl) {

                        // The bitmap is posted to the UI thread, which needs an Activity context.
                        // With any other context the picture is never shown.
                        if (mContext instanceof Activity) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Stale results are dropped. If row A binds URL a and the view
                                    // is then rebound with URL b before a finishes, a's callback
                                    // sees b and returns. If the rebind has no tag picture,
                                    // mTagPicUrl is null and the callback also returns.
                                    if (!tagPic.equals(mTagPicUrl)) {
                                        return;
                                    }
                                    typeIconView.setVisibility(VISIBLE);
                                    typeIconView.setImageBitmap(bitmap);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                    }
                });

            }
        }
    }

    private void bindPackageTitle(AdPackageInfoDTO mMiniActivityAdDTO, TextView packageTitleLeftView) {
        final String advertisePackageTitle = mMiniActivityAdDTO.advertisePackageTitle;
        // INVISIBLE rather than GONE keeps the view's space, so the row layout does not shift when
        // the title is empty.
        packageTitleLeftView.setVisibility(TextUtils.isEmpty(advertisePackageTitle) ? View.INVISIBLE : View.VISIBLE);
        packageTitleLeftView.setText(advertisePackageTitle);
    }

    private void bindIcon(AdPackageInfoDTO miniActivityAdDTO, ImageView goodsPictureView) {
        final String url = miniActivityAdDTO.adPackageIconUrl;
        // The picture is always shown. An empty URL leaves no URI set, so the default icon given
        // as placeholder and failure image is what appears.
        goodsPictureView.setVisibility(View.VISIBLE);
        AnyImageViewParam p = new AnyImageViewParam();
        if (!TextUtils.isEmpty(url)) {
            p.setImageURI(Uri.parse(url));
        }
        p.setPlaceholderImage(R.drawable.package_list_package_default_icon);
        p.setFailureImage(R.drawable.package_list_package_default_icon);

        ImageLoader.getInstance().displayImage(goodsPictureView, p);
    }


    /**
     * 广告标题设置
     */
    private void bindMainTitle(AdPackageInfoDTO miniActivityAdDTO, TextView mainTitleView) {
        final String title = miniActivityAdDTO.advertiseMainTitle;
        mainTitleView.setVisibility(TextUtils.isEmpty(title) ? View.INVISIBLE : View.VISIBLE);
        mainTitleView.setText(title);
        // Sign rows use gray8. Other rows use gray10 when viewStyle is "SIGN", else orange9.
        if (PackageTypeChecker.isSign(miniActivityAdDTO)) {
            int resId = R.color.gray8;
            mainTitleView.setTextColor(getResources().getColor(resId));
        } else {
            AdPackageInfoDTO packageInfoDTO = miniActivityAdDTO;
            int resId = "SIGN".equals(packageInfoDTO.viewStyle) ? R.color.gray10 : R.color.orange9;
            mainTitleView.setTextColor(getResources().getColor(resId));
        }
    }

    private void bindSubTitleAndContent(AdPackageInfoDTO miniActivityAdDTO, TextView subTitleView, TextView contentView) {
        final String subTitle = miniActivityAdDTO.advertiseSubTitle;
        subTitleView.setVisibility(TextUtils.isEmpty(subTitle) ? View.INVISIBLE : View.VISIBLE);
        subTitleView.setText(subTitle);
        final String content = miniActivityAdDTO.advertiseContent;
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.INVISIBLE : View.VISIBLE);
        contentView.setText(content);
        // Content text is gray8 for sign rows and packagelist_item_grey for all others.
        if (PackageTypeChecker.isSign(miniActivityAdDTO)) {
            int resId = R.color.gray8;
            contentView.setTextColor(getResources().getColor(resId));
        } else {
            int resId = R.color.packagelist_item_grey;
            contentView.setTextColor(getResources().getColor(resId));
        }
    }
}
