/*
 * Footer click listener that sends the user from the TB list to the TB_HISTORY list through the
 * fragment it holds.
 */
package com.milavan.wireless.packagelist.presentation.view.fragment;

import android.view.View;

class TBPackageListFragment$1
  implements View.OnClickListener
{
  final TBPackageListFragment fragment;

  TBPackageListFragment$1(TBPackageListFragment paramTBPackageListFragment)
  {
    this.fragment = paramTBPackageListFragment;
  }

  @Override
  public void onClick(View paramView)
  {
    this.fragment.navToTBHistoryPackageList();
  }
}
