/*
 * Renders one advertisement row of the package list by filling views that are looked up once, when
 * inflation finishes. A caller passes setPackageInfo the data and layout flags for the row. The
 * call stores the home-page flag and then fills, in order, the optional group header, the
 * background, the divider, the type icon, the text fields and the goods picture. It then shows or
 * hides the "look more" footer. Rows are reused, so every bind resets visibility and text rather
 * than relying on defaults. tagPicUrl is shared between setPackageTypeIcon and its asynchronous
 * image callback, so a bitmap that arrives after the row was rebound is dropped.
 */
package com.milavan.wireless.packagelist.presentation.view.adapter;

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
import com.milavan.wireless.packagelist.data.api.entity.AdPackageInfoDTO;
import com.milavan.wireless.searchpackage.R;

import unnamed.ConfigManager;
import com.milavan.wireless.components.imageloader.ImageLoaderManager;
import unnamed.PackageListAdapter2;
import unnamed.PackageStatusHelper;
import unnamed.PageTracker;

public class PackageListAdvertisementItemView extends LinearLayout {

    private static final String TAG = PackageListAdvertisementItemView.class.getSimpleName();
    /**
     * 快递标题左边
     */
    public TextView adTitleLeftView;
    /**
     * 左侧图标
     */
    public ImageView goodsPictureView;

    // ====================================广告展示

    /**
     * 正文
     */
    public TextView contentView;
    /**
     * 主标题
     */
    public TextView mainTitleView;
    /**
     * 子标题
     */
    public TextView subTitleView;
    // ====================================广告展示 end

    public TextView groupTagView;
    /**
     * 分隔线
     */
    public View dividerView;
    /**
     * 查看更多场景的footer
     */
    public View footerView;
    /**
     * 放置广告内容的布局
     */
    public LinearLayout contentLayout;
    /**
     * 放置群组header的布局
     */
    public LinearLayout headerLayout;
    public ImageView packageTypeIcon;

    /**
     * Kept for Router navigation. The tag-image callback uses it to reach the UI thread, and it
     * can do that only when this context is an Activity.
     */
    private Context mContext;
    private PackageListAdapter2.OpenBoxListener adapterListener;
    /**
     * The map click listener reads this when the click happens, not when the row is bound, so it
     * always reflects the latest setPackageInfo call.
     */
    private boolean fromHomepage;
    /**
     * Holds the tag image URL most recently requested for this row, or null if none. For example,
     * if the row is bound with URL A and then with B, A's late callback compares "A" to "B" and
     * returns without touching the icon.
     */
    private String tagPicUrl;

