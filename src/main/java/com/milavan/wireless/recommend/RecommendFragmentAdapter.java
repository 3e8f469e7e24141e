/*
 * Supplies the inner recommendation pages of a ViewPager, one RecommendInnerFragment per
 * CNRecommendTab. setData refills the tab list and raises isRefreshing before
 * notifyDataSetChanged; the pager then calls getItemPosition on live fragments, which rebinds each
 * to its current tab, and the first such call marks the cached fragments for refresh. getItem
 * serves fragments from the position-indexed fragmentList cache and rebuilds one when its
 * single-column setting changes. The page source, view pool, track listener and similar item id
 * reach a fragment only when initItemFragment builds it, so setting them later leaves existing
 * pages as they are.
 */
package com.milavan.wireless.recommend;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.utils.DeviceUtils;
import com.milavan.commonlibrary.utils.ElderOpenUtil;
import com.milavan.wireless.AppServices;
import com.milavan.wireless.footer.Iface.RecommendFooterFragmentChangeListener;
import com.milavan.wireless.footer.utils.FeedsFooterUtils;
import com.milavan.wireless.recommend.entity.CNRecommendTab;
import com.milavan.wireless.recommend.intf.RecommedInnerFragmentChangeListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.StatisticsTracker;

public class RecommendFragmentAdapter extends FragmentPagerAdapter {

    /**
     * When non-null, each method that checks it passes its arguments to it and returns its result,
     * skipping the body below.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Last fragment the pager reported as primary through setPrimaryItem; null until that first
     * happens.
     */
    public RecommendInnerFragment currentShowFragment;
    private RecommendFooterFragmentChangeListener mFooterChangeListener;
    private CNRecommendView.PageSource mPageSource;
    private RecommedInnerFragmentChangeListener mRecommedInnerFragmentChangeListener;
    private RecyclerView.RecycledViewPool mRecyclerViewPool;
    /**
     * Backs getCount and getItemBean; setData refills it in place, so it keeps its identity and is
     * not set to null here.
     */
    private List<CNRecommendTab> tabBeanList = new ArrayList<>();
    /**
     * Fragments cached by pager position; entries may be null where getItem padded the list but
     * has not yet built that page.
     */
    private ArrayList<RecommendInnerFragment> fragmentList = new ArrayList<>();
    /**
     * Target of every inner fragment's scroll relay; it is read on each event, so it may be set or
     * replaced at any time.
     */
    RecyclerView.OnScrollListener onScrollListener;
    /**
     * Starts empty and is copied into each fragment only as that fragment is created.
     */
    private String mSimilarItemId = "";
    private CNRecommendView.RecommendItemTrackListener recommendItemTrackListener;
    private boolean innerRecycleViewNestedScrollingEnabled = false;
    /**
     * Raised by setData and consumed by the next getItemPosition call made for a
     * RecommendInnerFragment.
     */
    private boolean isRefreshing = false;

