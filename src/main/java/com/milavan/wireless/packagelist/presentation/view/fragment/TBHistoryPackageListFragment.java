/*
 * Package list page for the TB_HISTORY data type. In onCreate it sets its own spm value and relies
 * on the base fragment for everything else. Its title comes from the package_list_tb_history
 * string.
 */
package com.milavan.wireless.packagelist.presentation.view.fragment;

import android.os.Bundle;

import com.milavan.wireless.R;

public class TBHistoryPackageListFragment extends AbstractPackageListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSpmCntValue("a312p.7897776");
    }

    @Override
    protected String getDataType() {
        // This value matches the one TBPackageListFragment puts in the extras when it opens the
        // history list.
        return "TB_HISTORY";
    }

    @Override
    protected int getTitleTextResId() {
        return R.string.package_list_tb_history;
    }
}
