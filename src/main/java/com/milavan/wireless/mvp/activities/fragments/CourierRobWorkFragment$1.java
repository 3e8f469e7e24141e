/*
 * Click listener for the title bar's question button; it asks Nav, built from the fragment's
 * current activity, to open a fixed working-info URI.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import com.milavan.wireless.utils.navigation.Nav;
import com.pnf.dex2jar0;

class CourierRobWorkFragment$1 implements View.OnClickListener
{
    final CourierRobWorkFragment fragment;

    CourierRobWorkFragment$1(CourierRobWorkFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        dex2jar0.setState(dex2jar0.isEnabled() ? 1 : 0);
        Nav.from(this.fragment.getActivity()).toUri("http://logistics.example/working_info");
    }
}
