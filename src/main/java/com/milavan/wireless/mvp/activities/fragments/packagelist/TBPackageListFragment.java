/*
 * Fills the shared package-list base with the TB data type, its title and a clickable footer, and
 * adds a method that opens the TB_HISTORY list through a bundle extra.
 */
package com.milavan.wireless.mvp.activities.fragments.packagelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.R;
import com.milavan.wireless.utils.navigation.Nav;

import unnamed.TBPackageFooterClickListener;

public class TBPackageListFragment extends AbstractPackageListFragment {

    @Override
    protected int getTitleTextResId() {
        return R.string.package_list_tb;
    }

    @Override
    protected String getDataType() {
        return "TB";
    }

    @Override
    protected View getFooterView(ViewGroup parent) {
        // Inflated against parent without attaching, so the caller decides where the footer goes;
        // the click listener receives this fragment.
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.package_list_footer_layout, parent, false);
        footerView.setOnClickListener(new TBPackageFooterClickListener(this));
        return footerView;
    }

    public final void navToTBHistoryPackageList() {
        Bundle bundle = new Bundle();
        bundle.putString("com.milavan.wireless.extra.DATA_TYPE", "TB_HISTORY");
        Nav.from(getActivity())
                .withExtras(bundle)
                .toUri("http://milavan.com/package_list");
    }

    @Override
    protected boolean isNeedFooter() {
        // Unlike the all-packages list, this list reports that it needs a footer.
        return true;
    }
}
