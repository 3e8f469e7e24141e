/*
 * Renders one text row of a package list from a PackageTextButtonDTO, with an optional background
 * color, optional top and bottom divider colors, and a title. initViews inflates the layout and
 * finds the child views, and setItemInfo fills them, so initViews must have run before any bind.
 * Tapping the row or its text reports the click to the presenter. Any other model type, or null,
 * hides the row.
 */
package com.milavan.wireless.newpackagelist.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageTextButtonDTO;
import com.milavan.wireless.searchpackage.R;

import unnamed.PackageViewUtils;

public class PackageListTextItemView extends BasePackageView {

    private static final String TAG = PackageListTextItemView.class.getSimpleName();
    private Context mContext;
    private View rootView;
    private View topDividerView;
    private View bottomDividerView;
    private TextView contentTextView;

    public PackageListTextItemView(Context context) {
        this(context, null);
    }

    public PackageListTextItemView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PackageListTextItemView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        mContext = context;
    }

    @Override
    protected void initViews() {
        // Passing this as parent with attach set to true makes the inflated layout a child of this
        // view, so the findViewById calls below search inside it.
        LayoutInflater.from(getContext()).inflate(R.layout.package_list_text_item, this, true);

        rootView = findViewById(R.id.package_list_text_layout);
        topDividerView = findViewById(R.id.top_divider_view);
        bottomDividerView = findViewById(R.id.bottom_divider_view);
        contentTextView = (TextView) findViewById(R.id.content_textview);
    }

    @Override
    public void setItemInfo(BasePackageModel basePackageModel) {
        // The instanceof test already rejects null, so a null model or any other model type falls
        // through to the GONE branch.
        if (null != basePackageModel && basePackageModel instanceof PackageTextButtonDTO) {
            PackageTextButtonDTO packageTextButtonDTO = (PackageTextButtonDTO) basePackageModel;

            // Visibility is restored because an earlier bind with a non-matching model may have
            // left this view GONE.
            setVisibility(VISIBLE);

            if (!TextUtils.isEmpty(packageTextButtonDTO.backgroundColor)) {
                // The background value is parsed as a decimal int, not as a color string like the
                // dividers. For example "-1" becomes 0xFFFFFFFF, opaque white, and a non-numeric
                // value throws NumberFormatException.
                setBackgroundColor(Integer.parseInt(packageTextButtonDTO.backgroundColor));
            } else {
                // The background is cleared so a color from a previous bind does not stay on the
                // row.
                setBackground(null);
            }

            // title is dereferenced without a check, so the DTO must carry a non-null title.
            contentTextView.setText(packageTextButtonDTO.title.text);

            if (!TextUtils.isEmpty(packageTextButtonDTO.topLineViewColor)) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot read, so
                // the normalized value must be in a form it accepts.
                topDividerView.setBackgroundColor(Color.parseColor(PackageViewUtils.normalizeColor(packageTextButtonDTO.topLineViewColor)));
            } else {
                topDividerView.setBackground(null);
            }

            if (!TextUtils.isEmpty(packageTextButtonDTO.bottomLineViewColor)) {
                bottomDividerView.setBackgroundColor(Color.parseColor(PackageViewUtils.normalizeColor(packageTextButtonDTO.bottomLineViewColor)));
            } else {
                bottomDividerView.setBackground(null);
            }

            // One listener is built per bind and shared by the root and the text view, so a tap on
            // either sends the inherited mark with "view_button_click". Nothing happens while
            // presenter is null.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (null != presenter) {
                        presenter.onPackageButtonClick(mark, "view_button_click");
                    }
                }
            };

            rootView.setOnClickListener(onClickListener);
            contentTextView.setOnClickListener(onClickListener);
        } else {
            setVisibility(GONE);
        }
    }

}
