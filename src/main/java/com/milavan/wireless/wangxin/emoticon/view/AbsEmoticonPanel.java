/*
 * Builds a paged emoticon picker: a vertical panel holding a ViewPager whose pages are GridViews
 * of items, plus an image that shows which page is selected. Subclasses supply the page count, the
 * items for each page, grid sizes, cell views and click listeners. initView must run first, since
 * it inflates the layout and sets mViewPager and cursorImage. showPage then attaches the pager
 * adapter on first use, and each page's grid is built with its own GridViewAdapter. mCurrentPage
 * is shared with the page listener and with the delayed runnable in showCurrentPage, so the last
 * selected page can be shown again.
 */
package com.milavan.wireless.wangxin.emoticon.view;

import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板的封装
 */
public abstract class AbsEmoticonPanel<T> extends LinearLayout {
    /**
     * When this is set to an IpChange, each method below forwards its call to it through
     * ipc$dispatch with a string key and boxed arguments instead of running its own body; when
     * null, the local body runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Starts at 160 but initView replaces it with 132dp converted to pixels; it is the pager
     * height used while isFixedHeight is true and the fallback when no positive height is
     * computed.
     */
    private int dp180 = 160;
    /**
     * Extra pixels added to the row-based height; initView resets it to 10dp in pixels.
     */
    private int dp10 = 10;
    private ImageView cursorImage;
    private ViewPager mViewPager;

    /**
     * Cache for the row-based height; values of zero or less mean it has not been computed yet.
     */
    private int mViewPagerHeight = -1;
    private boolean isFixedHeight = true;

    /**
     * Last page shown or selected, written by showPage and onPageSelected and read back by
     * showCurrentPage.
     */
    private int mCurrentPage = 0;

    /**
     * Adapter for one page's grid: holds that page's items and sizes every cell to the column
     * width and height given at construction.
     */
    public class GridViewAdapter extends BaseAdapter {
        public static transient volatile IpChange $ipChange;
        public Context mContext;

        /**
         * Static setter that stores the page index and returns it; createPagerItemView calls it
         * before setList so cells learn their page.
         */
        public static int setPageIndex(AbsEmoticonPanel.GridViewAdapter gridViewAdapter, int i) {
            IpChange transient_ipChange = $ipChange;
            if (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) {
                gridViewAdapter.pageIndex = i;
                return i;
            }
            return ((Number) transient_ipChange.ipc$dispatch("e6b3f6e7", new Object[]{gridViewAdapter, new Integer(i)})).intValue();
        }

        /**
         * Page this adapter belongs to, passed as the first argument to getGridItemView.
         */
        private int pageIndex;

        public List<T> mList;
        /**
         * Item count handed to getGridItemView; -1 means not yet read from getCount.
         */
        private int totalCount = -1;
        private int mItemWidth;
        private int mItemHeight;

        public GridViewAdapter(int i, int i2) {
            this.mItemWidth = i;
            this.mItemHeight = i2;
        }

        public int getCount() {
            IpChange transient_ipChange = $ipChange;
            if (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) {
                // A list that has never been set counts as empty, so the grid shows no cells.
                return this.mList != null ? this.mList.size() : 0;
            } else {
                return ((Number) transient_ipChange.ipc$dispatch("4fed2753", new Object[]{this})).intValue();
            }
        }

        public Object getItem(int i) {
            IpChange transient_ipChange = $ipChange;
            if (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) {
                return this.mList == null ? null : this.mList.get(i);
            } else {
                return transient_ipChange.ipc$dispatch("8bc6621f", new Object[]{this, new Integer(i)});
            }
        }

