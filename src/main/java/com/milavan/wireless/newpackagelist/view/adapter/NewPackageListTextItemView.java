/*
 * Shows one text row of the package list, with optional dividers above and below it. The three
 * child views are looked up in onFinishInflate, so the view must be inflated from a layout that
 * holds them before setPackageInfo is called. That method hides the row for a null DTO. Otherwise
 * it sets the row background, binds the title with fixed black text and a fixed size, and colours
 * both dividers, clearing any background whose colour string is empty.
 */
package com.milavan.wireless.newpackagelist.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.newpackagelist.entity.NewPackageTextButtonDTO;
import com.milavan.wireless.newpackagelist.entity.PackageListDefaultlItem;
import com.milavan.wireless.searchpackage.R;

import unnamed.PackageViewUtils;

public class NewPackageListTextItemView extends RelativeLayout {
    private static final String TAG = NewPackageListTextItemView.class.getSimpleName();
    /**
     * Kept for the PackageViewUtils.bindLabel call in setPackageInfo.
     */
    private Context mContext;

    // ui
    private View topDividerView;
    private View bottomDividerView;
    private TextView contentTextView;

    public NewPackageListTextItemView(Context context) {
        this(context, null);
    }

    public NewPackageListTextItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewPackageListTextItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Runs from onFinishInflate, so these fields stay null until inflation completes.
     */
    private void initView() {
        topDividerView = findViewById(R.id.top_divider_view);
        bottomDividerView = findViewById(R.id.bottom_divider_view);
        contentTextView = (TextView) findViewById(R.id.content_textview);
    }

    public void setPackageInfo(NewPackageTextButtonDTO packageTextButtonDto) {
        if (packageTextButtonDto == null) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        // The row background is read with Integer.parseInt as a decimal colour int, unlike the
        // divider colours below, which go through Color.parseColor. A non-numeric string throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(packageTextButtonDto.backgroundColor)) {
            setBackgroundColor(Integer.parseInt(packageTextButtonDto.backgroundColor));
        } else {
            // Clearing the background when no colour is given means a colour set by an earlier
            // call does not remain.
            setBackground(null);
        }

        // 处理内容Item的内容显示以及样式
        PackageListDefaultlItem subItem = new PackageListDefaultlItem();
        subItem.colorRes = R.color.black_text;
        subItem.sizeRes = R.dimen.e_text_size_24;
        PackageViewUtils.bindLabel(mContext, packageTextButtonDto.title, contentTextView, subItem);
        if (!TextUtils.isEmpty(packageTextButtonDto.topLineViewColor)) {
            // Divider colours are normalized by PackageViewUtils before Color.parseColor, which
            // throws IllegalArgumentException for a string it cannot read.
            topDividerView.setBackgroundColor(Color.parseColor(PackageViewUtils.normalizeColor(packageTextButtonDto.topLineViewColor)));
        } else {
            topDividerView.setBackground(null);
        }

        if (!TextUtils.isEmpty(packageTextButtonDto.bottomLineViewColor)) {
            bottomDividerView.setBackgroundColor(Color.parseColor(PackageViewUtils.normalizeColor(packageTextButtonDto.bottomLineViewColor)));
        } else {
            bottomDividerView.setBackground(null);
        }
    }

}
