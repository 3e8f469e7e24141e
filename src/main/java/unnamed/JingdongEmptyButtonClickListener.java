package unnamed;

import android.os.Bundle;
import android.view.View;

import com.milavan.wireless.mvp.activities.fragments.packagelist.ThirdCompanyPackageListFragment;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.navigation.Nav;

/**
 * Button of the empty company list: with the company logged in it arms the empty toast and
 * reloads; otherwise it opens the company login page. With no company it does nothing.
 */
public class JingdongEmptyButtonClickListener implements View.OnClickListener {
    private final ThirdCompanyPackageListFragment fragment;

    public JingdongEmptyButtonClickListener(ThirdCompanyPackageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.thirdCompany == null) {
            return;
        }
        if (fragment.mSharedPreUtils.getCompanyCookieState(fragment.thirdCompany.getDomain())) {
            fragment.showEmptyToast = true;
            fragment.upDateListViewData();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("data_type", fragment.getDataType());
            Nav.from(fragment.getActivity()).withExtras(bundle).toUri("http://parcel.example/thirdcompanylogin");
            MilavanStatistics.ctrlClick(fragment.thirdCompany.getClickTag() + "_clickimportbutton");
        }
    }
}
