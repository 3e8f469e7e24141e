/*
 * Click handler for the third-party login tips bar. It logs a click tagged with the company's
 * click tag plus "_clicklogintips", then opens the third-party login page with the fragment's data
 * type as an extra. Finally it hides the tips bar.
 */
package com.milavan.wireless.packagelist.presentation.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.navigation.Nav;

class ThirdCompanyPackageListFragment$1
  implements View.OnClickListener
{
  final ThirdCompanyPackageListFragment fragment;

  ThirdCompanyPackageListFragment$1(ThirdCompanyPackageListFragment paramThirdCompanyPackageListFragment)
  {
    this.fragment = paramThirdCompanyPackageListFragment;
  }

  @Override
  public void onClick(View paramView)
  {
    // This assumes thirdCompany is non-null, which holds because the tips view is built only when
    // thirdCompany is set.
    MilavanStatistics.ctrlClick(this.fragment.thirdCompany.getClickTag() + "_clicklogintips");
    Bundle bundle = new Bundle();
    bundle.putString("data_type", this.fragment.getDataType());
    Nav.from(this.fragment.getActivity()).withExtras(bundle).toUri("http://parcel.example/thirdcompanylogin");
    // The bar is hidden straight after navigation starts, whatever the result of the login.
    this.fragment.mPackageListTipsRootView.setVisibility(View.GONE);
  }
}
