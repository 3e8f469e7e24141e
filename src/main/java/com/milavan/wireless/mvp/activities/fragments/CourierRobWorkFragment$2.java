/*
 * Click listener for the waiting tab. When the tab is not already checked, it checks it, unchecks
 * the working tab, and swaps their text sizes so the waiting tab gets the select dimension. It
 * then calls showFragment(0).
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import com.milavan.wireless.R;
import com.pnf.dex2jar0;

class CourierRobWorkFragment$2 implements View.OnClickListener
{
    final CourierRobWorkFragment fragment;

    CourierRobWorkFragment$2(CourierRobWorkFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        dex2jar0.setState(dex2jar0.isEnabled() ? 1 : 0);
        // A tap on the tab that is already checked does nothing, so repeated taps start no
        // transaction and no recount.
        if (!this.fragment.mTitleWait.isChecked())
        {
            this.fragment.mTitleWorking.setChecked(false);
            this.fragment.mTitleWait.setChecked(true);
            this.fragment.mTitleWorking.setTextSize(this.fragment.getResources().getDimension(R.dimen.titlebar_button_text_normal));
            this.fragment.mTitleWait.setTextSize(this.fragment.getResources().getDimension(R.dimen.titlebar_button_text_select));
            this.fragment.showFragment(0);
        }
    }
}
