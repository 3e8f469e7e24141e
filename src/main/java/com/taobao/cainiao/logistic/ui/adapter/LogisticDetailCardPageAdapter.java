/*
 * Pager adapter over a caller-supplied list of fragments that can replace the whole list at
 * runtime and reports which fragment is primary. setFragments removes the old fragments from the
 * FragmentManager before installing the new list, and getItemPosition makes every page rebuild on
 * the next notifyDataSetChanged.
 */
package com.taobao.cainiao.logistic.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.List;

public class LogisticDetailCardPageAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    private List<Fragment> list;
    private Fragment mCurrentFragment;

    public LogisticDetailCardPageAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
        this.fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * POSITION_NONE makes ViewPager treat every existing page as gone, so each refresh rebuilds
     * the pages from the current list.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setFragments(List<Fragment> list) {
        if (this.list != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : this.list) {
                ft.remove(f);
            }
            ft.commitAllowingStateLoss();
            // Runs the removals now, so FragmentPagerAdapter, which finds existing fragments by
            // tag, cannot reattach an old one when notifyDataSetChanged re-creates the pages.
            fragmentManager.executePendingTransactions();
        }
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // ViewPager calls this with the page that is now primary. getCurrentFragment returns this
        // value, which is null until the first call.
        mCurrentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);

    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

}
