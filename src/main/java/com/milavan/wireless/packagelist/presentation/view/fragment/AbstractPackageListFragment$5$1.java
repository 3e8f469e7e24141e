/*
 * Click handler for the loaded activity banner. It logs the click, sets h5Started and opens the
 * banner's target URL in a web view.
 */
package com.milavan.wireless.packagelist.presentation.view.fragment;

import android.view.View;

import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.statistics.MilavanStatistics;

class AbstractPackageListFragment$5$1
    implements android.view.View.OnClickListener
{

    public void onClick(View v)
    {
        MilavanStatistics.ctrlClick("suspendbanner");
        // Set before leaving so the next onResume skips invalidating the list once and then clears
        // the flag.
        owner.fragment.h5Started = true;
        WVNavhelper.gotoWVWebView(owner.fragment.getActivity(), owner.url);
    }

    final AbstractPackageListFragment$5 owner;

    AbstractPackageListFragment$5$1(AbstractPackageListFragment$5 owner)
    {
        this.owner = owner;
    }
}
