/*
 * Shows a banner with a message and a confirm button, driven by an IdentityUpgradeDto passed to
 * setData. setData hides the view when the DTO has no banner info. Otherwise it fills both texts
 * and logs an exposure event. It also wires the confirm button so that a click logs the click,
 * runs the confirm actions, opens the DTO's link, reports the result to an optional
 * LinkClickListener, and runs the send-link actions only after a successful open.
 */
package com.milavan.wireless.identity_code.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.identity_code.utils.IdentityUpgradeUtil;
import com.milavan.wireless.pickup.entity.IdentityBannerDto;
import com.milavan.wireless.pickup.entity.IdentityUpgradeDto;

import unnamed.StatisticsTracker;

public class UpgradeBannerView extends FrameLayout {

    /**
     * Kept so the click handler can pass a Context to openLink.
     */
    private Context mContext;

    private TextView mTitleTv;
    private TextView submitTextView;

    private LinkClickListener linkClickListener;


    public UpgradeBannerView(@NonNull Context context) {
        this(context, null);
    }

    public UpgradeBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpgradeBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // With attachToRoot true, inflate returns this FrameLayout, so the lookups search the
        // children that were just added.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.upgrade_banner_view, this, true);
        mTitleTv = (TextView) view.findViewById(R.id.banner_tv_title);
        submitTextView = (TextView) view.findViewById(R.id.banner_tv_submit);
    }

    public void setData(final IdentityUpgradeDto dto) {
        // A null dto or missing banner info hides the view. Valid banner info makes it visible
        // again.
        if (dto == null
                || dto.getUnderBannerInfo() == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        final IdentityBannerDto bannerInfo = dto.getUnderBannerInfo();

        // An empty message leaves the earlier or layout-default title in place instead of clearing
        // it.
        if (!TextUtils.isEmpty(bannerInfo.getMessage())) {
            mTitleTv.setText(bannerInfo.getMessage());
        }

        // Without a confirm title no listener is set here, so a listener from an earlier setData
        // call stays attached with its old dto.
        if (!TextUtils.isEmpty(bannerInfo.getConfirmTitle())) {
            submitTextView.setText(bannerInfo.getConfirmTitle());

            submitTextView
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            StatisticsTracker.ctrlClickOn("Page_CNIdentity_code", "under_banner_click");
                            // Confirm actions run before the link is opened, whatever the open
                            // result.
                            IdentityUpgradeUtil.Companion.startUpgradeActions(bannerInfo.getConfirmActions());
                            boolean success = IdentityUpgradeUtil.Companion.openLink(dto.getLink(), UpgradeBannerView.this.mContext);
                            if (linkClickListener != null) {
                                linkClickListener.onClick(view, success);
                            }

                            // send-link actions only run once the link was opened
                            if (success) {
                                IdentityUpgradeUtil.Companion.startUpgradeActions(dto.getSendLinkActions());
                            }
                        }
                    });
        }
        // Exposure is logged on every setData call that gets past the null check, including
        // repeated calls with the same data.
        StatisticsTracker.ctrlClickEventPlain("Page_CNIdentity_code", "under_banner_exposure");
    }

    /**
     * The handler reads this field at click time, so it may be set before or after setData.
     */
    public void setLinkClickListener(LinkClickListener linkClickListener) {
        this.linkClickListener = linkClickListener;
    }

    public interface LinkClickListener {
        /**
         * status receives the boolean returned by openLink.
         */
        void onClick(View view, Boolean status);
    }

}
