/*
 * Binds a tip model to an inflated row holding a content text, a setting button and a close icon.
 * initViews must run before setItemInfo, because setItemInfo writes to the four child views that
 * initViews looks up. Any model that is not a PackageDataUseLicenceDTO hides the whole view.
 * Otherwise each child is shown only when its fields are non-empty and is hidden when they are
 * empty, so a reused view never keeps stale content.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.packagelist.entity.PackageDataUseLicenceDTO;

/**
 * Description: 提示引导区
 *
 */
public class PackageTipGuideView extends BasePackageView {

    private View mContentView;
    private TextView contentText;
    private TextView settingButton;
    private ImageView closeButton;

    public PackageTipGuideView(Context context) {
        this(context, null);
    }

    public PackageTipGuideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageTipGuideView(Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        // Attaches the layout to this view itself (attachToRoot is true), so the findViewById
        // calls below search its own children.
        LayoutInflater.from(getContext()).inflate(R.layout.package_tip_guide_item, this, true);
        mContentView = findViewById(R.id.container_layout);
        contentText = (TextView) findViewById(R.id.tv_content);
        settingButton = (TextView) findViewById(R.id.tv_setting);
        closeButton = (ImageView) findViewById(R.id.iv_close);
    }

    @Override
    public void setItemInfo(BasePackageModel info) {
        if (!(info instanceof PackageDataUseLicenceDTO)) {
            setVisibility(View.GONE);
            return;
        }

        // show basic
        final PackageDataUseLicenceDTO model = (PackageDataUseLicenceDTO) info;
        setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(model.content)) {
            contentText.setVisibility(VISIBLE);
            contentText.setText(model.content);
        } else {
            contentText.setVisibility(GONE);
        }

        // The button needs both a label and a mark; if either is empty it is hidden and its
        // listener is cleared, so a view reused from an earlier model cannot fire that model's
        // mark.
        if (!TextUtils.isEmpty(model.buttonText)
                && !TextUtils.isEmpty(model.buttonMark)) {
            settingButton.setVisibility(View.VISIBLE);
            settingButton.setText(model.buttonText);
            settingButton.setOnClickListener(new ButtonClickListener(mPresenter, mark, model.buttonMark));
        } else {
            settingButton.setVisibility(View.GONE);
            settingButton.setOnClickListener(null);
        }

        // The close icon has no text, so closeMark alone decides whether it shows and gets a
        // listener.
        if (!TextUtils.isEmpty(model.closeMark)) {
            closeButton.setVisibility(VISIBLE);
            closeButton.setOnClickListener(new ButtonClickListener(mPresenter, mark, model.closeMark));
        } else {
            closeButton.setVisibility(View.GONE);
            closeButton.setOnClickListener(null);
        }
    }
}
