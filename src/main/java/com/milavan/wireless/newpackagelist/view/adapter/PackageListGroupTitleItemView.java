/*
 * Shows a group title row: it binds `PackageGroupTitleDTO.titleLabel` into one `TextView` through
 * `PackageLabelBinder`, with gray text at the `e_text_size` dimension as the defaults. Any other
 * model hides the row.
 */
package com.milavan.wireless.newpackagelist.view.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageDefaultItem;
import com.milavan.wireless.newpackagelist.entity.PackageGroupTitleDTO;
import com.milavan.wireless.searchpackage.R;

import com.milavan.wireless.packagelist.view.adapter.PackageLabelBinder;

public class PackageListGroupTitleItemView extends BasePackageView {
    private static final String TAG = PackageListGroupTitleItemView.class.getSimpleName();

    private TextView contentTextView;
    /**
     * Keeps the constructor's context for the `bindLabel` call.
     */
    private Context mContext;

    public PackageListGroupTitleItemView(Context context) {
        this(context, null);
    }

    public PackageListGroupTitleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageListGroupTitleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.package_list_group_title_item, this, true);
        contentTextView = (TextView) this.findViewById(R.id.content_textview);
    }

    @Override
    public void setItemInfo(BasePackageModel basePackageModel) {
        if (null == basePackageModel || !(basePackageModel instanceof PackageGroupTitleDTO)) {
            this.setVisibility(GONE);
            return;
        }

        final PackageGroupTitleDTO packageInfoDTO = (PackageGroupTitleDTO) basePackageModel;
        this.setVisibility(View.VISIBLE);

        // These defaults are given to `bindLabel` together with the label, as the colour and text
        // size for this title.
        PackageDefaultItem defaultItem = new PackageDefaultItem();
        defaultItem.colorRes = R.color.font_gray1;
        defaultItem.sizeRes = R.dimen.e_text_size;
        PackageLabelBinder.bindLabel(mContext, packageInfoDTO.titleLabel, contentTextView, defaultItem);
    }
}
