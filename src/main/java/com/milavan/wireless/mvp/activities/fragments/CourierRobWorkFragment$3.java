/*
 * Click listener for the working tab, mirroring the waiting-tab one. An unchecked working tab
 * becomes checked with the select text size, the waiting tab drops to the normal size, and
 * showFragment(1) brings the working child forward.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import com.milavan.wireless.R;
import com.pnf.dex2jar0;

class CourierRobWorkFragment$3 implements View.OnClickListener
{
    final CourierRobWorkFragment fragment;

    CourierRobWorkFragment$3(CourierRobWorkFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        dex2jar0.setState(dex2jar0.isEnabled() ? 1 : 0);
        // This guard keeps a re-tap from re-running showFragment and its badge recount.
        if (!this.fragment.mTitleWorking.isChecked())
        {
            this.fragment.mTitleWait.setChecked(false);
            this.fragment.mTitleWorking.setChecked(true);
            this.fragment.mTitleWorking.setTextSize(this.fragment.getResources().getDimension(R.dimen.titlebar_button_text_select));
            this.fragment.mTitleWait.setTextSize(this.fragment.getResources().getDimension(R.dimen.titlebar_button_text_normal));
            this.fragment.showFragment(1);
        }
    }
}
