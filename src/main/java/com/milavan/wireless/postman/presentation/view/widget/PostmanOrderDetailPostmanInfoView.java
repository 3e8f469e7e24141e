/*
 * Displays the courier for an order: avatar, name, company, pickup rate, rating and a dial button.
 * setCourierInfo fills each text or image only when its value is non-blank, so blank values keep
 * what the view already shows. The rating is the exception and is always set. The on-time area
 * starts hidden, and setCourierInfo never changes its visibility.
 */
package com.milavan.wireless.postman.presentation.view.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.postman.data.api.entity.PostmanCourierInfoEntity;
import com.milavan.wireless.utils.StringUtil;

import unnamed.AppResources;
import unnamed.ImageLoader;
import unnamed.SpmTracker;

public class PostmanOrderDetailPostmanInfoView extends RelativeLayout {

    private ViewGroup postmanLayout;

    private ImageView avatarImageView;

    private TextView nameTextView;

    private TextView companyTextView;

    private RatingBar ratingBar;

    private TextView pickupTimeTextView;

    private ImageView callImageView;

    private ViewGroup ontimeLayout;

    public PostmanOrderDetailPostmanInfoView(Context context) {
        this(context, null);
    }

    public PostmanOrderDetailPostmanInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostmanOrderDetailPostmanInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(
                AppResources.LayoutIds.postman_order_detail_postman_info_layout, this);

        postmanLayout = (ViewGroup) findViewById(AppResources.ViewIds.postman_layout);
        avatarImageView = (ImageView) findViewById(AppResources.ViewIds.postman_img);
        nameTextView = (TextView) findViewById(AppResources.ViewIds.postman_name);
        companyTextView = (TextView) findViewById(AppResources.ViewIds.cp_name);
        ratingBar = (RatingBar) findViewById(AppResources.ViewIds.postman_ratingbar);
        callImageView = (ImageView) findViewById(AppResources.ViewIds.postman_call_img);
        ontimeLayout = (ViewGroup) findViewById(AppResources.ViewIds.postman_ontime_layout);

        // Hidden here, so the pickup rate text set later stays out of sight unless this layout is
        // shown elsewhere.
        ontimeLayout.setVisibility(GONE);
        pickupTimeTextView = (TextView) findViewById(AppResources.ViewIds.postman_ontime);
    }

    /**
     * postmanInfo must not be null, because its fields are read directly.
     */
    public void setCourierInfo(PostmanCourierInfoEntity postmanInfo){

        String avatarUrl = postmanInfo.avatarUrl;
        if (StringUtil.isNotBlank(avatarUrl)) {
            loadAvatar(avatarUrl);
        }

        if(StringUtil.isNotBlank(postmanInfo.name)){
            nameTextView.setText(postmanInfo.name);
        }

        if(StringUtil.isNotBlank(postmanInfo.company)){
            companyTextView.setText(postmanInfo.company);
        }

        if(StringUtil.isNotBlank(postmanInfo.pickupTimeRate)){
            // The rate is shown as given with a percent sign appended, so a rate of 95 shows as
            // 95%.
            pickupTimeTextView.setText(postmanInfo.pickupTimeRate + "%");
        }

        // Set even when no score is present, so the bar always shows this courier's value.
        ratingBar.setRating(postmanInfo.evaScoreAvg);

        // The dial button shows only when there is a phone number; a later call without one hides
        // it again.
        if(StringUtil.isNotBlank(postmanInfo.phone)){
            callImageView.setVisibility(VISIBLE);
            // Copied to a final local so the click handler uses the number from this call.
            final String phone = postmanInfo.phone;
            callImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs a click event, then opens the dialer with the number filled in.
                    // ACTION_DIAL leaves the actual call to the user, so no call permission is
                    // needed.
                    SpmTracker.ctrlClick("graporderdetail_phone");
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.setData(Uri.parse("tel:" + phone));
                    getContext().startActivity(dialIntent);
                }
            });
        }else {
            callImageView.setVisibility(GONE);
        }
    }

    private void loadAvatar(String avatarUrl) {
        ImageLoader.getInstance().loadImage(avatarImageView, avatarUrl);
    }
}
