/*
 * Fills an empty-state block from a PackageEmptyDTO: an icon loaded by URL, a title, a description
 * and an optional action button. The button's click goes to the inherited presenter with the
 * inherited mark and the button's own mark. Missing parts are made INVISIBLE rather than GONE, so
 * they keep their space in the layout. adjustHeightToScreen runs both after inflation and after
 * each bind.
 */
package com.milavan.wireless.newpackagelist.view.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageEmptyDTO;
import com.milavan.wireless.searchpackage.R;

import unnamed.ImageLoader;

public class PackageEmptyView extends BasePackageView {
    private ImageView iconImageView;
    private TextView titleTextView;
    private TextView descTextView;
    private TextView actionButtonView;

    public PackageEmptyView(Context context) {
        this(context, null);
    }

    public PackageEmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.package_empty_view, this, true);
        iconImageView = (ImageView)findViewById(R.id.package_empty_image);
        titleTextView = (TextView)findViewById(R.id.package_empty_title);
        descTextView = (TextView)findViewById(R.id.package_empty_desc);
        actionButtonView = (TextView)findViewById(R.id.package_empty_button);

        adjustHeightToScreen();
    }

    @Override
    public void setItemInfo(BasePackageModel basePackageModel) {
        // A null model, or another model type, hides the whole view.
        if (basePackageModel == null || !(basePackageModel instanceof PackageEmptyDTO)) {
            setVisibility(GONE);
            return;
        }

        final PackageEmptyDTO basePackageModel1 = (PackageEmptyDTO)basePackageModel;
        if (!TextUtils.isEmpty(basePackageModel1.iconImageUrl)) {
            iconImageView.setVisibility(VISIBLE);
            ImageLoader.getInstance().loadImage(iconImageView, basePackageModel1.iconImageUrl);
        } else {
            iconImageView.setVisibility(INVISIBLE);
        }
        // Title and description need a non-null holder with non-empty text; otherwise each is made
        // invisible on its own.
        if (basePackageModel1.title != null && !TextUtils.isEmpty(basePackageModel1.title.text)) {
            titleTextView.setVisibility(VISIBLE);
            titleTextView.setText(basePackageModel1.title.text);
        } else {
            titleTextView.setVisibility(INVISIBLE);
        }

        if (basePackageModel1.des != null && !TextUtils.isEmpty(basePackageModel1.des.text)) {
            descTextView.setVisibility(VISIBLE);
            descTextView.setText(basePackageModel1.des.text);
        } else {
            descTextView.setVisibility(INVISIBLE);
        }

        // The button shows only when its mark is non-empty, since the mark is what the click
        // forwards; the button text itself is not checked.
        if (basePackageModel1.actionButton != null && !TextUtils.isEmpty(basePackageModel1.actionButton.buttonMark)) {
            actionButtonView.setVisibility(VISIBLE);
            actionButtonView.setText(basePackageModel1.actionButton.buttonText);
            actionButtonView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // presenter and mark are read at click time, and with no presenter the click
                    // does nothing.
                    if (presenter != null) {
                        presenter.onPackageButtonClick(mark, basePackageModel1.actionButton.buttonMark);
                    }
                }
            });
        } else {
            actionButtonView.setVisibility(INVISIBLE);
        }
        adjustHeightToScreen();
    }
}
