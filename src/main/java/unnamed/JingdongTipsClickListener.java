package unnamed;

import android.os.Bundle;
import android.view.View;

import com.milavan.wireless.mvp.activities.fragments.packagelist.ThirdCompanyPackageListFragment;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.navigation.Nav;

/**
 * Click on the company login tips bar: logs the click, opens the company login page for this
 * data type and hides the tips. Attached only when thirdCompany is set.
 */
public class JingdongTipsClickListener implements View.OnClickListener {
    private final ThirdCompanyPackageListFragment fragment;

    public JingdongTipsClickListener(ThirdCompanyPackageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MilavanStatistics.ctrlClick(fragment.thirdCompany.getClickTag() + "_clicklogintips");
        Bundle bundle = new Bundle();
        bundle.putString("data_type", fragment.getDataType());
        Nav.from(fragment.getActivity()).withExtras(bundle).toUri("http://parcel.example/thirdcompanylogin");
        fragment.mPackageListTipsRootView.setVisibility(View.GONE);
    }
}