        public long getItemId(int i) {
            IpChange transient_ipChange = $ipChange;
            if (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) {
                // Every item reports id 0 in the local body.
                return 0;
            } else {
                return ((Number) transient_ipChange.ipc$dispatch("19b1c34c", new Object[]{this, new Integer(i)})).longValue();
            }
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            IpChange transient_ipChange = $ipChange;
            if (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) {
                // A cell is built on every call, including a repeat of the same position, so the
                // returned view is never null or stale.
                if (totalCount <= 0) {
                    // The count is read only while totalCount is not positive, so for a page of 20
                    // items the first cell sets it to 20 and later cells reuse it.
                    totalCount = getCount();
                }
                // Needs mList to be set, which setList does before the adapter is attached in
                // createPagerItemView.
                T t = mList.get(i);
                view = getGridItemView(pageIndex, i, totalCount, view, t);
                // Each cell gets fixed grid layout params, so the view returned by getGridItemView
                // must not be null.
                view.setLayoutParams(new AbsListView.LayoutParams(mItemWidth, mItemHeight));
                return view;
            } else {
                return (View) transient_ipChange.ipc$dispatch("277ed392", new Object[]{this, new Integer(i), view, viewGroup});
            }
        }

        public void setList(List<T> list) {
            IpChange transient_ipChange = $ipChange;
            if (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) {
                // Delegates to setCopyList, so the adapter never keeps the caller's list object.
                setCopyList(list);
            } else {
                transient_ipChange.ipc$dispatch("c34bb398", new Object[]{this, list});
            }
        }

        public void setCopyList(List<T> list) {
            IpChange transient_ipChange = $ipChange;
            if (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) {
                // The adapter's own ArrayList is reused and cleared rather than replaced; only the
                // element references are shared with the caller.
                if (mList != null) {
                    mList.clear();
                } else {
                    mList = new ArrayList<T>();
                }
                // A null list leaves the page empty instead of throwing.
                if (list != null) {
                    mList.addAll(list);
                }
                // Tells the grid to rebuild its cells from the new contents.
                notifyDataSetChanged();
                return;
            }
            transient_ipChange.ipc$dispatch("eee9a72d", new Object[]{this, list});
        }

        /**
         * Accepts no method name: any call throws InstantReloadException naming the string, its
         * hash and this class.
         */
        public static Object ipc$super(AbsEmoticonPanel.GridViewAdapter gridViewAdapter, String str, Object... objArr) throws InstantReloadException {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/wangxin/emoticon/view/AbsEmoticonPanel$GridViewAdapter"}));
        }
    }

    /**
     * Transformer whose local body leaves every page untouched; it is installed with reverse
     * drawing order in initView.
     */
    private ViewPager.PageTransformer mTransformer = new ViewPager.PageTransformer() {
        public static transient volatile IpChange $ipChange;

        public void transformPage(View view, float f) {
            IpChange transient_ipChange = $ipChange;
            if (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) {
                return;
            }
            transient_ipChange.ipc$dispatch("7b6a8f50", new Object[]{this, view, new Float(f)});
        }
    };

    /**
     * Only page selection has local behaviour: it redraws the indicator and records the page;
     * scroll callbacks do nothing.
     */
    public ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        public static transient volatile IpChange $ipChange;

        public void onPageScrollStateChanged(int i) {
            IpChange transient_ipChange = $ipChange;
            if (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) {
                return;
            }
            transient_ipChange.ipc$dispatch("6581cc1e", new Object[]{this, new Integer(i)});
        }

        public void onPageScrolled(int i, float f, int i2) {
            IpChange transient_ipChange = $ipChange;
            if (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) {
                return;
            }
            transient_ipChange.ipc$dispatch("f4c13b05", new Object[]{this, new Integer(i), new Float(f), new Integer(i2)});
        }

