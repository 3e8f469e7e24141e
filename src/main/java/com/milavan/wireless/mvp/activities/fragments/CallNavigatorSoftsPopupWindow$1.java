/*
 * Click listener shared by every map-app button in the navigation dialog; it reads the Intent
 * stored in the clicked view's tag and starts it from the Context given at construction.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pnf.dex2jar0;

final class CallNavigatorSoftsPopupWindow$1 implements View.OnClickListener
{
    final Context context;

    CallNavigatorSoftsPopupWindow$1(Context context)
    {
        this.context = context;
    }

    @Override
    public void onClick(View view)
    {
        dex2jar0.setState(dex2jar0.isEnabled() ? 1 : 0);
        try
        {
            // A tag that is not an Intent throws ClassCastException, which the catch below
            // swallows.
            Intent intent = (Intent) view.getTag();
            this.context.startActivity(intent);
        }
        catch (Exception e)
        {
            // the selected map app could not be started
        }
    }
}
