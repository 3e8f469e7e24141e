/*
 * Click handler for the title bar's left button: it finishes the fragment's host activity, closing
 * the whole query screen.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

class QueryPackageEnterFragment$1 implements View.OnClickListener {
    final QueryPackageEnterFragment fragment;

    QueryPackageEnterFragment$1(QueryPackageEnterFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
