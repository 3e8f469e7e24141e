/*
 * Binds a group header model to an icon, a clickable area and two text labels. setItemInfo hides
 * the view for anything other than a PackageGroupHeaderDTO. Otherwise it loads the icon through
 * ImageLoaderFacade, wires or clears the area's click listener, and styles each label through
 * PackageLabelBinder.bindLabel with fallback color and size resources. initViews must run first,
 * because the child views it finds are used here without null checks.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageDefaultItem;
import com.milavan.wireless.newpackagelist.entity.PackageGroupHeaderDTO;
import com.milavan.wireless.newpackagelist.entity.PackageLabelItem;

public class SendPackageGroupHeaderView extends BasePackageView {
    private ImageView mIconView;
    private TextView topLabel;
    private TextView bottomLabel;
    private ViewGroup groupArea;

    public SendPackageGroupHeaderView(Context context) {
        this(context, null);
    }

    public SendPackageGroupHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SendPackageGroupHeaderView(Context context, @Nullable AttributeSet attrs,
                                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.send_package_group_header_item, this, true);
        groupArea = (ViewGroup) findViewById(R.id.send_package_group_header_area);
        mIconView = (ImageView) findViewById(R.id.send_package_group_header_icon);
        topLabel = (TextView) findViewById(R.id.send_package_group_header_top);
        bottomLabel = (TextView) findViewById(R.id.send_package_group_header_bottom);
    }

    @Override
    public void setItemInfo(BasePackageModel info) {
        if (!(info instanceof PackageGroupHeaderDTO)) {
            setVisibility(View.GONE);
            return;
        }

        // show basic
        final PackageGroupHeaderDTO model = (PackageGroupHeaderDTO) info;
        setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(model.groupImageUrl)) {
            mIconView.setVisibility(View.VISIBLE);
            ImageLoaderFacade.getInstance().loadImage(mIconView, model.groupImageUrl);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout when the model has
            // no image URL.
            mIconView.setVisibility(View.INVISIBLE);
        }

        // The area responds to taps only when the model is clickable and has a non-empty
        // buttonMark. Otherwise the listener is cleared, so a reused view does not keep the
        // previous group's handler.
        boolean canClick = model.clickable && !TextUtils.isEmpty(model.buttonMark);
        if (canClick) {
            ButtonClickListener listener = new ButtonClickListener(mPresenter, mark, model.buttonMark);
            groupArea.setOnClickListener(listener);
        } else {
            groupArea.setOnClickListener(null);
        }

        PackageLabelItem topLabelItem = model.groupTitleLabel;
        PackageLabelItem bottomLabelItem = model.groupSubtitleLabel;

        // A null label item or empty text hides the label entirely. The title's default item
        // carries the level2 color and d3 size resources and is passed to bindLabel along with the
        // label item.
        if (topLabelItem != null && !TextUtils.isEmpty(topLabelItem.text)) {
            topLabel.setVisibility(View.VISIBLE);
            topLabel.setText(topLabelItem.text);
            PackageDefaultItem defaultItem = new PackageDefaultItem();
            defaultItem.colorRes = R.color.common_text_level2Color;
            defaultItem.sizeRes = R.dimen.d3_text_size;
            PackageLabelBinder.bindLabel(mContext, topLabelItem, topLabel, defaultItem);
        } else {
            topLabel.setVisibility(View.GONE);
        }

        if (bottomLabelItem != null && !TextUtils.isEmpty(bottomLabelItem.text)) {
            bottomLabel.setVisibility(View.VISIBLE);
            // The subtitle's default item carries the level1 color and d4 size resources for
            // bindLabel.
            PackageDefaultItem defaultItem = new PackageDefaultItem();
            defaultItem.colorRes = R.color.common_text_level1Color;
            defaultItem.sizeRes = R.dimen.d4_text_size;
            PackageLabelBinder.bindLabel(mContext, bottomLabelItem, bottomLabel, defaultItem);
        } else {
            bottomLabel.setVisibility(View.GONE);
        }
    }
}