        public void onPageSelected(int i) {
            IpChange transient_ipChange = $ipChange;
            if (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) {
                showNavigator(i);
                // Stores the page through the static accessor so a later showCurrentPage returns
                // to it.
                access$002(AbsEmoticonPanel.this, i);
                return;
            }
            transient_ipChange.ipc$dispatch("184d6f33", new Object[]{this, new Integer(i)});
        }
    };

    /**
     * Static reader of mCurrentPage, used by the delayed runnable in showCurrentPage.
     */
    public static int access$000(AbsEmoticonPanel absEmoticonPanel) {
        IpChange transient_ipChange = $ipChange;
        if (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) {
            return absEmoticonPanel.mCurrentPage;
        }
        return ((Number) transient_ipChange.ipc$dispatch("869ae433", new Object[]{absEmoticonPanel})).intValue();
    }

    /**
     * Static writer of mCurrentPage that returns the stored value, used by the page listener.
     */
    public static int access$002(AbsEmoticonPanel absEmoticonPanel, int i) {
        IpChange transient_ipChange = $ipChange;
        if (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) {
            absEmoticonPanel.mCurrentPage = i;
            return i;
        }
        return ((Number) transient_ipChange.ipc$dispatch("4450e38", new Object[]{absEmoticonPanel, new Integer(i)})).intValue();
    }

    /**
     * Jumps to page i without animation and redraws the indicator; the pager adapter is created
     * lazily on the first call.
     */
    public void showPage(int i) {
        IpChange transient_ipChange = $ipChange;
        if (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) {
            if (mCurrentPage != i) {
                mCurrentPage = i;
            }
            // loadViewPagerData draws the indicator for page 0, so showNavigator(i) below must
            // follow it to leave page i marked.
            if (mViewPager.getAdapter() == null) {
                loadViewPagerData();
            }
            if (mViewPager != null) {
                mViewPager.setCurrentItem(i, false);
            }
            showNavigator(i);
            return;
        }
        transient_ipChange.ipc$dispatch("b9fafb0", new Object[]{this, new Integer(i)});
    }

    /**
     * Shows the remembered page, deferred by 10 ms when the view is attached and has a Handler,
     * otherwise at once.
     */
    public void showCurrentPage() {
        IpChange transient_ipChange = $ipChange;
        if (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) {
            Handler handler = getHandler();
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    public void run() {
                        IpChange transient_ipChange = $ipChange;
                        if (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) {
                            // mCurrentPage is read when the runnable runs, not when it is posted,
                            // so a selection made during the 10 ms delay wins.
                            showPage(access$000(AbsEmoticonPanel.this));
                        } else {
                            transient_ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        }
                    }
                }, 10);
            } else {
                showPage(mCurrentPage);
            }
        } else {
            transient_ipChange.ipc$dispatch("914f8372", new Object[]{this});
        }
    }

    /**
     * None of the constructors calls initView; it has to be called separately before any paging
     * method.
     */
    public AbsEmoticonPanel(Context context) {
        super(context);
    }

    public AbsEmoticonPanel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AbsEmoticonPanel(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Returns the items for page i; the adapter copies them, and a null result gives an empty
     * page.
     */
    public abstract ArrayList<T> getEmotionItems(int i);

    /**
     * Inflates the panel layout, wires the pager's listener and transformer, and fixes the pager
     * height.
     */
    public void initView(Context context) {
        IpChange transient_ipChange = $ipChange;
        if (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) {
            // dp180 and dp10 are set before getEmotionViewPagerHeight runs below, because it reads
            // both.
            dp180 = EmoticonUtils.dp2px(context, 132.0f);
            dp10 = EmoticonUtils.dp2px(context, 10.0f);
            // 17 is Gravity.CENTER.
            setGravity(17);
            setOrientation(LinearLayout.VERTICAL);
            LayoutInflater.from(getContext()).inflate(R.layout.wx_im_emotion_panel, this);
            mViewPager = (ViewPager) findViewById(R.id.vPager);
            // Keeps one page on each side of the current one alive, so instantiateItem and
            // destroyItem run as the user swipes.
            mViewPager.setOffscreenPageLimit(1);
            mViewPager.setOnPageChangeListener(mOnPageChangeListener);
            mViewPager.setPageTransformer(true, mTransformer);
            cursorImage = (ImageView) findViewById(R.id.cursor);
            LayoutParams layoutParams = (LayoutParams) mViewPager.getLayoutParams();
            int emotionViewPagerHeight = getEmotionViewPagerHeight();
            // A non-positive computed height falls back to dp180.
            if (emotionViewPagerHeight <= 0) {
                emotionViewPagerHeight = dp180;
            }
            if (layoutParams == null) {
                // Without existing params, width matches the parent; the height is overwritten on
                // the next step anyway.
                layoutParams = new LayoutParams(-1, -2);
            }
            layoutParams.height = emotionViewPagerHeight;
            mViewPager.setLayoutParams(layoutParams);
            return;
        }
        transient_ipChange.ipc$dispatch("f359fd6c", new Object[]{this, context});
    }

    /**
     * Attaches a new EmotionPagerAdapter, which asks getPageSize for the page count, and marks
     * page 0 in the indicator.
     */
    public void loadViewPagerData() {
        IpChange transient_ipChange = $ipChange;
        if (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) {
            mViewPager.setAdapter(new EmotionPagerAdapter());
            showNavigator(0);
            return;
        }
        transient_ipChange.ipc$dispatch("b6f0bd29", new Object[]{this});
    }

    /**
     * While isFixedHeight is true the result is dp180; otherwise it is the number of grid rows
     * times the row height plus dp10, computed once and cached.
     */
    public int getEmotionViewPagerHeight() {
        IpChange transient_ipChange = $ipChange;
        if (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) {
            if (isFixedHeight) {
                return dp180;
            }
            if (mViewPagerHeight <= 0) {
                int maxPageItemNumber = getMaxPageItemNumber();
                int gridViewNumColumns = getGridViewNumColumns();
                // Rounds the row count up, so 23 items in 7 columns give 3 rows plus a remainder
                // of 2, hence 4 rows; getGridViewNumColumns must not return zero here.
                int i = maxPageItemNumber % gridViewNumColumns;
                int i2 = maxPageItemNumber / gridViewNumColumns;
                if (i != 0) {
                    i2++;
                }
                mViewPagerHeight = dp10 + (i2 * getGridViewColumnHeight());
            }
            return mViewPagerHeight;
        }
        return ((Number) transient_ipChange.ipc$dispatch("9c13847a", new Object[]{this})).intValue();
    }

    /**
     * Redraws the page indicator image for page i; nothing happens before initView sets
     * cursorImage.
     */
    public void showNavigator(int i) {
        IpChange transient_ipChange = $ipChange;
        if (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) {
            if (cursorImage != null) {
                // The selected page is passed counted from one, so page 0 is passed as 1, together
                // with the total from getPageSize.
                cursorImage.setImageBitmap(EmoticonUtils.drawNavigator(getContext(), getPageSize(), i + 1, R.drawable.slide_dot_unselected, R.drawable.slide_dot_selected));
            }
            return;
        }
        transient_ipChange.ipc$dispatch("b32b5bc2", new Object[]{this, new Integer(i)});
    }

    /**
     * Pager adapter that creates one GridView per page and uses that view itself as the page key.
     */
    public class EmotionPagerAdapter extends PagerAdapter {
        public static transient volatile IpChange $ipChange;
        private View mCurrentView;

        public boolean isViewFromObject(View view, Object obj) {
            IpChange transient_ipChange = $ipChange;
            if (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) {
                // A page matches only when the key object is the very same View instance.
                if (!(obj instanceof View)) {
                    return false;
                }
                if (view != (View) obj) {
                    return false;
                }
                return true;
            }
            return ((Boolean) transient_ipChange.ipc$dispatch("9e758b33", new Object[]{this, view, obj})).booleanValue();
        }

        public int getCount() {
            IpChange transient_ipChange = $ipChange;
            if (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) {
                return getPageSize();
            }
            return ((Number) transient_ipChange.ipc$dispatch("4fed2753", new Object[]{this})).intValue();
        }

        public Object instantiateItem(ViewGroup viewGroup, int i) {
            IpChange transient_ipChange = $ipChange;
            if (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) {
                // The tag page#i lets an already added grid for page i be found and returned
                // instead of being built twice.
                String str = "page#" + i;
                GridView gridView = (GridView) viewGroup.findViewWithTag(str);
                if (gridView != null) {
                    return gridView;
                }
                // New grids are inserted at child index 0, centred and filling the pager.
                GridView createPagerItemView = createPagerItemView(i);
                createPagerItemView.setTag(str);
                ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
                layoutParams.gravity = 17;
                layoutParams.height = -1;
                layoutParams.width = -1;
                ((ViewPager) viewGroup).addView(createPagerItemView, 0, layoutParams);
                return createPagerItemView;
            }
            return transient_ipChange.ipc$dispatch("1038d332", new Object[]{this, viewGroup, new Integer(i)});
        }

        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            IpChange transient_ipChange = $ipChange;
            if (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) {
                // Removes the page from the pager, then drops its drawing cache and child cells;
                // any Throwable from that cleanup is ignored.
                if (obj instanceof View) {
                    View view = (View) obj;
                    ((ViewPager) viewGroup).removeView(view);
                    try {
                        view.destroyDrawingCache();
                        if (view instanceof ViewGroup) {
                            ((ViewGroup) view).removeAllViews();
                        }
                    } catch (Throwable th) {
                    }
                }
                return;
            }
            transient_ipChange.ipc$dispatch("2a141ccc", new Object[]{this, viewGroup, new Integer(i), obj});
        }

        public void finishUpdate(View view) {
            IpChange transient_ipChange = $ipChange;
            if (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) {
                return;
            }
            transient_ipChange.ipc$dispatch("3a80a62f", new Object[]{this, view});
        }

        public int getItemPosition(Object obj) {
            IpChange transient_ipChange = $ipChange;
            // With no IpChange set, falls back to PagerAdapter's default position.
            return (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) ? super.getItemPosition(obj) : ((Number) transient_ipChange.ipc$dispatch("304bee8", new Object[]{this, obj})).intValue();
        }

        public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
            IpChange transient_ipChange = $ipChange;
            if (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) {
                return;
            }
            transient_ipChange.ipc$dispatch("c4ccff61", new Object[]{this, parcelable, classLoader});
        }

        public Parcelable saveState() {
            IpChange transient_ipChange = $ipChange;
            if (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) {
                // No page state is saved, and restoreState ignores what it receives.
                return null;
            }
            return (Parcelable) transient_ipChange.ipc$dispatch("b5f2b05e", new Object[]{this});
        }

        public void setPrimaryItem(ViewGroup viewGroup, int i, Object obj) {
            IpChange transient_ipChange = $ipChange;
            if (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) {
                // Records the page now shown as primary, so getmCurrentView returns the grid of
                // the visible page.
                super.setPrimaryItem(viewGroup, i, obj);
                if (obj instanceof View) {
                    setmCurrentView((View) obj);
                    return;
                }
                return;
            }
            transient_ipChange.ipc$dispatch("8338fbc6", new Object[]{this, viewGroup, new Integer(i), obj});
        }

        public void startUpdate(View view) {
            IpChange transient_ipChange = $ipChange;
            if (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) {
                return;
            }
            transient_ipChange.ipc$dispatch("481d94c0", new Object[]{this, view});
        }

        public View getmCurrentView() {
            IpChange transient_ipChange = $ipChange;
            if (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) {
                return this.mCurrentView;
            }
            return (View) transient_ipChange.ipc$dispatch("ac696930", new Object[]{this});
        }

        public void setmCurrentView(View view) {
            IpChange transient_ipChange = $ipChange;
            if (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) {
                this.mCurrentView = view;
            } else {
                transient_ipChange.ipc$dispatch("f30d5d18", new Object[]{this, view});
            }
        }

        /**
         * Routes a dispatched super call by the hash of its name: only two hash values are
         * recognised, each sent to the matching private super$ helper; any other name throws
         * InstantReloadException.
         */
        public static Object ipc$super(AbsEmoticonPanel.EmotionPagerAdapter emotionPagerAdapter, String str, Object... objArr) throws InstantReloadException {
            int hashCode = str.hashCode();
            if (hashCode == -2093417530) {
                emotionPagerAdapter.super$setPrimaryItem((ViewGroup) objArr[0], ((Number) objArr[1]).intValue(), objArr[2]);
                return null;
            }
            if (hashCode == 50642664) {
                return new Integer(emotionPagerAdapter.super$getItemPosition(objArr[0]));
            }
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/wangxin/emoticon/view/AbsEmoticonPanel$EmotionPagerAdapter"}));
        }

        /**
         * Reaches PagerAdapter's getItemPosition for ipc$super, which cannot call super itself
         * from a static method.
         */
        private int super$getItemPosition(Object obj) {
            return super.getItemPosition(obj);
        }

        private void super$setPrimaryItem(ViewGroup viewGroup, int i, Object obj) {
            super.setPrimaryItem(viewGroup, i, obj);
        }
    }

    /**
     * Row height in pixels; used for cell height and for the row-based pager height.
     */
    public abstract int getGridViewColumnHeight();

    /**
     * Largest number of items on one page, used only to compute the row-based pager height.
     */
    public abstract int getMaxPageItemNumber();

    /**
     * Builds the grid for page i: column width and count from the subclass, stretched column
     * width, no visible selector, and an adapter filled with getEmotionItems(i).
     */
    public GridView createPagerItemView(int i) {
        IpChange transient_ipChange = $ipChange;
        if (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) {
            GridView createAEmptyGridView = createAEmptyGridView();
            createAEmptyGridView.setGravity(17);
            createAEmptyGridView.setColumnWidth(getGridViewColumnWidth());
            createAEmptyGridView.setNumColumns(getGridViewNumColumns());
            createAEmptyGridView.setSelected(false);
            createAEmptyGridView.setClickable(true);
            // 2 is GridView.STRETCH_COLUMN_WIDTH, so spare width widens the columns.
            createAEmptyGridView.setStretchMode(2);
            createAEmptyGridView.setScrollContainer(false);
            createAEmptyGridView.setSelector(android.R.color.transparent);
            GridViewAdapter gridViewAdapter = new GridViewAdapter(getGridViewColumnWidth(), getGridViewColumnHeight());
            // The page index is set before the list so cells built after setList already receive
            // the right page.
            GridViewAdapter.setPageIndex(gridViewAdapter, i);
            gridViewAdapter.setList(getEmotionItems(i));
            createAEmptyGridView.setAdapter(gridViewAdapter);
            createAEmptyGridView.setNumColumns(getGridViewNumColumns());
            // Each page gets its own click listener from the subclass, chosen by page index.
            createAEmptyGridView.setOnItemClickListener(getGridItemClickListener(i));
            return createAEmptyGridView;
        }
        return (GridView) transient_ipChange.ipc$dispatch("ec955c18", new Object[]{this, new Integer(i)});
    }

    /**
     * Factory for the blank grid that createPagerItemView configures.
     */
    public GridView createAEmptyGridView() {
        IpChange transient_ipChange = $ipChange;
        if (transient_ipChange == null || !(transient_ipChange instanceof IpChange)) {
            return new GridView(getContext());
        }
        return (GridView) transient_ipChange.ipc$dispatch("28553bb5", new Object[]{this});
    }

    public abstract AdapterView.OnItemClickListener getGridItemClickListener(int i);

    public abstract int getGridViewColumnWidth();

    /**
     * Called with page index, position on the page, the page's item count, the view to reuse and
     * the item; it must return a non-null cell view.
     */
    public abstract View getGridItemView(int i, int i2, int i3, View view, T t);

    public abstract int getGridViewNumColumns();

    /**
     * Number of pages, used both as the pager's page count and as the indicator's total.
     */
    public abstract int getPageSize();

    /**
     * Accepts no method name: any call throws InstantReloadException naming the string, its hash
     * and this class.
     */
    public static Object ipc$super(AbsEmoticonPanel absEmoticonPanel, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/wangxin/emoticon/view/AbsEmoticonPanel"}));
    }
}
