/*
 * Shows a third-station group header with a title and subtitle copied from a
 * PackageGroupThirdStationHeaderDTO. initViews inflates the layout and caches both text views, and
 * setItemInfo must come after it. Any other model type hides the cell.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.packagelist.entity.PackageGroupThirdStationHeaderDTO;

public class PackageGroupThirdStationHeaderView extends BasePackageView {
    private TextView mTitleView;
    private TextView subtitleView;

    public PackageGroupThirdStationHeaderView(Context context) {
        this(context, null);
    }


    public PackageGroupThirdStationHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageGroupThirdStationHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.package_group_third_station_header_item, this, true);
        mTitleView = findViewById(R.id.title_view);
        subtitleView = findViewById(R.id.subtitle_view);
    }

    @Override
    public void setItemInfo(BasePackageModel itemModel) {
        if (!(itemModel instanceof PackageGroupThirdStationHeaderDTO)) {
            setVisibility(GONE);
            return;
        }

        PackageGroupThirdStationHeaderDTO itemDTO = (PackageGroupThirdStationHeaderDTO) itemModel;
        setVisibility(VISIBLE);
        // The texts are copied as given, with no empty check, so an empty title leaves a blank
        // line rather than hiding the view.
        mTitleView.setText(itemDTO.title);
        subtitleView.setText(itemDTO.subtitle);
    }
}
