/*
 * Shows one sample package as a selectable row: its picture, its name, tag buttons, the remaining
 * count or an empty notice, and a button for more actions. Child views are looked up once in
 * onFinishInflate, so the row must come from a layout inflation before setContent binds a
 * SamplePackageInfo to it. setContent reads the view's own selected state to style the corner mark
 * and the divider lines. It also wires the picture and the more button to a PackageClickListener
 * stored by setSamplePackageItemClickListener.
 */
package com.milavan.wireless.pickup.presentation.view.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.wireless.pickup.data.entity.SamplePackageInfo;

import unnamed.ImageLoader;
import unnamed.R;
import unnamed.SpmTracker;

public class SamplePickUpPackagesView extends RelativeLayout {

    private ImageView cornerSelected;
    private AnyImageView packagePicture;
    private TextView sampleName;
    private LinearLayout tagsArea;
    private LinearLayout remainArea;
    private TextView remainNumber;
    private TextView emptyNeedCharge;
    private ImageView moreSelection;

    /**
     * Kept so setContent can inflate the tag layouts.
     */
    private Context mContext;
    /**
     * May be null; both click handlers read it at tap time, so a listener set after setContent
     * still receives clicks.
     */
    private PackageClickListener itemClickListener;
    private View topLine;
    private View bottomLine;

    public SamplePickUpPackagesView(Context context) {
        super(context);
        mContext = context;
    }

    public SamplePickUpPackagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public SamplePickUpPackagesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        // Until this runs every child field is null, so calling setContent on a view built in code
        // rather than inflated would throw a NullPointerException.
        super.onFinishInflate();

        cornerSelected = (ImageView) findViewById(R.id.corner_selected);
        packagePicture = (AnyImageView) findViewById(R.id.package_picture);
        sampleName = (TextView) findViewById(R.id.sample_package_name);
        tagsArea = (LinearLayout) findViewById(R.id.tags_area);
        remainArea = (LinearLayout) findViewById(R.id.remain_area);
        remainNumber = (TextView) findViewById(R.id.remain_number);
        emptyNeedCharge = (TextView) findViewById(R.id.empty_need_charge);
        moreSelection = (ImageView) findViewById(R.id.more_selection);
        topLine = findViewById(R.id.top_line);
        bottomLine = findViewById(R.id.bottom_line);
    }

    public void setContent(final SamplePackageInfo packageInfo, boolean isStation) {

        // Uses View's selected flag, so callers must call setSelected before setContent; a later
        // change of selection shows only after setContent runs again.
        cornerSelected.setVisibility(isSelected() ? View.VISIBLE : View.GONE);
        // 设置顶部底部线条颜色
        if (isSelected()) {
            topLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
            topLine.setBackgroundColor(getResources().getColor(R.color.blue16));
            bottomLine.setBackgroundColor(getResources().getColor(R.color.blue16));
        }
        else {
            // Unselected rows hide the top line and recolor only the bottom one as a plain
            // divider.
            topLine.setVisibility(View.GONE);
            bottomLine.setVisibility(View.VISIBLE);
            bottomLine.setBackgroundColor(getResources().getColor(R.color.divider4));
        }

        AnyImageViewParam anyImageViewParam = new AnyImageViewParam();
        // The default logo is also what shows when a given URL fails to load.
        anyImageViewParam.setFailureImage(R.drawable.icon_cplogo_default);
        if (!TextUtils.isEmpty(packageInfo.imgUrl)) {
            anyImageViewParam.setImageURI(Uri.parse(packageInfo.imgUrl));
            ImageLoader.getInstance().loadImage(packagePicture, anyImageViewParam);
        }
        else {
            // A null or empty URL skips the image loader and shows the default logo directly.
            packagePicture.setImageResource(R.drawable.icon_cplogo_default);
        }
        // Each call replaces the previous listener, and the new one captures this packageInfo, so
        // a reused row reports the package it shows now.
        packagePicture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(packageInfo);
                }
            }
        });

        if (!TextUtils.isEmpty(packageInfo.goodName)) {
            sampleName.setVisibility(VISIBLE);
            sampleName.setText(packageInfo.goodName);
        }
        else {
            sampleName.setVisibility(GONE);
        }

        // Clears tags from an earlier bind; without it, a row bound twice with three tags would
        // show six.
        tagsArea.removeAllViews();
        if (packageInfo.tags != null) {
            for (int i = 0; i < packageInfo.tags.size(); i++) {

                // Inflated with attachToRoot false so the tag gets layout params for tagsArea, but
                // it is attached only by the addView below.
                View tagsLayout = LayoutInflater.from(mContext).inflate(R.layout.pick_up_sample_tag_layout,
                                                                        tagsArea,
                                                                        false);
                Button tagButton = (Button) tagsLayout.findViewById(R.id.pick_up_sample_tag);
                tagButton.setText(packageInfo.tags.get(i).desc);

                tagsArea.addView(tagsLayout);
            }
        }

        // Any positive count is shown as text, so 5 shows "5"; zero or a negative value hides the
        // count and shows the empty notice instead.
        if (packageInfo.residualNum > 0) {
            remainArea.setVisibility(VISIBLE);
            emptyNeedCharge.setVisibility(GONE);
            remainNumber.setText(String.valueOf(packageInfo.residualNum));
        }
        else {
            remainArea.setVisibility(GONE);
            emptyNeedCharge.setVisibility(VISIBLE);
        }

        moreSelection.setVisibility(VISIBLE);
        moreSelection.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The more button itself is passed along as the clicked view.
                    itemClickListener.onMoreClick(packageInfo, moreSelection);
                }
            }
        });

        // Sent on every setContent call, so a row bound repeatedly records one event per bind.
        SpmTracker.ctrlClick("morefunctiondisplay");
    }

    public void setSamplePackageItemClickListener(PackageClickListener listener) {
        itemClickListener = listener;
    }

    public interface PackageClickListener {
        void onItemClick(SamplePackageInfo packageInfo);

        void onMoreClick(SamplePackageInfo packageInfo, View clickedView);
    }
}
