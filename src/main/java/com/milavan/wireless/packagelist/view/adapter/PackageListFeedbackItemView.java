/*
 * Binds a feedback card in the package list. setItemInfo hides the view unless the model is a
 * PackageItemFeedbackDto, then runs four steps in order: card background and margins from
 * shadowType, the icon, the content text, and the action buttons. initViews looks the child views
 * up once, so it must run before setItemInfo. Each of the six methods first reads the static
 * $ipChange field; when it holds an IpChange, the method hands its name and arguments to
 * ipc$dispatch and skips its own body. The same view can be bound again, so most steps first reset
 * the visibility, listeners or margins they touch.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageButtonItem;
import com.milavan.wireless.packagelist.entity.PackageItemFeedbackDto;
import com.milavan.wireless.uikit.view.CircleImageView;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.widget.view.roundcorner.RoundFrameLayout;

public class PackageListFeedbackItemView extends BasePackageView {
    /**
     * Checked at the top of each method below; while it is null the instanceof test is false and
     * the local body runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Outer card container whose background, corner radii and top/bottom margins change with
     * shadowType; its layout params are cast to LinearLayout params.
     */
    private RoundFrameLayout mRootView;
    /**
     * Inner layout; it gets a background only for "all" and has it cleared for the other three
     * shapes.
     */
    private RelativeLayout feedbackRootView;

    private CircleImageView iconImageView;
    private TextView contentTextView;
    private TextView firstButtonView;
    private TextView secondButtonView;

    /**
     * Both shorter constructors chain to the three-argument one with null attributes and style 0.
     */
    public PackageListFeedbackItemView(Context context) {
        this(context, null);
    }

    public PackageListFeedbackItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageListFeedbackItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initViews.()V", new Object[]{this});
            return;
        }

        // Inflates with attachToRoot true, so the card layout becomes a child of this view and the
        // findViewById calls below can find its ids.
        LayoutInflater.from(getContext()).inflate(R.layout.packagelist_feedback_item_container, this, true);
        mRootView = (RoundFrameLayout) findViewById(R.id.package_feedback_card_rootview);
        feedbackRootView = (RelativeLayout) findViewById(R.id.package_feedback_rootview);
        iconImageView = (CircleImageView) findViewById(R.id.package_feedback_item_img);
        contentTextView = (TextView) findViewById(R.id.package_feedback_item_content);
        firstButtonView = (TextView) findViewById(R.id.package_feedback_item_first);
        secondButtonView = (TextView) findViewById(R.id.package_feedback_item_second);


    }

    @Override
    public void setItemInfo(BasePackageModel itemModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setItemInfo.(Lcom/milavan/wireless/packagelist/entity/BasePackageModel;)V", new Object[]{this, itemModel});
            return;
        }

        // Any other model type, null included, hides the whole view and skips every binding step.
        if (!(itemModel instanceof PackageItemFeedbackDto)) {
            setVisibility(View.GONE);
            return;
        }
        // Restores visibility that an earlier bind with a non-feedback model may have set to GONE.
        setVisibility(VISIBLE);
        PackageItemFeedbackDto itemFeedbackDto = (PackageItemFeedbackDto) itemModel;
        setShadowBackground(itemFeedbackDto);
        setImg(itemFeedbackDto);
        setContent(itemFeedbackDto);
        setActionButton(itemFeedbackDto);


    }

    private void setShadowBackground(PackageItemFeedbackDto itemFeedbackDto) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setShadowBackground.(Lcom/milavan/wireless/packagelist/entity/PackageItemFeedbackDto;)V", new Object[]{this, itemFeedbackDto});
            return;
        }
        // Taken before the switch; its side margins are set only after the card's own params have
        // been applied.
        View firstChild = getChildAt(0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRootView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Zeroed first so a 6dp gap from a previous shadowType does not stay when the new one adds
        // none, for example "top-middle" followed by "middle".
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = 0;

        // "top-middle" gives 12dp radii on the first two corners and a 6dp top margin;
        // "middle-bottom" puts them on the last two corners with a 6dp bottom margin; "middle" has
        // no rounding and no margins; "all" rounds all four corners and adds both margins.
        switch (itemFeedbackDto.shadowType) {
            case "top-middle":

                mRootView.setBackgroundResource(R.drawable.normal_package_item_header_background);
                // Clears the inner background that an "all" bind sets, so only the outer card
                // draws one here.
                feedbackRootView.setBackgroundResource(0);
                mRootView.setRadius(DensityUtil.dip2px(getContext(), 12), DensityUtil.dip2px(getContext(), 12), 0, 0);
                layoutParams.topMargin = DensityUtil.dip2px(getContext(), 6);
                break;
            case "middle":

                mRootView.setBackgroundColor(Color.WHITE);
                feedbackRootView.setBackgroundResource(0);
                mRootView.setRadius(0);
                break;
            case "middle-bottom":

                mRootView.setBackgroundResource(R.drawable.package_item_footer_background);
                feedbackRootView.setBackgroundResource(0);
                mRootView.setRadius(0, 0, DensityUtil.dip2px(getContext(), 12), DensityUtil.dip2px(getContext(), 12));
                layoutParams.bottomMargin = DensityUtil.dip2px(getContext(), 6);
                break;
            case "all":

                // In this case the inner layout draws the background, and mRootView's background
                // is left as it was.
                feedbackRootView.setBackgroundResource(R.drawable.package_item_all_background);
                mRootView.setRadius(DensityUtil.dip2px(getContext(), 12), DensityUtil.dip2px(getContext(), 12), DensityUtil.dip2px(getContext(), 12), DensityUtil.dip2px(getContext(), 12));
                layoutParams.topMargin = DensityUtil.dip2px(getContext(), 6);
                layoutParams.bottomMargin = DensityUtil.dip2px(getContext(), 6);
                break;
            default:
                // An unknown shadowType returns before setLayoutParams and before the first
                // child's side margins are set.
                return;
        }
        mRootView.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams firstLayoutParams = null;
        // With no params yet, the first child gets match-parent width and the homepage item height
        // dimension; params of any other type are left alone and no margins are set.
        if (firstChild.getLayoutParams() == null) {
            firstLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.homepage_package_item_height));
        } else if (firstChild.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            firstLayoutParams = (LinearLayout.LayoutParams) firstChild.getLayoutParams();
        }
        if (firstLayoutParams != null) {
            // The same dimension is used on the left and the right.
            firstLayoutParams.leftMargin = (int) mContext.getResources().getDimension(R.dimen.homepage_item_to_screen_margin_with_background);
            firstLayoutParams.rightMargin = (int) mContext.getResources().getDimension(R.dimen.homepage_item_to_screen_margin_with_background);
            firstChild.setLayoutParams(firstLayoutParams);
        }

    }



    private void setActionButton(PackageItemFeedbackDto actionVo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setActionButton.(Lcom/milavan/wireless/packagelist/entity/PackageItemFeedbackDto;)V", new Object[]{this, actionVo});
            return;
        }

        // A null DTO, a null list or an empty list hides both buttons; their old text and
        // listeners stay as they were.
        if (null == actionVo || null == actionVo.actionButtons || actionVo.actionButtons.size() <= 0) {
            firstButtonView.setVisibility(GONE);
            secondButtonView.setVisibility(GONE);
        } else {//如果大于1个
            // Listeners are cleared first so a button whose buttonMark is empty does not keep the
            // click target from an earlier bind.
            firstButtonView.setOnClickListener(null);
            secondButtonView.setOnClickListener(null);
            // Two or more entries fill both slots in list order; entries after the second are not
            // read.
            if (actionVo.actionButtons.size() != 1) {
                firstButtonView.setVisibility(VISIBLE);
                secondButtonView.setVisibility(VISIBLE);

                PackageButtonItem one = actionVo.actionButtons.get(0);
                // The second entry is read only inside this check, so an empty first entry leaves
                // both buttons' texts unchanged.
                if (null != one && !TextUtils.isEmpty(one.buttonText)) {
                    firstButtonView.setText(one.buttonText);
                    if (!TextUtils.isEmpty(one.buttonMark)) {
                        // The listener carries the presenter, this item's mPackageMark and the
                        // button's own mark.
                        firstButtonView.setOnClickListener(new BasePackageView.PackageItemClickListener(mPresenter, mPackageMark, one.buttonMark));
                    }
                    PackageButtonItem two = actionVo.actionButtons.get(1);
                    if (null != two && !TextUtils.isEmpty(two.buttonText)) {
                        secondButtonView.setText(two.buttonText);
                        if (!TextUtils.isEmpty(two.buttonMark)) {
                            secondButtonView.setOnClickListener(new BasePackageView.PackageItemClickListener(mPresenter, mPackageMark, two.buttonMark));
                        }
                    }
                }
            } else {
                // A single entry goes into the second button's view and the first is hidden.
                secondButtonView.setVisibility(VISIBLE);
                firstButtonView.setVisibility(GONE);

                PackageButtonItem one = actionVo.actionButtons.get(0);
                if (null != one && !TextUtils.isEmpty(one.buttonText)) {
                    secondButtonView.setText(one.buttonText);
                    if (!TextUtils.isEmpty(one.buttonMark)) {
                        secondButtonView.setOnClickListener(new BasePackageView.PackageItemClickListener(mPresenter, mPackageMark, one.buttonMark));
                    }
                }
            }
        }
    }


    private void setContent(PackageItemFeedbackDto actionVo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setContent.(Lcom/milavan/wireless/packagelist/entity/PackageItemFeedbackDto;)V", new Object[]{this, actionVo});
            return;
        }

        // INVISIBLE rather than GONE keeps the space the text takes in the layout.
        if (null == actionVo || TextUtils.isEmpty(actionVo.content)) {
            contentTextView.setVisibility(INVISIBLE);
            return;
        }
        contentTextView.setVisibility(VISIBLE);
        contentTextView.setText(actionVo.content);
        // Types 1 and 2 choose between two fixed greys; any other type keeps whatever colour the
        // view already has, possibly from an earlier bind.
        if (actionVo.type == 1) {
            contentTextView.setTextColor(Color.parseColor("#333333"));
        } else if (actionVo.type == 2) {
            contentTextView.setTextColor(Color.parseColor("#555555"));
        }
    }

    private void setImg(final PackageItemFeedbackDto actionVo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setImg.(Lcom/milavan/wireless/packagelist/entity/PackageItemFeedbackDto;)V", new Object[]{this, actionVo});
            return;
        }

        // With no URL the tag is set to an empty string and the icon is hidden while keeping its
        // space; no load starts.
        if (null == actionVo || TextUtils.isEmpty(actionVo.iconUrl)) {
            iconImageView.setTag(R.id.image_view_src_url, "");
            iconImageView.setVisibility(INVISIBLE);
            return;
        }
        // The tag records the URL this bind wants; each callback passes the same URL to
        // matchesImageUrl and touches the view only when that returns true.
        iconImageView.setTag(R.id.image_view_src_url, actionVo.iconUrl);
        iconImageView.setVisibility(VISIBLE);
        ImageLoaderSupport.on().loadImage(iconImageView, actionVo.iconUrl);
        // A second load with a callback runs alongside the one above; its result is applied only
        // after the checks below.
        ImageLoaderSupport.on().loadImage(actionVo.iconUrl, new ILoadCallback() {
            @Override
            public void onCompleted(final Bitmap bitmap, String token) {
                // only apply the bitmap if it still belongs to the current icon url
                if (bitmap != null && !bitmap.isRecycled() && !TextUtils.isEmpty(token) && actionVo.iconUrl.equals(token)) {
                    // View updates must happen on the UI thread, so the bitmap is applied from a
                    // posted Runnable.
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (matchesImageUrl(PackageListFeedbackItemView.this, iconImageView, actionVo.iconUrl)) {
                                iconImageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } else {
                    // A null or recycled bitmap, or a token that differs from the URL, shows the
                    // default drawable instead, under the same matchesImageUrl check.
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (matchesImageUrl(PackageListFeedbackItemView.this, iconImageView, actionVo.iconUrl)) {
                                iconImageView.setImageResource(R.drawable.package_feedback_img_default);
                            }
                        }
                    });
                }


            }

            @Override
            public void onFailed(Throwable throwable) {
                // A failed load shows the same default drawable under the same check.
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (matchesImageUrl(PackageListFeedbackItemView.this, iconImageView, actionVo.iconUrl)) {
                            iconImageView.setImageResource(R.drawable.package_feedback_img_default);
                        }
                    }
                });
            }
        });
    }

}
