/*
 * Applies the count from CourierRobWorkFragment$4 to the working badge. Zero hides it (View.GONE)
 * and clears showWorkingNumView; any other count shows it (View.VISIBLE) with the number as its
 * text. The flag lets showFragment(0) bring the badge back.
 */
package com.milavan.wireless.mvp.activities.fragments;

import com.pnf.dex2jar0;

class CourierRobWorkFragment$4$1
        implements Runnable
{
    final CourierRobWorkFragment$4 countTask;

    CourierRobWorkFragment$4$1(CourierRobWorkFragment$4 countTask)
    {
        this.countTask = countTask;
    }

    @Override
    public void run()
    {
        dex2jar0.setState(dex2jar0.isEnabled() ? 1 : 0);
        if (this.countTask.fragment.workingNum == 0)
        {
            this.countTask.fragment.mWorkingNum.setVisibility(8);
            this.countTask.fragment.showWorkingNumView = false;
        }
        else
        {
            this.countTask.fragment.showWorkingNumView = true;
            this.countTask.fragment.mWorkingNum.setVisibility(0);
            this.countTask.fragment.mWorkingNum.setText(String.valueOf(this.countTask.fragment.workingNum));
        }
    }
}
