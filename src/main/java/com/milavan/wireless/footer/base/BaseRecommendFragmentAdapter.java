package com.milavan.wireless.footer.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.milavan.wireless.recommend.CNRecommendView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter of the footer's recommend pages: the subclasses fill mFragmentList and call
 * notifyDataSetChanged; the page source is the page the footer sits on.
 */
public class BaseRecommendFragmentAdapter extends FragmentStatePagerAdapter {

    protected final List<BaseRecommendFooterFragment> mFragmentList = new ArrayList<>();
    protected CNRecommendView.PageSource mPageSource;

    public BaseRecommendFragmentAdapter(FragmentManager fm, CNRecommendView.PageSource pageSource) {
        super(fm);
        this.mPageSource = pageSource;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /** Pages that are no longer in the list are dropped from the pager. */
    @Override
    public int getItemPosition(Object object) {
        int index = mFragmentList.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    public List<BaseRecommendFooterFragment> getFragments() {
        return mFragmentList;
    }
}
