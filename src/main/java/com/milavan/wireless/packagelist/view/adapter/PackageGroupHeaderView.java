/*
 * Binds one group-header row of a package list from a PackageGroupHeaderDTO, hiding the whole row
 * for any other model or when showHeader is false. initViews inflates the layout and caches its
 * child views once, and setItemInfo then redraws every part on each bind: tags, delivery bubble,
 * background, group image, title, subtitle, arrow or friend avatar, and click handling. Remote
 * images load through ImageLoaderSupport callbacks, and their view updates are posted back with
 * UIThreadUtil. Statistics events are sent during binding, so rebinding the same item sends them
 * again.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.commonlibrary.utils.SystemUtil;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.common.bean.PackageGroupHeaderTag;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.packagelist.entity.PackageButtonBubble;
import com.milavan.wireless.newpackagelist.entity.PackageDefaultItem;
import com.milavan.wireless.newpackagelist.entity.PackageGroupHeaderDTO;
import com.milavan.wireless.newpackagelist.entity.PackageLabelItem;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.HashMap;
import java.util.List;

public class PackageGroupHeaderView extends BasePackageView {

    /**
     * Friend avatar, shown only after its bitmap has loaded.
     */
    private ImageView headImageView;
    private TextView nameView;
    private AnyImageView iconView;
    /**
     * Clickable header area whose background and click listener are reset on every bind.
     */
    private ViewGroup areaView;

    private AnyImageView arrowView;
    private LinearLayout operationLayout;
    private ImageView operationIconView;
    private TextView operationTitleView;
    private TextView operationButtonView;
    private LinearLayout tagLayout;
    /**
     * Spacer under the title; bindDeliveryBubble sets it to 64 dp when a bubble shows and 10 dp
     * otherwise.
     */
    private View underTitleBgView;
    private ImageView tipsIconView;
    private AnyImageView backgroundImageView;
    private View dividerView;
    /**
     * Subtitle, styled by ItemHelper.bindLabel with fallback color and size resources.
     */
    private TextView mSubtitleTextView;


    public PackageGroupHeaderView(Context context) {
        this(context, null);
    }

    public PackageGroupHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageGroupHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        // Attaches the layout to this view, so the findViewById calls below search the inflated
        // children; they are null until this runs.
        LayoutInflater.from(getContext()).inflate(R.layout.package_group_header_item, this, true);
        areaView = findViewById(R.id.package_group_header_area);
        iconView = findViewById(R.id.package_group_header_icon);
        nameView = findViewById(R.id.package_group_header_name);
        mSubtitleTextView = findViewById(R.id.package_group_header_subtitle);
        arrowView = findViewById(R.id.header_action_arrow);
        headImageView = findViewById(R.id.campus_friend_head_img);
        operationLayout = findViewById(R.id.package_group_header_operation_layout);
        operationIconView = findViewById(R.id.package_group_header_operation_iv_icon);
        operationTitleView = findViewById(R.id.package_group_header_operation_tv_title);
        operationButtonView = findViewById(R.id.package_group_header_operation_tv_button);
        tagLayout = findViewById(R.id.package_group_header_tag_layout);
        underTitleBgView = findViewById(R.id.package_group_header_under_title_bg);
        tipsIconView = findViewById(R.id.package_group_header_tips_icon);
        backgroundImageView = findViewById(R.id.package_group_header_bg_image);
        dividerView = findViewById(R.id.package_group_header_divider);
    }

    @Override
    public void setItemInfo(final BasePackageModel itemModel) {
        if (!(itemModel instanceof PackageGroupHeaderDTO)) {
            setVisibility(GONE);
            return;
        }
        final PackageGroupHeaderDTO headerDTO = (PackageGroupHeaderDTO) itemModel;
        if (!headerDTO.showHeader) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The tags run first because bindHeaderTags sets the title's line limit from the number of
        // tags added.
        bindHeaderTags(headerDTO);
        bindDeliveryBubble(headerDTO);
        loadImageWithFallback(tipsIconView,headerDTO.tipsIconUrl,0);
        backgroundImageView.setImageURI(headerDTO.backgroundIconUrl);
        if(!TextUtils.isEmpty(headerDTO.backgroundColor)){
            // mutate gives this view its own drawable state, so tinting it does not recolor other
            // uses of the same resource.
            Drawable backgroundDrawable = getResources().getDrawable(R.drawable.package_group_header_pure_bg).mutate();
            if(backgroundDrawable instanceof GradientDrawable){
                ((GradientDrawable) backgroundDrawable).setColor(parseColor(headerDTO.backgroundColor,-1));
                areaView.setBackground(backgroundDrawable);
            }
        }else{
            areaView.setBackgroundResource(R.drawable.package_group_header_bg);
        }
        // The divider is taken only from showHeaderDivider.
        dividerView.setVisibility(headerDTO.showHeaderDivider? View.VISIBLE:View.GONE);

        if (!TextUtils.isEmpty(headerDTO.groupImageUrl)) {
            final AnyImageViewParam imageParam = new AnyImageViewParam();
            // The group image gets 4 dp rounded corners and a 1 dp white border, unless
            // hideGroupImageBorder removes both.
            imageParam.setScaleType(1);
            imageParam.setImageURI(Uri.parse(headerDTO.groupImageUrl));
            if(!headerDTO.hideGroupImageBorder){
                imageParam.setRoundedCorners(DensityUtil.dip2px(getContext(),4f));
                imageParam.setRoundAsCircle(false);
                imageParam.setRoundedCorners(true,true,true,true);
                imageParam.setBorder(Color.WHITE,DensityUtil.dp2px(getContext(),1f));
            }else{
                imageParam.setRoundedCorners(false,false,false,false);
                imageParam.setBorder(Color.WHITE,DensityUtil.dp2px(getContext(),0f));
            }
            ImageLoaderSupport.on().loadImageParam(iconView, imageParam);
            iconView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, not GONE, so the icon's space stays and the title does not shift left.
            iconView.setVisibility(View.INVISIBLE);
        }

        // Needs both the clickable flag and a non-empty buttonMark; it also widens the title limit
        // in getTitleMaxWidth.
        boolean hasClickAction = headerDTO.clickable && !TextUtils.isEmpty(headerDTO.buttonMark);
        if (hasClickAction) {
            // When clickable is true the area listener is set again further down, and the last
            // assignment wins.
            areaView.setOnClickListener(new PackageItemClickListener(mPresenter,
                    mPackageMark, headerDTO.buttonMark));
        } else {
            areaView.setOnClickListener(null);
        }

        final PackageLabelItem groupTitleLabelItem = headerDTO.groupTitleLabel;
        if (null == groupTitleLabelItem || TextUtils.isEmpty(groupTitleLabelItem.text)) {
            nameView.setVisibility(GONE);
        } else {
            nameView.setVisibility(View.VISIBLE);
            // Title width follows the screen width, so a long name wraps or is cut instead of
            // pushing out the arrow area.
            nameView.setMaxWidth(getTitleMaxWidth(hasClickAction));
            nameView.setText(groupTitleLabelItem.text);
        }

        final PackageLabelItem groupSubtitleLabelItem = headerDTO.groupSubtitleLabel;
        if (null == groupSubtitleLabelItem || TextUtils.isEmpty(groupSubtitleLabelItem.text)) {
            mSubtitleTextView.setVisibility(View.GONE);
        } else {
            mSubtitleTextView.setVisibility(View.VISIBLE);
            // Fallback style passed to bindLabel for the subtitle: level-1 text color and d4 text
            // size.
            PackageDefaultItem defaultItem = new PackageDefaultItem();
            defaultItem.colorRes= R.color.common_text_level1Color;
            defaultItem.sizeRes=R.dimen.d4_text_size;
            ItemHelper.bindLabel(mContext, groupSubtitleLabelItem, mSubtitleTextView, defaultItem);
        }

        final String friendHeadUrl = headerDTO.replaceFriendHeadUrl;
        boolean showArrowAndClick = headerDTO.clickable;
        // The avatar is hidden first, so a stale one never shows while a new avatar loads or when
        // there is none.
        headImageView.setVisibility(GONE);
        if (showArrowAndClick) {
            if (!TextUtils.isEmpty(friendHeadUrl)) {
                // The arrow stays hidden until the avatar arrives; if the load fails, neither the
                // avatar nor the arrow appears.
                arrowView.setVisibility(GONE);
                ImageLoaderSupport.on().loadImage(friendHeadUrl, new ILoadCallback() {
                    @Override
                    public void onCompleted(final Bitmap bitmap, String url) {
                        // The loader callback is not assumed to run on the main thread, so view
                        // changes are posted to it.
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                headImageView.setImageBitmap(bitmap);
                                headImageView.setVisibility(View.VISIBLE);
                                arrowView.setVisibility(VISIBLE);
                                arrowView.setImageResource(R.drawable.package_group_header_right_arrow);
                            }
                        });
                    }

                    @Override
                    public void onFailed(Throwable e) {
                    }
                });
            } else {
                // A coupon image only records an exposure event once it loads; the header shows no
                // arrow in this branch.
                arrowView.setVisibility(GONE);
                if (!TextUtils.isEmpty(headerDTO.couponImage)) {
                    ImageLoaderSupport.on().loadImage(headerDTO.couponImage, new ILoadCallback() {
                        @Override
                        public void onCompleted(Bitmap bitmap, String s) {
                            UIThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MilavanStatistics.ctrlShow("Page_CNHome","home_station_coupon_expo");
                                }
                            });
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            MilavanLog.e("PackageGroupHeaderView", "station_coupon_image_load_failed");
                        }
                    });
                } else {
                    //此时处理点击事件
                    bindAreaClickListener(headerDTO);
                }
            }

            // Sets the area listener for every clickable header, replacing any set above, even
            // when buttonMark is empty.
            areaView.setOnClickListener(new PackageItemClickListener(mPresenter, mPackageMark, headerDTO.buttonMark));
        } else {
            arrowView.setVisibility(GONE);
            areaView.setOnClickListener(null);
        }

        //统计用的anchorId
        if (!TextUtils.isEmpty(headerDTO.anchorId)) {
            // One event per bind carries the anchor id as firstanchor.
            HashMap<String, String> argsMap = new HashMap<String, String>();
            argsMap.put("firstanchor", headerDTO.anchorId);
            MilavanStatistics.trackEvent("Page_CNHome", "PkgList_StationTitle", argsMap);
        }
    }

    /**
     * Routes a click on the header area to the presenter, with this package mark and the header's
     * buttonMark.
     */
    private void bindAreaClickListener(PackageGroupHeaderDTO headerDTO){
        if (null == headerDTO) {
            return;
        }
        String buttonMark = headerDTO.buttonMark;
        PackageItemClickListener clickListener = new PackageItemClickListener(mPresenter,mPackageMark,buttonMark);
        areaView.setOnClickListener(clickListener);
    }

    private void bindDeliveryBubble(PackageGroupHeaderDTO headerDTO) {
        // A bubble is shown only when the DTO has one and its bubbleText is non-empty; otherwise
        // the layout is hidden and the spacer shrinks.
        if (null != headerDTO && null != headerDTO.deliveryBubble && !TextUtils.isEmpty(headerDTO.deliveryBubble.bubbleText)) {
            operationLayout.setVisibility(VISIBLE);
            underTitleBgView.getLayoutParams().height = DensityUtil.dip2px(getContext(), 64);
            final PackageButtonBubble buttonItem = headerDTO.deliveryBubble;

            // Clears the previous icon first, so a reused row shows no old icon while the new one
            // loads or after a failed load.
            operationIconView.setImageDrawable(null);
            if (!TextUtils.isEmpty(buttonItem.bubbleIconUrl)) {
                ImageLoaderSupport.on().loadImage(buttonItem.bubbleIconUrl, new ILoadCallback() {
                    @Override
                    public void onCompleted(final Bitmap bitmap, String s) {
                        // A null or recycled bitmap is dropped before posting, so the icon stays
                        // empty.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            UIThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    operationIconView.setImageBitmap(bitmap);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                    }
                });
            }
            operationTitleView.setText(buttonItem.bubbleText);
            // The subtitle button hides when bubbleSubtitle is empty but still gets the text,
            // which is then empty.
            operationButtonView.setVisibility(TextUtils.isEmpty(buttonItem.bubbleSubtitle) ? View.GONE : View.VISIBLE);
            operationButtonView.setText(buttonItem.bubbleSubtitle);
            // Clicks on the bubble use the bubble's own buttonMark, not the header's.
            operationLayout.setOnClickListener(new PackageItemClickListener(mPresenter, mPackageMark, buttonItem.buttonMark));

            if(buttonItem.utArgs != null) {
                // Records a display event each time a bubble with utArgs is bound.
                MilavanStatistics.trackEvent("Page_CNHome", "deliverdoorstep_taobutton_display", buttonItem.utArgs);
            }
        } else {
            operationLayout.setVisibility(GONE);
            underTitleBgView.getLayoutParams().height = DensityUtil.dip2px(getContext(), 10);
        }
    }

    private void bindHeaderTags(PackageGroupHeaderDTO headerDTO) {
        // Old tag views are removed and the row hidden; it only becomes visible once a tag is
        // actually added.
        tagLayout.removeAllViews();
        tagLayout.setVisibility(GONE);
        List<PackageGroupHeaderTag> tagList = headerDTO.headerTags;
        if (null != tagList && tagList.size() > 0) {
            for (PackageGroupHeaderTag tagItem : tagList) {
                String title = tagItem.title;
                String subtitle = tagItem.subtitle;
                // A tag with an empty title and an empty subtitle is skipped. For tags ("", "")
                // and ("Fast", ""), only one view is added.
                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(subtitle)) {
                    continue;
                }
                View tagView = LayoutInflater.from(getContext()).inflate(R.layout.package_group_header_tag_layout, tagLayout, false);
                TextView tvTitle = tagView.findViewById(R.id.group_header_tag_tv_title);
                TextView tvSubtitle = tagView.findViewById(R.id.group_header_tag_tv_subtitle);
                tvTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
                tvSubtitle.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
                tvTitle.setText(title);
                tvSubtitle.setText(subtitle);
                tagLayout.setVisibility(VISIBLE);
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                // Each tag has a 6 dp right margin to space it from the next one.
                layoutParams.rightMargin = DensityUtil.dip2px(getContext(), 6);
                tagLayout.addView(tagView, layoutParams);
            }
        }
        // With no tags the title may use 2 lines, and with any tag only 1, so the tag row has
        // room.
        nameView.setMaxLines(tagLayout.getChildCount() == 0 ? 2 : 1);
    }

    private int getTitleMaxWidth(boolean hasClickAction) {
        // Screen width minus 150 dp, plus 12 dp back when the header is clickable. If dip2px gives
        // 300 and 24 on a 1080 px screen, that is 780 px, or 804 px when clickable.
        return SystemUtil.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 150)
                + (hasClickAction ? DensityUtil.dip2px(getContext(), 12) : 0);
    }
}
