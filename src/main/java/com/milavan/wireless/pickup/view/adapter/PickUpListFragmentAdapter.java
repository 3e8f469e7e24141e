package com.milavan.wireless.pickup.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.taobao.cainiao.logistic.ui.adapter.LogisticDetailCardPageAdapter;

import java.util.List;

/**
 * The pickup list pager's adapter: one PickUpListFragment a spot, the list swapped by setFragments.
 */
public class PickUpListFragmentAdapter extends LogisticDetailCardPageAdapter {

    public PickUpListFragmentAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm, list);
    }
}