    public RecommendFragmentAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    /**
     * The pager calls this for the page being shown; it records that fragment and tells the
     * inner-fragment listener, and the footer listener only when FeedsFooterUtils reports an
     * independent setting.
     */
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8338fbc6", new Object[]{this, container, new Integer(position), object});
            return;
        }
        super.setPrimaryItem(container, position, object);
        if (object instanceof RecommendInnerFragment) {
            this.currentShowFragment = (RecommendInnerFragment) object;
            if (this.mRecommedInnerFragmentChangeListener != null) {
                this.mRecommedInnerFragmentChangeListener.innerFragmentChanged(this.currentShowFragment);
            }
            if (FeedsFooterUtils.instance.isIndependentSetting()) {
                if (this.mFooterChangeListener != null) {
                    this.mFooterChangeListener.innerFragmentChanged(this.currentShowFragment);
                }
            }
        }
    }

    public RecommendInnerFragment getCurrentShowFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RecommendInnerFragment) ipChange.ipc$dispatch("60d24043", new Object[]{this});
        }
        return this.currentShowFragment;
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("de2b5b5", new Object[]{this, onScrollListener2});
            return;
        }
        this.onScrollListener = onScrollListener2;
    }

    @NonNull
    public Fragment getItem(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Fragment) ipChange.ipc$dispatch("3c4466d5", new Object[]{this, new Integer(position)});
        }
        // May be null when position lies outside tabBeanList.
        CNRecommendTab bean = getItemBean(position);
        // A cached slot exists: build it when empty, rebuild it when the single-column setting
        // changed, otherwise reuse it.
        if (this.fragmentList.size() > position) {
            RecommendInnerFragment fragment = this.fragmentList.get(position);
            if (fragment == null) {
                RecommendInnerFragment fragment2 = initItemFragment(bean, position);
                this.fragmentList.set(position, fragment2);
                return fragment2;
            } else if (!checkInnerFragmentHasChangeOnlyColumn(bean, fragment.getCurrentRecommendTab())) {
                return fragment;
            } else {
                RecommendInnerFragment fragment3 = initItemFragment(bean, position);
                this.fragmentList.set(position, fragment3);
                return fragment3;
            }
        } else {
            // Pads with nulls until the list holds position + 1 entries so set(position) is valid.
            // Example: size 2 and position 3 run i = 1 and 2, adding two nulls for size 4; an
            // empty list with position 0 adds one.
            for (int i = this.fragmentList.size() - 1; i < position; i++) {
                this.fragmentList.add(null);
            }
            RecommendInnerFragment innerInitFragment = initItemFragment(bean, position);
            this.fragmentList.set(position, innerInitFragment);
            return innerInitFragment;
        }
    }

    /**
     * True means the fragment needs rebuilding: either tab is null or their single-column flags
     * differ. When the config switch is false (its default is true) the check is off and the
     * result is always false.
     */
    private boolean checkInnerFragmentHasChangeOnlyColumn(CNRecommendTab curtabBean, CNRecommendTab oldTabBean) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("762d216d", new Object[]{this, curtabBean, oldTabBean})).booleanValue();
        } else if (!AppServices.instance.getConfig().isTrue("advertise", "inner_fragment_has_change_by_ads_cache", true)) {
            return false;
        } else {
            boolean ret = false;
            if (curtabBean == null || oldTabBean == null) {
                return true;
            }
            if (curtabBean.getShowSingleColumn() != oldTabBean.getShowSingleColumn()) {
                ret = true;
            }
            return ret;
        }
    }

    /**
     * Configures a new fragment from the adapter's current settings; its anonymous listener calls
     * the superclass first, then relays each scroll event to onScrollListener when one is set.
     */
    private RecommendInnerFragment initItemFragment(CNRecommendTab data, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RecommendInnerFragment) ipChange.ipc$dispatch("300f39db", new Object[]{this, data, new Integer(position)});
        }
        RecommendInnerFragment fragment = RecommendInnerFragment.newInstance(data, position);
        fragment.setPageSource(this.mPageSource);
        fragment.updateSimilarItemId(mSimilarItemId);
        fragment.setRecyclerViewPool(this.mRecyclerViewPool);
        fragment.setRecommendItemTrackListener(this.recommendItemTrackListener);
        fragment.setInnerFragmentChangeListener(this.mFooterChangeListener);
        fragment.setRecyclerScrollListener(new RecyclerView.OnScrollListener() {

            @Override // android.support.v7.widget.RecyclerView.OnScrollListener
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (RecommendFragmentAdapter.this.onScrollListener != null) {
                    RecommendFragmentAdapter.this.onScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override // android.support.v7.widget.RecyclerView.OnScrollListener
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (RecommendFragmentAdapter.this.onScrollListener != null) {
                    RecommendFragmentAdapter.this.onScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
        return fragment;
    }

    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("4fed2753", new Object[]{this})).intValue();
        } else if (this.tabBeanList != null) {
            return this.tabBeanList.size();
        } else {
            return 0;
        }
    }

    @Nullable
    private CNRecommendTab getItemBean(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CNRecommendTab) ipChange.ipc$dispatch("f186ded", new Object[]{this, new Integer(position)});
        } else if (this.tabBeanList == null) {
            return null;
        } else {
            // The bounds check lets getItem and getItemPosition pass any position and get null
            // instead of an exception.
            if (position < 0 || position >= this.tabBeanList.size()) {
                return null;
            }
            return this.tabBeanList.get(position);
        }
    }

    /**
     * Rebinds a RecommendInnerFragment to the tab now at its stored position; the value returned
     * is always the superclass default, so the pager keeps existing pages instead of destroying
     * them.
     */
    public int getItemPosition(Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("304bee8", new Object[]{this, object})).intValue();
        } else if (!(object instanceof RecommendInnerFragment)) {
            return super.getItemPosition(object);
        } else {
            RecommendInnerFragment fragment = (RecommendInnerFragment) object;
            boolean updateSubTabRefresh = false;
            int position = fragment.getPosition();
            CNRecommendTab NewTabBean = getItemBean(position);
            if (NewTabBean != null) {
                fragment.setupDataSource(NewTabBean);
                // Column layout changed: switch the fragment to the new layout, put it back in its
                // cache slot and remember that a forced refresh is needed.
                if (checkInnerFragmentHasChangeOnlyColumn(NewTabBean, fragment.getCurrentRecommendTab())) {
                    updateSubTabRefresh = true;
                    fragment.setIsSingleColumFeeds(NewTabBean);
                    this.fragmentList.set(position, fragment);
                }
            }
            // Outside a setData refresh nothing more happens.
            if (!this.isRefreshing) {
                return super.getItemPosition(object);
            }
            // Clearing the flag first means only the first fragment the pager checks after setData
            // runs this sweep.
            this.isRefreshing = false;
            for (int i = 0; i < this.fragmentList.size(); i++) {
                RecommendInnerFragment tmpFragment = this.fragmentList.get(i);
                if (tmpFragment != null) {
                    // Only the first non-null cached fragment gets forceRefresh when the layout
                    // changed; every other one gets setRefresh.
                    if (updateSubTabRefresh) {
                        updateSubTabRefresh = false;
                        tmpFragment.forceRefresh();
                    } else {
                        tmpFragment.setRefresh();
                    }
                }
            }
            return super.getItemPosition(object);
        }
    }

    /**
     * Replaces the tabs and triggers a pager refresh, unless force is false and the new list
     * repeats the old pit ids.
     */
    public void setData(List<CNRecommendTab> tabBeans, boolean force) {
        boolean isSame = true;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f2e152b0", new Object[]{this, tabBeans, new Boolean(force)});
            return;
        }
        // The comparison runs only when not forced, both lists are non-null, the old one is
        // non-empty and sizes match. Example: old pit ids [a, b] and new [b, a] count as the same
        // and return early; new [a, c] fails on c and goes on.
        if (!force && tabBeans != null && this.tabBeanList != null && !this.tabBeanList.isEmpty() && this.tabBeanList.size() == tabBeans.size()) {
            Set<String> pitIds = new HashSet<>();
            for (CNRecommendTab b : this.tabBeanList) {
                pitIds.add(b.getPitId());
            }
            // the new tabs are the same when every new pit id is already present
            Iterator it = tabBeans.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (!pitIds.contains(((CNRecommendTab) it.next()).getPitId())) {
                    isSame = false;
                    break;
                }
            }
            if (isSame) {
                // Records that a repeated update was dropped; no refresh follows.
                StatisticsTracker.ctrlClickOn("Page_CNHome", "set_recommend_data_same");
                return;
            }
        }
        // A null tabBeans keeps the old tabs but still refreshes below.
        if (!(tabBeans == null || this.tabBeanList == null)) {
            this.tabBeanList.clear();
            this.tabBeanList.addAll(tabBeans);
        }
        // Must be raised before notifyDataSetChanged, which makes the pager call getItemPosition,
        // where the flag is consumed.
        this.isRefreshing = true;
        notifyDataSetChanged();
    }

    public void setPageSource(CNRecommendView.PageSource mPageSource2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("614a89db", new Object[]{this, mPageSource2});
            return;
        }
        this.mPageSource = mPageSource2;
    }

    /**
     * Every fragment built afterwards gets this same pool, so their RecyclerViews can share
     * recycled item views.
     */
    public void setRecyclerViewPool(RecyclerView.RecycledViewPool pool) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d42c5bc3", new Object[]{this, pool});
            return;
        }
        this.mRecyclerViewPool = pool;
    }

    public void setRecommendItemTrackListener(CNRecommendView.RecommendItemTrackListener recommendItemTrackListener2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9790158f", new Object[]{this, recommendItemTrackListener2});
            return;
        }
        this.recommendItemTrackListener = recommendItemTrackListener2;
    }

    /**
     * FragmentPagerAdapter tags cached fragments with this id, so the offsets keep pages built in
     * elder mode or under the device flag apart from normal ones. Elder mode is checked first:
     * position 2 gives 12 in elder mode, 32 with only the device flag, 2 otherwise.
     */
    public long getItemId(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("19b1c34c", new Object[]{this, new Integer(position)})).longValue();
        }
        if (ElderOpenUtil.getInstance().isElderMode()) {
            return 10 + super.getItemId(position);
        }
        if (DeviceUtils.instance.isDeviceFlag()) {
            return 30 + super.getItemId(position);
        }
        return super.getItemId(position);
    }

    public void setInnerRecycleViewNestedScrollingEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dd7fefa6", new Object[]{this, new Boolean(enabled)});
            return;
        }
        this.innerRecycleViewNestedScrollingEnabled = enabled;
    }

    public void setInnerFragmentChangeListener(RecommedInnerFragmentChangeListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5d544da3", new Object[]{this, listener});
            return;
        }
        this.mRecommedInnerFragmentChangeListener = listener;
    }

    /**
     * Read by setPrimaryItem on each page change and also handed to each fragment when it is
     * built.
     */
    public void setInnerFooterFragmentChangeListener(RecommendFooterFragmentChangeListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b47e7a1", new Object[]{this, listener});
            return;
        }
        this.mFooterChangeListener = listener;
    }

    /**
     * Stored only for the SIMILAR page source and reaches only fragments created afterwards; for
     * any other source the call does nothing.
     */
    public void updateSimilarItemId(String itemId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("367245a1", new Object[]{this, itemId});
        } else if (this.mPageSource == CNRecommendView.PageSource.SIMILAR) {
            this.mSimilarItemId = itemId;
        }
    }
}
