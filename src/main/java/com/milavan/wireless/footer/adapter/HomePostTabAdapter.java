package com.milavan.wireless.footer.adapter;

import android.support.v4.app.FragmentManager;

import com.milavan.wireless.footer.Iface.HomePostTabFloatChangeListener;
import com.milavan.wireless.footer.Iface.RecommendFooterFragmentChangeListener;
import com.milavan.wireless.footer.base.BaseRecommendFooterFragment;
import com.milavan.wireless.footer.base.BaseRecommendFragmentAdapter;
import com.milavan.wireless.footer.bean.MultiFooterTabItem;
import com.milavan.wireless.footer.fragment.sub.UGCRecommendFooterFragment;
import com.milavan.wireless.recommend.CNRecommendView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the post tab: one post feed page per tab item (the recommended posts, and the followed
 * ones when that tab shows), each told of inner page changes and float changes.
 */
public class HomePostTabAdapter extends BaseRecommendFragmentAdapter {

    private RecommendFooterFragmentChangeListener mInnerFragmentChangeListener;
    private HomePostTabFloatChangeListener mFloatChangeListener;

    public HomePostTabAdapter(FragmentManager fm, CNRecommendView.PageSource pageSource) {
        super(fm, pageSource);
    }

    public void setHomePostTabFloatChangeListener(HomePostTabFloatChangeListener listener) {
        this.mFloatChangeListener = listener;
        for (BaseRecommendFooterFragment fragment : mFragmentList) {
            if (fragment instanceof UGCRecommendFooterFragment) {
                ((UGCRecommendFooterFragment) fragment).setPostTabFloatChangeListener(listener);
            }
        }
    }

    public void setInnerFragmentChangeListener(RecommendFooterFragmentChangeListener listener) {
        this.mInnerFragmentChangeListener = listener;
        for (BaseRecommendFooterFragment fragment : mFragmentList) {
            if (fragment instanceof UGCRecommendFooterFragment) {
                ((UGCRecommendFooterFragment) fragment).setInnerFragmentChangeListener(listener);
            }
        }
    }

    /** Builds one page per item, in the items' order; null items are skipped. */
    public void setPostTabFragmentAdapterData(List<MultiFooterTabItem> tabItems) {
        List<BaseRecommendFooterFragment> pages = new ArrayList<>();
        for (MultiFooterTabItem tabItem : tabItems) {
            if (tabItem == null) {
                continue;
            }
            UGCRecommendFooterFragment fragment = UGCRecommendFooterFragment.newInstance(tabItem);
            if (mInnerFragmentChangeListener != null) {
                fragment.setInnerFragmentChangeListener(mInnerFragmentChangeListener);
            }
            if (mFloatChangeListener != null) {
                fragment.setPostTabFloatChangeListener(mFloatChangeListener);
            }
            pages.add(fragment);
        }
        mFragmentList.clear();
        mFragmentList.addAll(pages);
        notifyDataSetChanged();
    }
}
