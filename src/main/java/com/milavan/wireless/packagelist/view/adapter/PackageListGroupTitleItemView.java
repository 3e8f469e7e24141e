/*
 * Shows a group title row in the package list. setItemInfo hides the view for any model that is
 * not a PackageGroupTitleDTO; otherwise it makes the view visible and hands the DTO's titleLabel
 * to ItemHelper.bindLabel with a default colour and text size. initViews inflates the layout into
 * this view and must run before binding so contentTextView is set.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageDefaultItem;
import com.milavan.wireless.newpackagelist.entity.PackageGroupTitleDTO;

public class PackageListGroupTitleItemView extends BasePackageView {
    private static final String TAG = "PackageListGroupTitleItemView";
    private View rootView;
    private TextView contentTextView;

    public PackageListGroupTitleItemView(Context context) {
        this(context, null);
    }

    public PackageListGroupTitleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageListGroupTitleItemView(Context context, AttributeSet attrs,
        int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initViews() {

        // With attachToRoot true, inflate returns the root passed in, so rootView is this view
        // itself, not the layout's top element.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.package_list_group_title_item, this, true);
        contentTextView = (TextView) findViewById(R.id.content_textview);

    }

    @Override
    public void setItemInfo(BasePackageModel model) {
        if (!(model instanceof PackageGroupTitleDTO)) {
            setVisibility(View.GONE);
            return;
        }
        final PackageGroupTitleDTO groupTitleDTO = (PackageGroupTitleDTO) model;
        // Needed because an earlier bind with another model type may have set the view to GONE.
        setVisibility(View.VISIBLE);

        // Default colour and text size handed to ItemHelper.bindLabel along with the title label.
        PackageDefaultItem defaultItem = new PackageDefaultItem();
        defaultItem.colorRes = R.color.guess_like_tab_color;
        defaultItem.sizeRes = R.dimen.d4_text_size;
        ItemHelper.bindLabel(mContext,
            groupTitleDTO.titleLabel,
            contentTextView, defaultItem);
    }

}
