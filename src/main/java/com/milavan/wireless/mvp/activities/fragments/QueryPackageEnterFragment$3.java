/*
 * Click handler for the button next to the input: it records a statistics click event and then
 * navigates the host activity to a fixed in-app page through Nav.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.navigation.Nav;

class QueryPackageEnterFragment$3 implements View.OnClickListener {
    final QueryPackageEnterFragment fragment;

    QueryPackageEnterFragment$3(QueryPackageEnterFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        MilavanStatistics.ctrlClick("search_huoyan");
        Nav.from(this.fragment.getActivity()).toUri("http://milavan.com/huoyan");
    }
}
