/*
 * Shows a horizontally scrolling row of tabs kept in step with a ViewPager. setViewPager clears
 * the tab strip and installs InternalViewPagerListener on the pager. It then builds one tab per
 * adapter page through populateTabStrip2 and addTab, styling tabs from the adapter when it
 * implements ImagePagerAdapter. After that, page scrolls move the strip's indicator and scroll
 * this view through scrollToTab, and page selections mark the chosen tab selected and the rest
 * unselected. TabClickListener turns a tap into setCurrentItem. Custom layout ids, even
 * distribution and content descriptions are read only while tabs are built, so set them before
 * setViewPager.
 */
package com.milavan.wireless.im.ui.widget.tab;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class SlidingTabLayout extends HorizontalScrollView {
    public static transient volatile IpChange $ipChange;
    private static final int TITLE_OFFSET_DIPS = 24;
    private static final int TAB_VIEW_PADDING_DIPS = 16;
    private static final int TAB_VIEW_TEXT_SIZE_SP = 12;
    private static final CharSequence EMPTY_TITLE = "";

    /**
     * Pixels left visible before the target tab when scrolling: 24 dip times density, e.g. 48 px
     * at density 2.0.
     */
    private int mTitleOffset;
    /**
     * The only child added by this class. Tabs are its children in page order, so child index
     * equals page index.
     */
    public final SlidingTabStrip mTabStrip;
    /**
     * Zero means no custom layout; addTab then falls back to a plain TextView tab.
     */
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    private int mTabViewTextViewId2;
    private boolean mDistributeEvenly;

    private ViewPager mViewPager;
    /**
     * The pager itself holds InternalViewPagerListener, and this caller listener only receives
     * what that listener forwards.
     */
    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;

    /**
     * Accessibility text keyed by page index, applied to a tab only when that tab is built.
     */
    private SparseArray<String> mContentDescriptions = new SparseArray<String>();


    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the strip to at least this view's width, which evenly
        // distributed tabs need in order to spread across it.
        setFillViewport(true);
        mTitleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);
        mTabStrip = new SlidingTabStrip(context);
        // The strip is created here so it exists before any setter that delegates to it.
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Set the custom {@link TabColorizer} to be used.
     * <p/>
     * If you only require simple custmisation then you can use
     * {@link #setSelectedIndicatorColors(int...)} to achieve
     * similar effects.
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        if( $ipChange != null
                && $ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("1d9b4189", new Object[]{this, tabColorizer});
            return;
        }
        mTabStrip.setCustomTabColorizer(tabColorizer);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        if( $ipChange != null
                && $ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("6b441f83", new Object[]{this, Boolean.valueOf(distributeEvenly)});
            return;
        }
        // Read only by addTab, so changing it after setViewPager leaves existing tabs as they are.
        mDistributeEvenly = distributeEvenly;
    }

    /**
     * Sets the colors to be used for indicating the selected tab. These colors are treated as a
     * circular array. Providing one color will mean that all tabs are indicated with the same color.
     */
    public void setSelectedIndicatorColors(int... colors) {
        if( $ipChange != null
                && $ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("b92edd7", new Object[]{this, colors});
            return;
        }
        mTabStrip.setSelectedIndicatorColors(colors);
    }

    /**
     * Set the {@link ViewPager.OnPageChangeListener}. When using {@link SlidingTabLayout} you are
     * required to set any {@link ViewPager.OnPageChangeListener} through this method. This is so
     * that the layout can update it's scroll position correctly.
     *
     * @see ViewPager#setOnPageChangeListener(ViewPager.OnPageChangeListener)
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if( $ipChange != null
                && $ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("8c756499", new Object[]{this, listener});
            return;
        }
        mViewPagerPageChangeListener = listener;
    }

    /**
     * Set the custom layout to be inflated for the tab views.
     *
     * @param layoutResId    Layout id to be inflated
     * @param textViewTextId id of the {@link TextView} in the inflated view
     */
    public void setCustomTabView(int layoutResId, int textViewTextId) {
        if( $ipChange != null
                && $ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("8b46cfce", new Object[]{this, Integer.valueOf(layoutResId), Integer.valueOf(textViewTextId)});
            return;
        }
        // The second text id is left as it was, so a value set by the three-argument overload
        // stays in effect.
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewTextId;
    }

    /**
     * Set the custom layout to be inflated for the tab views.
     *
     * @param layoutResId     Layout id to be inflated
     * @param textViewTextId  id of the {@link TextView} in the inflated view
     * @param textViewTextId2 id of the second {@link TextView} in the inflated view
     */
    public void setCustomTabView(int layoutResId, int textViewTextId, int textViewTextId2) {
        if( $ipChange != null
                && $ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("dd939cf5", new Object[]{this, Integer.valueOf(layoutResId), Integer.valueOf(textViewTextId), Integer.valueOf(textViewTextId2)});
            return;
        }
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewTextId;
        // addTab passes these three ids on to SlidingTab.setCustomView, where the first text id is
        // looked up as the ImageView and the second as the title TextView.
        mTabViewTextViewId2 = textViewTextId2;
    }

    /**
     * Sets the associated view pager. Note that the assumption here is that the pager content
     * (number of tabs and tab titles) does not change after this call has been made.
     */
    public void setViewPager(ViewPager viewPager) {
        if( $ipChange != null
                && $ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("45940d39", new Object[]{this, viewPager});
            return;
        }
        // Tabs are cleared even when viewPager is null, which leaves an empty strip.
        mTabStrip.removeAllViews();

        mViewPager = viewPager;
        if (viewPager != null) {
            // This replaces whatever listener the pager had, so caller listeners are reached only
            // through the forwarding described on setOnPageChangeListener.
            viewPager.setOnPageChangeListener(new InternalViewPagerListener());
            // Tabs are built at once from the adapter's current count, so the adapter must already
            // be set on the pager. Later count changes show up only after another setViewPager.
            populateTabStrip2();
        }
    }

    public TextView createDefaultTabView(Context context) {
        if( $ipChange != null
                && $ipChange instanceof IpChange){
            return (TextView)$ipChange.ipc$dispatch("a2c88b40", new Object[]{this, context});
        }
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TypedValue outValue = new TypedValue();
        // Resolving the theme's selectableItemBackground gives the tab the platform's touch
        // feedback; true tells resolveAttribute to follow references down to the final resource
        // id.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground,
                outValue, true);
        textView.setBackgroundResource(outValue.resourceId);
        textView.setAllCaps(true);

        // 16 dip converted to pixels and used on all four sides, e.g. 48 px at density 3.0.
        int padding = (int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);

        return textView;
    }

    private void populateTabStrip() {
        if( $ipChange != null
                && $ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("ea3c0194", new Object[]{this});
            return;
        }
        final PagerAdapter adapter = mViewPager.getAdapter();
        final TabClickListener tabClickListener = new TabClickListener();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            TextView tabTextView = null;
            TextView tabTextView2 = null;
            // With a custom layout, both text views are looked up inside it, and either lookup may
            // return null.
            if (mTabViewLayoutId != 0) {
                // If there is a custom tab view layout id set, try and inflate it
                tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
                tabTextView = (TextView) tabView.findViewById(mTabViewTextViewId);

                tabTextView2 = (TextView) tabView.findViewById(mTabViewTextViewId2);
            }

            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }

            // A default tab is itself a TextView, so it becomes the target for the icon and text.
            if (tabTextView == null && TextView.class.isInstance(tabView)) {
                tabTextView = (TextView) tabView;
            }

            if (mDistributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                // Width 0 with weight 1 lets every tab take an equal share of the strip's width.
                lp.width = 0;
                lp.weight = 1;
            }
            if (adapter instanceof ImagePagerAdapter) {
                ImagePagerAdapter imageAdapter = (ImagePagerAdapter) adapter;
                if (tabTextView != null) {
                    int iconResId = imageAdapter.getIconResId(i);
                    if (iconResId != 0) {
                        // The icon is drawn above the text.
                        tabTextView.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
                    }
                    int titleResId = imageAdapter.getTitleColor(i);
                    if (titleResId != 0) {
                        tabTextView.setText(titleResId);
                    }
                }
            }
            if (tabTextView2 != null) {
                // The second text view shows the adapter's page title.
                tabTextView2.setText(adapter.getPageTitle(i));
            }

            tabView.setOnClickListener(tabClickListener);

            String desc = mContentDescriptions.get(i, null);
            if (desc != null) {
                tabView.setContentDescription(desc);
            }

            mTabStrip.addView(tabView);

            // Only the pager's current page starts selected.
            if (i == mViewPager.getCurrentItem()) {
                tabView.setSelected(true);
            }
        }
    }

    private void populateTabStrip2() {
        if( $ipChange != null
                && $ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("5d7f404c", new Object[]{this});
            return;
        }
        final PagerAdapter adapter = mViewPager.getAdapter();
        final TabClickListener tabClickListener = new TabClickListener();

        // Resolved once before the loop, so each page needs only a null check.
        ImagePagerAdapter imageAdapter = null;
        if (adapter instanceof ImagePagerAdapter) {
            imageAdapter = (ImagePagerAdapter) adapter;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Without an ImagePagerAdapter a custom tab gets an empty title (a default tab takes
            // the adapter's page title), no icons and color 0.
            // With color 0, SlidingTab.setTabStyle applies no style.
            CharSequence title = EMPTY_TITLE;
            if (null != imageAdapter) {
                title = imageAdapter.getTitle(i);
            }

            int drawableId = 0;
            int drawableId2 = 0;
            int titleColor = 0;
            if (null != imageAdapter) {
                drawableId = imageAdapter.getIconResId(i);
                drawableId2 = imageAdapter.getIconSelectedResId(i);
                titleColor = imageAdapter.getTitleColor(i);
            }

            // Icons are packed as {normal, selected}, the order SlidingTab.setSelected reads them
            // in.
            addTab(i, title, new int[]{drawableId, drawableId2}, titleColor, tabClickListener);
        }
    }

    private void addTab(int index, CharSequence title, int[] drawableId, int textColor, OnClickListener onClickListener) {
        if( $ipChange != null
                && $ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("bdaaaab0", new Object[]{this, Integer.valueOf(index), title, drawableId, Integer.valueOf(textColor), onClickListener});
            return;
        }
        View tabView = null;
        // A custom layout id yields a SlidingTab styled from the given values. Without one, a
        // default TextView tab is made below.
        if (mTabViewLayoutId != 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            SlidingTab tab = new SlidingTab(getContext());
            tab.setLayoutParams(lp);
            tab.setCustomView(mTabViewLayoutId, mTabViewTextViewId, mTabViewTextViewId2);
            // toString is called on title, so with an ImagePagerAdapter getTitle has to return a
            // non-null value for every page.
            tab.setTitle(title.toString());
            tab.setTabStyle(drawableId, textColor);
            tabView = tab;
        }

        if (tabView == null) {
            TextView defaultTab = createDefaultTabView(getContext());
            PagerAdapter adapter = mViewPager.getAdapter();
            // With an ImagePagerAdapter the passed title is shown; otherwise the passed title is
            // empty, so the adapter's page title is used instead.
            defaultTab.setText(adapter instanceof ImagePagerAdapter ? title : adapter.getPageTitle(index));
            tabView = defaultTab;
        }
        if (mDistributeEvenly) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            // Width 0 with weight 1 splits the width by weight, e.g. three tabs on a 900 px strip
            // get 300 px each.
            lp.width = 0;
            lp.weight = 1;
        }
        tabView.setOnClickListener(onClickListener);
        String desc = mContentDescriptions.get(index, null);
        if (desc != null) {
            tabView.setContentDescription(desc);
        }

        // Child index matches page index only because tabs are appended in page order to a strip
        // that setViewPager has just emptied.
        mTabStrip.addView(tabView);
        // The other tabs keep the default unselected state until onPageSelected changes it. For a
        // SlidingTab, selecting here also shows its selected icon.
        if (index == mViewPager.getCurrentItem()) {
            tabView.setSelected(true);
        }
    }

    public void setContentDescription(int i, String desc) {
        if( $ipChange != null
                && $ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("7068d6c1", new Object[]{this, Integer.valueOf(i), desc});
            return;
        }
        // Only stored: a tab that is already built keeps its old description, so call this before
        // setViewPager.
        mContentDescriptions.put(i, desc);
    }

    @Override
    public void onAttachedToWindow() {
        if( $ipChange != null
                && $ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("60eb4d95", new Object[]{this});
            return;
        }
        super.onAttachedToWindow();
        if (mViewPager != null) {
            // Offset 0 scrolls to the current tab at rest, with no mid-swipe shift.
            scrollToTab(mViewPager.getCurrentItem(), 0);
        }
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        if( $ipChange != null
                && $ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("a37075b4", new Object[]{this, Integer.valueOf(tabIndex), Integer.valueOf(positionOffset)});
            return;
        }
        final int tabStripChildCount = mTabStrip.getChildCount();
        // Returns without scrolling for an empty strip or an index that has no tab.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = mTabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            // Example: a tab whose left edge is at 300 px, with offset 100 and mTitleOffset 48,
            // scrolls to 352. The first tab at rest scrolls to its own left edge with no margin.
            int targetScrollX = selectedChild.getLeft() + positionOffset;

            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                targetScrollX -= mTitleOffset;
            }

            // HorizontalScrollView clamps the target to its scroll range, so a negative or
            // oversized value is safe to pass.
            scrollTo(targetScrollX, 0);
        }
    }

    public static Object ipc$super(SlidingTabLayout layout, String name, Object... args) throws InstantReloadException {
        // Only the one name whose hash code matches is routed, to the superclass
        // onAttachedToWindow; any other name throws an InstantReloadException.
        if (name.hashCode() != 1626033557) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/milavan/wireless/im/ui/widget/tab/SlidingTabLayout"));
        }
        layout.super$onAttachedToWindow();
        return null;
    }

    /**
     * Gives the hook a way to reach the HorizontalScrollView onAttachedToWindow that this class
     * overrides.
     */
    private void super$onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Each callback does the layout's own work first and then forwards to
     * mViewPagerPageChangeListener when one is set. The exception is onPageScrolled, which returns
     * before forwarding when the position has no tab.
     */
    public class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        public static transient volatile IpChange $ipChange;
        /**
         * Latest state from onPageScrollStateChanged; it starts at 0, which is
         * ViewPager.SCROLL_STATE_IDLE.
         */
        private int mScrollState;

        private InternalViewPagerListener() {}

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if( $ipChange != null
                    && $ipChange instanceof IpChange){
                $ipChange.ipc$dispatch("f4c13b05", new Object[]{this, Integer.valueOf(position), Float.valueOf(positionOffset), Integer.valueOf(positionOffsetPixels)});
                return;
            }
            int tabStripChildCount = mTabStrip.getChildCount();
            // A position with no tab moves nothing and is not forwarded.
            if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
                return;
            }

            mTabStrip.onViewPagerPageChanged(position, positionOffset);

            View selectedTitle = mTabStrip.getChildAt(position);
            // The swipe fraction times the tab width, e.g. 0.25 on a 200 px tab gives 50 px, so
            // the strip scrolls along with the swipe.
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;
            scrollToTab(position, extraOffset);

            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if( $ipChange != null
                    && $ipChange instanceof IpChange){
                $ipChange.ipc$dispatch("6581cc1e", new Object[]{this, Integer.valueOf(state)});
                return;
            }
            mScrollState = state;

            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if( $ipChange != null
                    && $ipChange instanceof IpChange){
                $ipChange.ipc$dispatch("184d6f33", new Object[]{this, Integer.valueOf(position)});
                return;
            }
            // During a drag or settle, onPageScrolled already moves the indicator and the scroll
            // position. When idle there are no scroll callbacks in progress, so both are snapped
            // to the page here.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mTabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            // When position is within the strip, exactly one tab ends up selected; a SlidingTab
            // also swaps its icon.
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                mTabStrip.getChildAt(i).setSelected(position == i);
            }
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageSelected(position);
            }
        }

    }

    public class TabClickListener implements OnClickListener {
        public static transient volatile IpChange $ipChange;

        private TabClickListener() {}

        @Override
        public void onClick(View v) {
            if( $ipChange != null
                    && $ipChange instanceof IpChange){
                $ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                return;
            }
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                if (v == mTabStrip.getChildAt(i)) {
                    // The tapped tab's child index is its page index. The jump is made without
                    // smooth scrolling, and a view not in the strip is ignored.
                    mViewPager.setCurrentItem(i, false);
                    return;
                }
            }
        }
    }

    /**
     * Optional extension of the pager's adapter. When the adapter implements it, tab titles, icons
     * and title color come from here by page index, and 0 for an icon or color means none is
     * applied.
     */
    public static interface ImagePagerAdapter {
        int getIconResId(int paramInt);

        int getIconSelectedResId(int paramInt);

        int getTitleColor(int paramInt);

        String getTitle(int paramInt);
    }

    /**
     * Supplies the indicator color for each page; setCustomTabColorizer hands it to the strip.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }
}
