/*
 * Draws a configurable horizontal divider from a PackageDividerDTO. Its height and its left and
 * right margins are given in dp and converted to pixels with DensityUtil, and an optional colour
 * string is normalised and parsed. When the height is not positive, only the inner divider view is
 * hidden.
 */
package com.milavan.wireless.newpackagelist.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageDividerDTO;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.utils.DensityUtil;

import unnamed.PackageViewUtils;

public class PackageDividerView extends BasePackageView {
    private View mDivider;

    public PackageDividerView(Context context) {
        this(context, null);
    }

    public PackageDividerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageDividerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.package_divider_item, this, true);
        mDivider = findViewById(R.id.package_divider_view);
    }

    @Override
    public void setItemInfo(BasePackageModel basePackageModel) {
        // A null model, or another model type, hides the whole view.
        if (basePackageModel == null || !(basePackageModel instanceof PackageDividerDTO)) {
            setVisibility(GONE);
            return;
        }

        PackageDividerDTO model = (PackageDividerDTO) basePackageModel;
        // Height and margins can only be set on LinearLayout params; with any other params the
        // method returns before touching height, margins or colour.
        if (!(this.mDivider.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
            return;
        }
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) this.mDivider.getLayoutParams();
        // A positive height in dp is converted and shows the divider; zero or less hides it and
        // leaves the stored height unchanged.
        if (model.height > 0) {
            params.height = DensityUtil.dip2px(mContext, model.height);
            this.mDivider.setVisibility(VISIBLE);
        } else {
            this.mDivider.setVisibility(GONE);
        }
        // Margins are assigned only when positive, so a zero or negative value keeps whatever
        // margin the params already held, including one from an earlier bind.
        if (model.leftMargin > 0) {
            params.leftMargin = DensityUtil.dip2px(mContext, model.leftMargin);
        }
        if (model.rightMargin > 0) {
            params.rightMargin = DensityUtil.dip2px(mContext, model.rightMargin);
        }
        // Reassigning the params makes the view apply the changed height and margins.
        this.mDivider.setLayoutParams(params);

        // An empty colour leaves the background as it was, and a colour that fails to parse is
        // logged, so the divider keeps its previous background.
        if (!TextUtils.isEmpty(model.color)) {
            try {
                this.mDivider.setBackgroundColor(Color.parseColor(PackageViewUtils.normalizeColor(model.color)));
            } catch (Exception ex) {
                Log.e(TAG, "Failed to parse color " + model.color);
                ex.printStackTrace();
            }
        }
    }
}
