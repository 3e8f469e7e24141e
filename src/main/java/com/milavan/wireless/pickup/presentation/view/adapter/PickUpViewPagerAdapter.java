/*
 * Exposes a fixed list of PickUpPackagesFragment pages to a ViewPager. The list is copied once in
 * the constructor, so later changes to the caller's list do not change the pages.
 */
package com.milavan.wireless.pickup.presentation.view.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.milavan.wireless.pickup.presentation.view.fragment.PickUpPackagesFragment;

import java.util.ArrayList;
import java.util.List;

public class PickUpViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<PickUpPackagesFragment> mSites = new ArrayList<>();

    /**
     * Clearing the new, empty list first has no effect. The adapter keeps its own copy of the
     * fragments, and later edits to the caller's list are not seen.
     */
    public PickUpViewPagerAdapter(FragmentManager fm, List<PickUpPackagesFragment> fragments) {
        super(fm);
        mSites.clear();
        mSites.addAll(fragments);
    }

    @Override
    public PickUpPackagesFragment getItem(int position) {
        return mSites.get(position);
    }

    @Override
    public int getCount() {
        return mSites.size();
    }
}
