package com.milavan.wireless.mvp.activities.fragments;

import com.milavan.wireless.mtop.business.datamodel.ZBWorkingInfo;
import com.pnf.dex2jar0;

/**
 * Counter for the working tab badge, run on mHandle's thread, the thread that changes the list.
 */
class CourierRobWorkFragment$4 implements Runnable
{
    final CourierRobWorkFragment fragment;

    CourierRobWorkFragment$4(CourierRobWorkFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        dex2jar0.setState(dex2jar0.isEnabled() ? 1 : 0);
        // Reset first. If the adapter or its list is null, the count stays 0 and no badge update
        // is posted.
        this.fragment.workingNum = 0;
        if (this.fragment.mCourierWorkingFragment.adapter != null && this.fragment.mCourierWorkingFragment.adapter.Lists != null)
        {
            // counts entries with status 2, or status 3 with option 0 or 1
            for (int i = 0; i < this.fragment.mCourierWorkingFragment.adapter.Lists.size(); i++)
            {
                ZBWorkingInfo info = this.fragment.mCourierWorkingFragment.adapter.Lists.get(i);
                if (info.status == 2)
                    this.fragment.workingNum++;
                else if (info.status == 3 && (info.options == 0 || info.options == 1))
                    this.fragment.workingNum++;
            }
            // The badge is updated in a further post on mHandle.
            this.fragment.mHandle.post(new CourierRobWorkFragment$4$1(this));
        }
    }
}