    public PackageListAdvertisementItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    public PackageListAdvertisementItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public PackageListAdvertisementItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every view field stays null until this point, so setPackageInfo must not run before
        // inflation has finished.
        initView();
    }

    private void initView() {
        adTitleLeftView = (TextView) findViewById(R.id.ad_package_title_left);
        mainTitleView = (TextView) findViewById(R.id.advertise_main_title);

        subTitleView = (TextView) findViewById(R.id.advertise_sub_title);

        contentView = (TextView) findViewById(R.id.advertise_content);

        dividerView = findViewById(R.id.ad_package_item_divider);
        goodsPictureView = (ImageView) findViewById(R.id.ad_goods_picture_iv);

        contentLayout = (LinearLayout) findViewById(R.id.ad_package_content_layout);
        footerView = findViewById(R.id.ad_package_item_footer);

        // 群组item头部
        headerLayout = (LinearLayout) findViewById(R.id.package_item_header);
        groupTagView = (TextView) findViewById(R.id.package_group_tag);

        packageTypeIcon = (ImageView) findViewById(R.id.package_type_icon_imageView);
    }

    /**
     * adPackageInfoDTO must be non-null, because bindContent reads its group flag before any null
     * check.
     */
    public void setPackageInfo(AdPackageInfoDTO adPackageInfoDTO, int itemIndex, Drawable drawable, String mapUrl, boolean fromHomepage, boolean useToLookMore, boolean spaceVisibility) {
        this.fromHomepage = fromHomepage;
        bindContent(adPackageInfoDTO, itemIndex, drawable, mapUrl, spaceVisibility);
        bindFooterClick(fromHomepage, useToLookMore);
    }

    private void bindFooterClick(boolean fromHomepage, boolean useToLookMore) {
        // The footer appears only when both flags are true. For example, if fromHomepage is true
        // and useToLookMore is false, the footer is GONE and no listener is attached.
        boolean useToLookMoreLayout = fromHomepage && useToLookMore;
        footerView.setVisibility(useToLookMoreLayout ? View.VISIBLE : View.GONE);
        if (useToLookMoreLayout) {
            footerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The config is read on every click, so a config change affects the next tap
                    // without a rebind. Any value other than exactly "true", including the default
                    // "false", opens the second route.
                    String configInfo = ConfigManager
                            .getInstance()
                            .getConfig("package",
                                    "mypackage_loadNewPakcageList",
                                    "false");
                    if ("true".equals(configInfo)) {
                        Router.from(mContext).toUri("guoguo://go/allpackage");
                    } else {
                        Router.from(mContext).toUri("guoguo://go/package_list");
                    }
                }
            });
        }
    }

    private void bindContent(final AdPackageInfoDTO adPackageInfoDTO, final int itemIndex, final Drawable drawable, final String mapUrl, boolean spaceVisibility) {

        // The else branch must hide the header explicitly, because a reused row may still show the
        // header from an earlier grouped item.
        if (adPackageInfoDTO.isDivideGroupTag()) {
            // 群组情况下
            bindDivideHeader(adPackageInfoDTO, itemIndex, drawable, mapUrl);
        } else {
            // 非群组情况下，隐藏群组头部
            headerLayout.setVisibility(View.GONE);
        }

        //TODO 如果内容区域是多种类型的，需要判断类型来设置背景
        setContentViewBackground(adPackageInfoDTO);
        // The divider is reset on every bind for the same reuse reason as the header.
        dividerView.setVisibility(spaceVisibility ? View.VISIBLE : View.GONE);

        setPackageTypeIcon(adPackageInfoDTO);

        // 设置基本字段
        bindAdTitleLeft(adPackageInfoDTO, adTitleLeftView);
        bindMainTitle(adPackageInfoDTO, mainTitleView);
        bindSubTitleAndContent(adPackageInfoDTO, subTitleView, contentView);
        bindGoodsPicture(adPackageInfoDTO, goodsPictureView);
    }

    private void bindDivideHeader(AdPackageInfoDTO adPackageInfoDTO, final int itemIndex,
                                  Drawable drawable, final String mapUrl) {
        headerLayout.setVisibility(View.VISIBLE);
        headerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ImageView mapView = (ImageView) headerLayout.findViewById(R.id.package_assistant_map);
        // This default icon is used whenever the caller passes a null drawable.
        Drawable defaultDrawable = getResources().getDrawable(R.drawable.package_list_activity_enter_icon);
        mapView.setImageDrawable(drawable == null ? defaultDrawable : drawable);
        // Only the first item in a group (itemIndex 0) shows the map button, and every later item
        // hides it.
        if (itemIndex == 0) {
            mapView.setVisibility(View.VISIBLE);
            mapView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageTracker.ctrlClick("packagemap");
                    // The tracking value set here depends on which screen hosts the list.
                    if (fromHomepage) {
                        PageTracker.updateSpmUrl("a312p.7906039.package.1");
                    } else {
                        PageTracker.updateSpmUrl("a312p.7909700.package.1");
                    }
                    Router.from(mContext).toUri(mapUrl);
                }
            });
        } else {
            mapView.setVisibility(View.GONE);
        }

        groupTagView.setText(adPackageInfoDTO.getDivideGroupTagName());
    }

    private void setContentViewBackground(AdPackageInfoDTO packageInfoDTO) {
        // The background is set only when both the layout and the data are present, and a null on
        // either side leaves the previous background in place.
        if (contentLayout != null && packageInfoDTO != null) {
            contentLayout.setBackgroundResource(R.drawable.homepage_listview_packageinfo_background);
        }
    }

    private void setPackageTypeIcon(AdPackageInfoDTO packageInfoDTO) {
        // Both resets happen before any branch, so a reused row never keeps an earlier icon or tag
        // URL.
        packageTypeIcon.setVisibility(View.GONE);
        tagPicUrl = null;
        if (contentLayout != null && packageInfoDTO != null) {


            // The three status checks are exclusive, and the first match wins. Only the
            // new-user-task branch sets a local icon, while the other branches only send a
            // display-tracking event each time the row is bound.
            if (PackageStatusHelper.isSign(packageInfoDTO)) {
                if ("SIGN".equals(packageInfoDTO.statusCode)) {
                    PageTracker.trackEvent("Page_CNHome", "sign_login_Ads_display");
                } else {
                    PageTracker.trackEvent("Page_CNHome", "unsign_login_Ads_display");
                }
            } else if (PackageStatusHelper.isNewUserTask(packageInfoDTO)) {
                PageTracker.trackEvent("Page_CNHome", "login_Unreceive_Newgift_display");
                packageTypeIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_new_user_task));
                packageTypeIcon.setVisibility(View.VISIBLE);
            } else if (PackageStatusHelper.isLoved(packageInfoDTO)) {
                if ("CREATE".equals(packageInfoDTO.statusCode)) {
                    PageTracker.trackEvent("Page_CNHome", "login_getdisplay");
                } else {
                    PageTracker.trackEvent("Page_CNHome", "login_lovedisplay");
                }
            }

            // A non-empty tagPic starts a network load, and that load can replace the new-user
            // icon once the bitmap arrives.
            if (!TextUtils.isEmpty(packageInfoDTO.tagPic)) {
                final String tagPic = packageInfoDTO.tagPic;
                tagPicUrl = tagPic;
                ImageLoaderManager.getInstance().loadImage(packageInfoDTO.tagPic, new ILoadCallback() {
                    @Override
                    public void onCompleted(final Bitmap image, String newUrl) {
                        // The callback may run off the main thread, so the view is touched only
                        // through runOnUiThread. When the context is not an Activity, the bitmap
                        // is discarded.
                        if (mContext instanceof Activity) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Stale-load guard: the row has been rebound to another tag
                                    // URL, or to none, since this load started.
                                    if (!tagPic.equals(tagPicUrl)) {
                                        return;
                                    }
                                    packageTypeIcon.setVisibility(View.VISIBLE);
                                    packageTypeIcon.setImageBitmap(image);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(Throwable error) {

                    }
                });
            }
        }
    }

    private void bindAdTitleLeft(AdPackageInfoDTO adPackageInfoDTO, TextView textView) {
        String text = adPackageInfoDTO.advertisePackageTitle;
        // INVISIBLE rather than GONE keeps the empty slot's space, so the row's layout does not
        // shift. Null and "" are both treated as empty.
        boolean textViewPlaceHolder = TextUtils.isEmpty(text);
        textView.setVisibility(textViewPlaceHolder ? View.INVISIBLE : View.VISIBLE);
        textView.setText(text);
    }

    private void bindGoodsPicture(final AdPackageInfoDTO adPackageInfoDTO, final ImageView picture) {
        String url = adPackageInfoDTO.adPackageIconUrl;
        picture.setVisibility(View.VISIBLE);
        final AnyImageViewParam param = new AnyImageViewParam();
        // When the URL is empty, no URI is set and the placeholder stays. The placeholder and
        // failure images share one icon, so a missing picture and a failed picture look the same.
        if (!TextUtils.isEmpty(url)) {
            param.setImageURI(Uri.parse(url));
        }
        param.setPlaceholderImage(R.drawable.package_list_package_default_icon);
        param.setFailureImage(R.drawable.package_list_package_default_icon);
        ImageLoaderManager.getInstance().loadImage(picture, param);
    }

    private void bindMainTitle(AdPackageInfoDTO adPackageInfoDTO, TextView mainTitleView) {
        String text = adPackageInfoDTO.advertiseMainTitle;
        boolean mainTitleViewPlaceHolder = TextUtils.isEmpty(text);
        mainTitleView.setVisibility(mainTitleViewPlaceHolder ? View.INVISIBLE : View.VISIBLE);
        mainTitleView.setText(text);
        // 统一的ad大标题颜色。
        int color;
        // 已签收
        if (PackageStatusHelper.isSign(adPackageInfoDTO)) {
            // 已签收显示灰色
            color = getResources().getColor(R.color.gray8);
            mainTitleView.setTextColor(color);
        } else {
            // 默认橙色
            color = getResources().getColor(R.color.orange9);
            if ("SIGN".equals(adPackageInfoDTO.viewStyle)) {
                color = getResources().getColor(R.color.gray10);
            }
            mainTitleView.setTextColor(color);
        }
    }

    /**
     * 绑定子标题和正文
     */
    private void bindSubTitleAndContent(AdPackageInfoDTO adPackageInfoDTO, TextView
            subTitleView, TextView contentView) {
        String text = adPackageInfoDTO.advertiseSubTitle;
        boolean subTitleViewPlaceHolder = TextUtils.isEmpty(text);
        subTitleView.setVisibility(subTitleViewPlaceHolder ? View.INVISIBLE : View.VISIBLE);
        subTitleView.setText(text);

        String content = adPackageInfoDTO.advertiseContent;
        boolean contentViewPlaceholder = TextUtils.isEmpty(content);
        // Same rule as the subtitle: empty content is kept as invisible space.
        contentView.setVisibility(!contentViewPlaceholder ? View.VISIBLE : View.INVISIBLE);
        contentView.setText(content);

        // Signed packages grey out the body text as well, matching the gray8 title.
        if (PackageStatusHelper.isSign(adPackageInfoDTO)) {
            contentView.setTextColor(getResources().getColor(R.color.gray8));
        } else {
            contentView.setTextColor(getResources().getColor(R.color.packagelist_item_grey));
        }
    }

    public void setAdapterListener(PackageListAdapter2.OpenBoxListener listener) {
        adapterListener = listener;
    }
}
