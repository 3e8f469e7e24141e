/*
 * Supplies the TB_HISTORY data type and its title string to the shared package-list base.
 */
package com.milavan.wireless.mvp.activities.fragments.packagelist;

import com.milavan.wireless.R;

public class TBHistoryPackageListFragment extends AbstractPackageListFragment {

    @Override
    protected String getDataType() {
        return "TB_HISTORY";
    }

    @Override
    protected int getTitleTextResId() {
        return R.string.package_list_tb_history;
    }
}
