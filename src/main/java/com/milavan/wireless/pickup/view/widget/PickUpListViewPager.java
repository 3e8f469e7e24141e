/*
 * Holds a pager of pick-up list pages, one per spot. init must run first: it stores the JS manager
 * and installs a fragment adapter with an empty list. refreshListFragmentView then builds a new
 * list fragment for each spot, giving each one the JS manager and only its index in the spot list.
 * It keeps every page alive off screen, swaps the fragments into the adapter and moves to the
 * requested page.
 */
package com.milavan.wireless.pickup.view.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.milavan.wireless.pickup.bifrost.PickUpJsManager;
import com.milavan.wireless.pickup.entity.page.PickUpSpotDTO;
import com.taobao.cainiao.logistic.ui.adapter.LogisticDetailCardPageAdapter;
import com.milavan.wireless.pickup.view.fragment.PickUpListFragment;

import java.util.ArrayList;
import java.util.List;

public class PickUpListViewPager extends ViewPager {

    private static final String TAG = "PickUpListViewPager";

    private LogisticDetailCardPageAdapter mListFragmentAdapter;
    private PickUpJsManager mJsManager;
    private boolean isSlidingEnable = true;


    public PickUpListViewPager(Context context) {
        super(context);
    }

    public PickUpListViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化方法
     * @param jsManager jsManager
     * @param fragmentManager fragmentManager
     */
    public void init(PickUpJsManager jsManager, FragmentManager fragmentManager) {
        mJsManager = jsManager;
        mListFragmentAdapter = new LogisticDetailCardPageAdapter(fragmentManager, new ArrayList<Fragment>());
        this.setAdapter(mListFragmentAdapter);
    }

    public void refreshListFragmentView(List<PickUpSpotDTO> pickUpSpotDTOList, int currentIndex) {
        // Before init there is no adapter, so the refresh does nothing.
        if(getAdapter() == null){
            return;
        }
        List<Fragment> fragmentList = new ArrayList<>();
        // A null or empty list leaves the current pages as they are rather than clearing them.
        if (pickUpSpotDTOList != null && pickUpSpotDTOList.size() > 0) {
            for(int index = 0; index < pickUpSpotDTOList.size(); index++){
                PickUpListFragment pickUpListFragment = new PickUpListFragment();
                pickUpListFragment.setJsManager(mJsManager);

                // pass the DTO index
                Bundle bundle = new Bundle();
                bundle.putInt(PickUpSpotDTO.TAG, index);
                pickUpListFragment.setArguments(bundle);
                fragmentList.add(pickUpListFragment);
            }

            // Set to the page count so that no page is destroyed while swiping. For example, five
            // spots keep all five fragments alive.
            setOffscreenPageLimit(fragmentList.size());
            mListFragmentAdapter.setFragments(fragmentList);
            setCurrentItem(currentIndex);
        }

    }

}
