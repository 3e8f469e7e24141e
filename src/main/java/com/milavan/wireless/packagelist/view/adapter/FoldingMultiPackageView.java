package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageInfoDTO;
import com.milavan.wireless.packagelist.entity.FoldingPackagesItemDTO;
import com.milavan.wireless.utils.DensityUtil;

import java.util.List;

import unnamed.StatisticsTracker;

/**
 * A folded group of several parcels: a row of their pictures and the group's count text; a tap
 * sends the group's button mark.
 */
public class FoldingMultiPackageView extends BasePackageView {

    private static final int MAX_IMAGE_COUNT = 4;

    private LinearLayout packageInfoArea;
    private LinearLayout imageLayout;
    private TextView countView;

    public FoldingMultiPackageView(Context context) {
        this(context, null);
    }

    public FoldingMultiPackageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoldingMultiPackageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        if (packageInfoArea != null) {
            return;
        }
        Context context = getContext();
        int padding = DensityUtil.dip2px(context, 10f);
        packageInfoArea = new LinearLayout(context);
        packageInfoArea.setOrientation(LinearLayout.HORIZONTAL);
        packageInfoArea.setGravity(Gravity.CENTER_VERTICAL);
        packageInfoArea.setPadding(padding, padding, padding, padding);
        imageLayout = new LinearLayout(context);
        imageLayout.setOrientation(LinearLayout.HORIZONTAL);
        packageInfoArea.addView(imageLayout, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        countView = new TextView(context);
        countView.setTextSize(13);
        packageInfoArea.addView(countView);
        addView(packageInfoArea, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setItemInfo(BasePackageModel basePackageModel) {
        if (!(basePackageModel instanceof FoldingPackagesItemDTO)) {
            setVisibility(View.GONE);
            return;
        }
        final FoldingPackagesItemDTO packagesItemDTO = (FoldingPackagesItemDTO) basePackageModel;
        setVisibility(View.VISIBLE);
        packageInfoArea.setOnClickListener(new ButtonClickListener(mPresenter, mark, packagesItemDTO.buttonMark));
        countView.setText(packagesItemDTO.countText);
        setRadius(packagesItemDTO.newStyle ? 12.0F : 10.0F);
        Drawable background = backgroundBuilder
                .withStrokeColor(packagesItemDTO.backgroundStrokeColor)
                .buildBackground(getContext(), packagesItemDTO.shadowType, packagesItemDTO.backgroundStyle);
        packageInfoArea.setBackground(background);
        bindImages(packagesItemDTO.items);
        if (packagesItemDTO.utArgs != null) {
            StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "package_fold_display", packagesItemDTO.utArgs);
        }
    }

    private void bindImages(List<PackageInfoDTO> items) {
        imageLayout.removeAllViews();
        if (items == null) {
            return;
        }
        int size = DensityUtil.dip2px(getContext(), 48f);
        int margin = DensityUtil.dip2px(getContext(), 6f);
        for (int i = 0; i < items.size() && i < MAX_IMAGE_COUNT; i++) {
            PackageInfoDTO item = items.get(i);
            if (item == null) {
                continue;
            }
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = margin;
            imageLayout.addView(imageView, params);
            loadImageWithFallback(imageView, item.packageImageUrl, 0);
        }
    }
}
