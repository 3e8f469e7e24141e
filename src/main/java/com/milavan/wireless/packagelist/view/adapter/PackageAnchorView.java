/*
 * Shows a row of anchor tabs in a fixed-mode TabLayout, one tab for each anchor item that is
 * non-null and not flagged to hide its title, and tracks which tab looks selected. setItemInfo
 * rebuilds the tabs from a PackageAnchorDTO and picks the first non-stub tab as the default.
 * selectTab moves the highlight and reports the anchor id to the presenter. The highlight is drawn
 * only by restyling each tab's custom view and is tracked in mSelectedIndex, never through
 * TabLayout's own selection. tabLayout is only assigned in initViews, and setOnTabClickListener
 * must come before setItemInfo for the tabs to get the listener.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.databoard.DataBoard;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.milavan.wireless.homepage.view.widget.HomeTabHelper;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageAnchorDTO;
import com.milavan.wireless.newpackagelist.entity.PackageAnchorItem;
import com.milavan.wireless.utils.DensityUtil;

import java.util.List;

public class PackageAnchorView extends BasePackageView {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * selectTab ignores this value outright and keeps the current selection, while any other
     * out-of-range value, such as -1, clears it.
     */
    public final static int INVALID_INDEX = -100;

    private TabLayout tabLayout;
    private View rootView;

    private View.OnClickListener tabClickListener;

    /**
     * Tab position of the highlighted tab, not its list position, with -1 meaning none; hidden
     * items get no tab, so list entry 3 may be tab 2.
     */
    private int mSelectedIndex = -1;

    /**
     * Tab position picked by findFirstNonStubIndex at the last recompute; setItemInfo compares
     * mSelectedIndex to it to tell whether the selection has moved off the default.
     */
    private int defaultSelectedIndex = -1;

    /**
     * Returns the current selection, the same value as getSelectedIndex, not defaultSelectedIndex.
     */
    public int getDefaultClickableAnchorIndex() {
        return mSelectedIndex;
    }

    /**
     * Only unhighlights the current tab and returns the default position; the caller must pass
     * that to selectTab to highlight it again.
     */
    public int resetToDefaultIndex() {
        clearSelection();
        return defaultSelectedIndex;
    }


    public PackageAnchorView(Context context) {
        this(context, null);
    }

    public PackageAnchorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageAnchorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    @Override
    public void initViews() {
        setOrientation(VERTICAL);
        // With attachToRoot true, inflate returns the root passed in, so rootView is this
        // container itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.package_anchor_item, this, true);
        tabLayout = (TabLayout) findViewById(R.id.home_tab_layout);

        // The params are changed in place without setLayoutParams, which works here because the
        // view has not been laid out yet; the height is 39 dp converted to pixels.
        ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
        ((ViewGroup.MarginLayoutParams)tabLayout.getLayoutParams()).leftMargin = 0;
        layoutParams.height = DensityUtil.dip2px(mContext,getHeightDP());

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    public void setTabHeightDp(int heightDp) {
        ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
        // Skipped when the TabLayout has no params yet; unlike initViews, this calls
        // setLayoutParams so an already laid-out row resizes.
        if(layoutParams != null) {
            layoutParams.height = DensityUtil.dip2px(mContext,heightDp);
            tabLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setGradientBackground(boolean hasGradientBackground) {
        if (hasGradientBackground) {
            setBackgroundResource(R.drawable.package_anchor_gradient_background);
        } else {
            setBackgroundResource(R.color.cn_card_bg_color);
        }
    }

    @Override
    public void setItemInfo(BasePackageModel item) {
        // Any other model type hides the whole view; a matching one does not make it visible
        // again.
        if (!(item instanceof PackageAnchorDTO)) {
            setVisibility(GONE);
            return;
        }
        PackageAnchorDTO packageAnchorDTO = (PackageAnchorDTO)item;
        setItemInfo(packageAnchorDTO.anchors);
    }

    public int getTabCount() {
        return tabLayout != null ? tabLayout.getTabCount() : 0;
    }

    @SuppressLint("DefaultLocale")
    public void setItemInfo(List<PackageAnchorItem> anchorsDTOList) {
        // Tabs are cleared first, so a null or empty list leaves no tabs while mSelectedIndex
        // keeps its old value.
        tabLayout.removeAllTabs();
        if (anchorsDTOList != null && anchorsDTOList.size() > 0) {

            // A selection that is still the default, or none, is recomputed from the new list; one
            // moved elsewhere is kept across refreshes and is highlighted only if it is still
            // below the new tab count.
            if (mSelectedIndex == -1 || mSelectedIndex == defaultSelectedIndex) {
                mSelectedIndex = findFirstNonStubIndex(anchorsDTOList);
                defaultSelectedIndex = mSelectedIndex;
            }

            for (int i = 0; i < anchorsDTOList.size(); ++i) {
                PackageAnchorItem bean = anchorsDTOList.get(i);
                // Must skip the same items as findFirstNonStubIndex so that both count tab
                // positions alike.
                if (bean == null || bean.ignoreTopAnchorTitle) {
                    continue;
                }

                TabLayout.Tab tab = tabLayout.newTab();
                View tabView = LayoutInflater.from(mContext).inflate(R.layout.home_tab_layout_old_better_custom_item, this, false);

                LinearLayout anchorLayout = (LinearLayout) tabView.findViewById(R.id.home_tab_layout_anchor);
                TextView tabTextView = (TextView) tabView.findViewById(R.id.home_tab_layout_custom_item);
                TextView tabCountTextView = (TextView) tabView.findViewById(R.id.home_tab_count_textview);
                // Keyed tags keep the three child views so setTabSelected can restyle without
                // findViewById; the plain tag set below holds the bean.
                tabView.setTag(R.id.home_tab_layout_anchor,anchorLayout);
                tabView.setTag(R.id.home_tab_layout_custom_item,tabTextView);
                tabView.setTag(R.id.home_tab_count_textview,tabCountTextView);

                // Stub tabs get the disabled style once, here; setTabSelected never restyles them,
                // so they keep it even when their index is selected.
                if (bean.isStub) {
                    applyDisabledStyle(anchorLayout, tabTextView, tabCountTextView);
                }

                tabTextView.setText(bean.anchorName);
                // The shown count is capped, so 150 becomes "99", while the content description
                // uses the raw 150.
                tabCountTextView.setText(String.valueOf(Math.min(bean.count, 99)));
                tabView.setContentDescription(bean.anchorName + bean.count);
                DataBoard.INSTANCE.bindViewTag(tabView, "package_anchor_sub$" + bean.anchorName);

                tabView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tab.setCustomView(tabView);
                tabTextView.setTag(bean);
                tabView.setTag(bean);
                // Only a listener set before this call is attached; a later setOnTabClickListener
                // does not reach existing tabs.
                if (tabClickListener != null && tab.getCustomView() != null) {
                    tabView.setOnClickListener(tabClickListener);
                }
                tabLayout.addTab(tab);
            }
            // Only styles the tab; reportTabClick is not called, so no click is reported for the
            // default highlight.
            if (tabLayout.getTabCount() > mSelectedIndex) {
                TabLayout.Tab tab = tabLayout.getTabAt(mSelectedIndex);
                if (tab != null) {
                    setTabSelected(tab,true);
                }
            }
            tabLayout.requestLayout();
        }

    }

    /**
     * 找到一个可点的锚点 ，默认选中态
     */
    private int findFirstNonStubIndex(List<PackageAnchorItem> anchorsDTOList) {
        // Counts only items that get a tab, so the result is a tab position: [hidden, stub,
        // normal] returns 1. If every shown item is a stub, or none is shown, it returns 0.
        int tabIndex = 0;
        for (int i = 0; i < anchorsDTOList.size(); i++) {
            PackageAnchorItem bean = anchorsDTOList.get(i);
            if (bean == null || bean.ignoreTopAnchorTitle) {
                continue;
            }
            if (!bean.isStub) {
                return tabIndex;
            }
            tabIndex++;
        }
        return 0;
    }

    /**
     * Same index and INVALID_INDEX return unchanged, and an out-of-range index clears the
     * selection. Otherwise the old tab is restyled normal, the new one selected and reported, then
     * mSelectedIndex is updated. Passing -1 while nothing is selected returns at the first check.
     */
    public void selectTab(int ind) {

        if(ind == mSelectedIndex) {
            return;
        }
        if (ind == INVALID_INDEX) {
            return;
        }
        if(ind >= tabLayout.getTabCount() || ind < 0) {
            clearSelection();
            return;
        }
        TabLayout.Tab tab = tabLayout.getTabAt(ind);
        if(tab == null) {
            return;
        }
        if (mSelectedIndex >= 0) {
            setTabSelected(tabLayout.getTabAt(mSelectedIndex), false);
        }
        setTabSelected(tab, true);
        reportTabClick(tab);
        mSelectedIndex = ind;
    }

    private void reportTabClick(TabLayout.Tab tab) {
        if (tab.getCustomView() == null) {
            return;
        }
        // The plain tag holds the PackageAnchorItem set in setItemInfo.
        PackageAnchorItem tag = (PackageAnchorItem) tab.getCustomView().getTag();
        if(tag == null) {
            return;
        }
        if(mPresenter != null) {
            mPresenter.packageButtonClick(HomeTabHelper.getPackageButtonSource(), tag.anchorId);
        }
        // Clears the field on the same item object that the caller's anchor list holds.
        tag.anchorTagText = null;
    }

    public void clearSelection() {
        // Nothing to undo when no tab is highlighted.
        if (mSelectedIndex == -1) {
            return;
        }
        TabLayout.Tab previousTab = tabLayout.getTabAt(mSelectedIndex);
        if (previousTab != null) {
            setTabSelected(previousTab, false);
        }
        mSelectedIndex = -1;
    }

    private void setTabSelected(TabLayout.Tab tab,boolean isSelected) {
        if(tab == null || tab.getCustomView() == null) {
            return;
        }
        View customView = tab.getCustomView();
        LinearLayout anchorLayout = (LinearLayout)customView.getTag(R.id.home_tab_layout_anchor);
        TextView tabTextView = (TextView)customView.getTag(R.id.home_tab_layout_custom_item);
        TextView tabCountTextView = (TextView)customView.getTag(R.id.home_tab_count_textview);
        PackageAnchorItem tag = (PackageAnchorItem) tab.getCustomView().getTag();
        // Stub or untagged tabs keep whatever style they were built with.
        if (tag != null && !tag.isStub) {
            if (isSelected) {
                applySelectedStyle(anchorLayout, tabTextView, tabCountTextView);
            } else {
                applyNormalStyle(anchorLayout, tabTextView, tabCountTextView);
            }
        }
        tabTextView.requestLayout();
    }

    public void setBottomBackground() {
        if (rootView != null) {
            // Since rootView is this view, this recolors the whole anchor row and replaces the
            // background set by setGradientBackground.
            rootView.setBackgroundColor(Color.parseColor("#f0f0f0"));
        }
    }

    /**
     * Set the layout to normal state.
     */
    private void applyNormalStyle(LinearLayout tabContainer, TextView title, TextView countText) {

        // In dark mode the container gets no background drawable, whereas applySelectedStyle uses
        // its drawable in both themes.
        tabContainer.setBackgroundDrawable(ThemeUtils.INSTANCE.isDarkMode(mContext) ? null : getResources()
                .getDrawable(R.drawable.homepage_anchor_view_normal_background));
        title.setTextColor(mContext.getResources().getColor(R.color.packagelist_new_anchor_count_normal_color));
        countText.setTextColor(mContext.getResources().getColor(R.color.packagelist_new_anchor_count_normal_color));
    }

    /**
     * no click state.
     */
    private void applyDisabledStyle(LinearLayout tabContainer, TextView title, TextView countText) {

        tabContainer.setBackgroundDrawable(ThemeUtils.INSTANCE.isDarkMode(mContext) ? null : getResources()
                .getDrawable(R.drawable.homepage_anchor_view_normal_background));
        title.setTextColor(mContext.getResources().getColor(R.color.packagelist_new_anchor_count_not_clickable_text_color));
        countText.setTextColor(mContext.getResources().getColor(R.color.packagelist_new_anchor_count_not_clickable_text_color));
    }

    /**
     * selected
     */
    private void applySelectedStyle(LinearLayout tabContainer, TextView title, TextView countText) {
        tabContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.homepage_anchor_view_selected_background_new));
        title.setTextColor(mContext.getResources().getColor(R.color.packagelist_anchor_high_text_color));
        countText.setTextColor(mContext.getResources().getColor(R.color.packagelist_anchor_count_high_color));
    }

    private void setViewBottomMargin(View v, int bottomMargin) {
        // Only MarginLayoutParams are changed, in place and with no layout request.
        if (v != null && v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).bottomMargin = bottomMargin;
        }
    }

    public void setOnTabClickListener(View.OnClickListener clickListener) {
        this.tabClickListener = clickListener;
    }

    /**
     * Height in dp used by initViews, available without an instance.
     */
    public static int getHeightDP() {
        return 39;
    }

}
