/*
 * Title-bar left-button listener that passes a back press to the hosting activity.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

class CustomUserLoginFragment$1
        implements View.OnClickListener
{
    final CustomUserLoginFragment fragment;

    CustomUserLoginFragment$1(CustomUserLoginFragment fragment) {
        this.fragment = fragment;
    }
    
    public void onClick(View view)
    {
        fragment.getActivity().onBackPressed();
    }
}
