/*
 * Pager adapter that serves pages from cached fragments, with a parallel list of tab models used
 * for titles. Both lists are the caller's own objects, kept by reference. The fragment's rebuilds
 * and the add, insert and remove methods therefore change the same data, and each method calls
 * notifyDataSetChanged so the pager re-reads positions through getItemPosition.
 */
package com.milavan.wireless.express.view.tab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.milavan.wireless.express.data.ExpressFragmentCache;
import com.milavan.wireless.express.data.TabModel;

import java.util.List;

public class ExpressViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<ExpressFragmentCache> mFragments;

    private List<TabModel> mTabModels;

    public ExpressViewPagerAdapter(FragmentManager fm)
    {
        super(fm);
    }

    public ExpressViewPagerAdapter(FragmentManager fm, List<TabModel> tabModels, List<ExpressFragmentCache> fragmentCaches) {
        this(fm);
        mTabModels = tabModels;
        mFragments = fragmentCaches;
    }

    @Override
    public Fragment getItem(int position) {
        if(mFragments != null && mFragments.size() > 0 && position < mFragments.size()){
            return mFragments.get(position).fragment;
        }

        return null;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The cached fragments are handed out again by getItem, so a page keeps its fragment and
        // only one that left the list is dropped.
        for (int i = 0; i < mFragments.size(); i++) {
            if (mFragments.get(i).fragment == object) {
                return i;
            }
        }
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read from the model list at the same index, so that list must be as long as
        // the fragment list.
        return mTabModels.get(position).name;
    }

    public void addPage(TabModel pageModel, ExpressFragmentCache fragmentCache){
        // A page already in either list is not added again, so repeating a call with the same
        // objects changes nothing.
        if(mTabModels.contains(pageModel) || mFragments.contains(fragmentCache)){
            return;
        }

        mTabModels.add(pageModel);
        mFragments.add(fragmentCache);

        notifyDataSetChanged();
    }

    public void insertPage(TabModel pageModel, ExpressFragmentCache fragmentCache, int index){
        // Unlike addPage, there is no duplicate check; index must lie within 0..size of both lists
        // or List.add throws.
        mTabModels.add(index, pageModel);
        mFragments.add(index, fragmentCache);

        notifyDataSetChanged();
    }

    public void removePage(TabModel pageModel){
        // The model is removed by equality, and the fragment by the first cache whose key equals
        // the model's key; with no match, remove(null) leaves the fragment list unchanged.
        if(mTabModels.contains(pageModel)){
            mTabModels.remove(pageModel);
        }

        ExpressFragmentCache targetCache = null;
        for(ExpressFragmentCache cache : mFragments){
            if(cache.key.equals(pageModel.key)) {
                targetCache = cache;
                break;
            }
        }

        mFragments.remove(targetCache);

        notifyDataSetChanged();
    }
}
