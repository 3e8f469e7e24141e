/*
 * Click listener for the title bar's feature entry that forwards each click, with the clicked
 * view, to the fragment's onFeatureEntryClick.
 */
package com.milavan.wireless.packagelist.presentation.view.fragment;

import android.view.View;

class AbstractPackageListFragment$1 implements android.view.View.OnClickListener {
    final AbstractPackageListFragment fragment;

    AbstractPackageListFragment$1(AbstractPackageListFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View v)
    {
        fragment.onFeatureEntryClick(v);
    }
}
