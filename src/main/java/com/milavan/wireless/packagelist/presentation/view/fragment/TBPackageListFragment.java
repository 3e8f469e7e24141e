/*
 * Package list page for the TB data type. Its footer is always shown, and tapping it opens the
 * history list. getFooterView inflates the footer and attaches a TBPackageListFragment$1 listener.
 * That listener calls navToTBHistoryPackageList, which navigates with TB_HISTORY under the
 * DATA_TYPE extra key.
 */
package com.milavan.wireless.packagelist.presentation.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.R;
import com.milavan.wireless.utils.navigation.Nav;

public class TBPackageListFragment extends AbstractPackageListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSpmCntValue("a312p.7897775");

    }

    @Override
    protected int getTitleTextResId() {
        return R.string.package_list_tb;
    }

    @Override
    protected String getDataType() {
        return "TB";
    }

    @Override
    public View getFooterView(ViewGroup parent) {
        // A fresh footer is inflated on each call and is not cached.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.package_list_footer_layout, parent, false);
        contentView.setOnClickListener(new TBPackageListFragment$1(this));
        return contentView;
    }

    final void navToTBHistoryPackageList() {
        Bundle bundle = new Bundle();
        // TB_HISTORY is the same value that TBHistoryPackageListFragment returns from getDataType.
        bundle.putString("com.milavan.wireless.extra.DATA_TYPE", "TB_HISTORY");
        Nav.from(getActivity()).withExtras(bundle).toUri("http://parcel.example/package_list");
    }

    @Override
    public boolean isNeedFooter() {
        return true;
    }

}
