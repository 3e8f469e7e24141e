/*
 * Builds the header row of a package group: a small icon, a title, an arrow and an optional action
 * image. `initViews` inflates the layout once and caches the child views. `setItemInfo` then binds
 * one `PackageGroupHeaderDTO`, and it can be called again for another model. For that reason each
 * branch sets visibility and click listeners explicitly, so nothing left over from an earlier bind
 * stays on screen. The title's maximum width is derived from the screen width and from whether the
 * arrow is shown.
 */
package com.milavan.wireless.newpackagelist.view.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageButtonItem;
import com.milavan.wireless.newpackagelist.entity.PackageGroupHeaderDTO;
import com.milavan.wireless.newpackagelist.entity.PackageLabelItem;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.utils.DensityUtil;

import java.util.List;

import com.velrinix.wrieless.advertisement.ui.util.ScreenUtils;
import unnamed.ImageLoader;

public class PackageGroupHeaderView extends BasePackageView {
    private ViewGroup areaView;

    private ImageView iconView;
    private ImageView arrowView;
    private TextView groupNameView;
    private AnyImageView actionView;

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
    protected void initViews() {
        // Inflating with attachToRoot true makes the layout's views children of this view, which
        // is what lets the `findViewById` calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.package_group_header_item, this, true);

        areaView = (ViewGroup) findViewById(R.id.package_group_header_area);
        iconView = (ImageView) findViewById(R.id.package_group_header_icon);
        arrowView = (ImageView) findViewById(R.id.package_group_header_arrow);
        groupNameView = (TextView) findViewById(R.id.package_group_header_name);
        actionView = (AnyImageView) findViewById(R.id.header_action);
    }

    @Override
    public void setItemInfo(BasePackageModel basePackageModel) {
        // Any model that is not a group header hides the whole row instead of leaving old content
        // visible.
        if (basePackageModel == null || !(basePackageModel instanceof PackageGroupHeaderDTO)) {
            setVisibility(View.GONE);
            return;
        }

        PackageGroupHeaderDTO item = (PackageGroupHeaderDTO) basePackageModel;
        // A group header model can still ask to be hidden through `showHeader`.
        if (!item.showHeader) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(item.groupImageUrl)) {
            iconView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(iconView, item.groupImageUrl);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the title does not shift left
            // when there is no image.
            iconView.setVisibility(View.INVISIBLE);
        }

        // The row is clickable only when the flag is set and there is a mark to report. For
        // example, `clickable` true with an empty `buttonMark` gives no arrow and no listener.
        boolean itemClickable = item.clickable && !TextUtils.isEmpty(item.buttonMark);
        if (itemClickable) {
            arrowView.setVisibility(View.VISIBLE);
            ButtonClickListener l = new ButtonClickListener(presenter, mark, item.buttonMark);
            areaView.setOnClickListener(l);
        } else {
            arrowView.setVisibility(View.GONE);
            // The listener is cleared so that a click cannot fire a mark from a previously bound
            // group.
            areaView.setOnClickListener(null);
        }

        PackageLabelItem nullableTitle = item.groupTitleLabel;
        if ((nullableTitle != null) && !TextUtils.isEmpty(nullableTitle.text)) {
            groupNameView.setVisibility(View.VISIBLE);
            // The width limit grows by 12dp when the arrow is shown (see `computeLabelMaxWidth`).
            groupNameView.setMaxWidth(computeLabelMaxWidth(itemClickable));
            groupNameView.setText(nullableTitle.text);
        } else {
            groupNameView.setVisibility(View.GONE);
        }

        List<PackageButtonItem> nullableActions = item.headerActionButtonArray;
        // Only the first entry of `headerActionButtonArray` is used, and only when it has an image
        // URL.
        if ((nullableActions != null) && nullableActions.size() > 0
                && !TextUtils.isEmpty(nullableActions.get(0).buttonImageUrl)) {
            actionView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(actionView, nullableActions.get(0).buttonImageUrl);
            if (!TextUtils.isEmpty(nullableActions.get(0).buttonMark)) {
                ButtonClickListener l = new ButtonClickListener(presenter, mark, nullableActions.get(0).buttonMark);
                actionView.setOnClickListener(l);
            } else {
                // An action image without a mark is shown but gets no click handler.
                actionView.setOnClickListener(null);
            }
        } else {
            actionView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the screen width minus 140dp, plus 12dp when `withLeftPadding` is true. On a
     * 1080px-wide screen at density 3, that is 1080 - 420 = 660px, or 696px when the arrow is
     * shown.
     */
    private int computeLabelMaxWidth(boolean withLeftPadding) {
        int marginWidth = DensityUtil.dip2px(getContext(), 140);
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int leftPaddingWidth = withLeftPadding ? DensityUtil.dip2px(getContext(), 12) : 0;
        return screenWidth - marginWidth + leftPaddingWidth;
    }
}
