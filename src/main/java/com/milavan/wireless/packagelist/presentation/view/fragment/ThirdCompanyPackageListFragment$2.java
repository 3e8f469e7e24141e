/*
 * Click handler for the empty-list button. If the company's cookie is already stored, it reloads
 * the list. Otherwise it opens the third-party login page and logs an import click.
 */
package com.milavan.wireless.packagelist.presentation.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.navigation.Nav;

class ThirdCompanyPackageListFragment$2
  implements View.OnClickListener
{
  final ThirdCompanyPackageListFragment fragment;

  ThirdCompanyPackageListFragment$2(ThirdCompanyPackageListFragment paramThirdCompanyPackageListFragment)
  {
    this.fragment = paramThirdCompanyPackageListFragment;
  }

  @Override
  public void onClick(View paramView)
  {
    // When there is no company, the click does nothing.
    if (this.fragment.thirdCompany != null)
    {
      // With a stored cookie, setting showEmptyToast first means that if the reload is still
      // empty, listIsEmpty will show a toast.
      if (this.fragment.mSharedPreUtils.getCompanyCookieState(this.fragment.thirdCompany.getDomain()))
      {
        this.fragment.showEmptyToast = true;
        this.fragment.upDateListViewData();
      }
      else
      {
        Bundle bundle = new Bundle();
        bundle.putString("data_type", this.fragment.getDataType());
        Nav.from(this.fragment.getActivity()).withExtras(bundle).toUri("http://parcel.example/thirdcompanylogin");
        // The click is logged after navigation starts, and only on the path that opens the login
        // page.
        MilavanStatistics.ctrlClick(this.fragment.thirdCompany.getClickTag() + "_clickimportbutton");
      }
    }
  }
}
