/*
 * Abstract panel that pages a subclass's items through a ViewPager, each page a GridView whose
 * cells come from subclass hooks, with a dot bitmap below it that marks the current page. None of
 * the constructors call initView, so a subclass must call it before selectPage or setupAdapter,
 * since both use the ViewPager it looks up. The pager height is either the fixed default or is
 * worked out from the item count, column count and row height. Swipes reach onPageSelected, which
 * stores mCurrentPage and redraws the dots; selectPage and refreshCurrentPage jump back to that
 * stored page and create the adapter on first use.
 */
package com.milavan.wireless.im.ui.emoticon.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources2;
import unnamed.ViewUtils;

/**
 * Emotion ViewPager pages panel.
 * 
 */
public abstract class AbsEmoticonPanel<T>  extends LinearLayout {

    // View Pager view which contains EmotionPages
    private ViewPager mViewPager;
    // default page height, used for fixed height or as fallback
    private int defaultPageHeight = 160;
    // default padding
    private int gridPadding = 10;
    // current pager height cached
    private int cachedPageHeight = -1;
    // use Fixed Height value or calculate a height from the page grid view
    private boolean useFixedHeight = true;

    /**
     * Only chains to LinearLayout; the views and sizes stay unset until the subclass calls
     * initView.
     */
    public AbsEmoticonPanel(Context context) {
        super(context);
    }

    public AbsEmoticonPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsEmoticonPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // current cursor image
    private ImageView cursorImage;

    /**
     * Creating the adapter on first use resets the dots to page 0, so updateIndicator runs last to
     * draw the requested page instead; setCurrentItem with false jumps there without a scroll
     * animation.
     */
    public void selectPage(int pageIndex) {
        if (this.mCurrentPage != pageIndex) {
            this.mCurrentPage = pageIndex;
        }
        if (mViewPager.getAdapter() == null) {
            setupAdapter();
        }
        if (mViewPager != null) {
            mViewPager.setCurrentItem(pageIndex, false);
        }
        updateIndicator(pageIndex);
    }


    // current page position
    private int mCurrentPage = 0;

    /**
     * When the view is attached, getHandler is non-null and the reselect is posted 10 ms later on
     * the UI thread; when it is detached, the reselect runs inline.
     */
    public void refreshCurrentPage() {
        Handler handler = getHandler();
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    selectPage(mCurrentPage);
                }
            }, 10);
        } else {
            selectPage(mCurrentPage);
        }
    }

    // no-op page transformer
    private ViewPager.PageTransformer pageTransformer = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View view, float v) {
        }
    };

    protected void initView(Context context) {
        // These replace the raw field defaults of 160 and 10, and must run before
        // getEmotionViewPagerHeight, which reads defaultPageHeight in fixed mode.
        defaultPageHeight = ViewUtils.dp2px(context, 132);
        gridPadding = ViewUtils.dp2px(context, 10);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(AppResources2.layout.im_emotion_panel, this);
        mViewPager = (ViewPager) findViewById(AppResources2.id.vPager);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setOnPageChangeListener(mOnPageChangeListener);
        mViewPager.setPageTransformer(true, pageTransformer);
        cursorImage = (ImageView) findViewById(AppResources2.id.cursor);

        LinearLayout.LayoutParams lp = (LayoutParams) mViewPager.getLayoutParams();
        // A non-positive computed height falls back to defaultPageHeight, so the pager never gets
        // a zero or wrap height.
        int ph = getEmotionViewPagerHeight();
        if (ph <= 0) {
            ph = defaultPageHeight;
        }
        // If the inflated pager has no params, it gets match/wrap params, and the wrap height is
        // then replaced by ph.
        if (lp == null) {
            lp = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
        lp.height = ph;
        mViewPager.setLayoutParams(lp);
    }

    /**
     * Each call installs a new adapter, so every page grid is rebuilt from the hooks and the dots
     * reset to the first page.
     */
    public void setupAdapter() {
        mViewPager.setAdapter(new EmotionPagerAdapter());
        updateIndicator(0);
    }

    /**
     * In computed mode, rows are rounded up: for example 20 items in 7 columns give 2 rows with
     * remainder 6, so 3 rows, and with 50 px rows the height is 150 plus gridPadding. Padding is
     * added once, not per row. The result is cached once positive and never cleared, and a zero
     * column count would throw ArithmeticException.
     */
    protected int getEmotionViewPagerHeight() {
        if (useFixedHeight) {
           return this.defaultPageHeight;
        } else {
            if (cachedPageHeight <= 0) {
                int total = getMaxPageItemNumber();
                int col = getGridViewNumColumns();
                int row = total / col;
                if (total % col != 0) {
                    row++;
                }
                int padding = this.gridPadding;
                cachedPageHeight = row * getGridViewColumnHeight() + padding;
            }
            return cachedPageHeight;
        }
    }

    protected void updateIndicator(int currentPage) {
        if (cursorImage != null) {
            // The page count and the one-based current page go to the dot builder; a layout
            // without the cursor view skips the dots.
            Bitmap bmp = ViewUtils.buildDotBitmap(getContext(), getPageSize(), currentPage + 1, AppResources2.drawable.slide_dot_unselected, AppResources2.drawable.slide_dot_selected);
            cursorImage.setImageBitmap(bmp);
        }
    }

    // listener which response the page selected action
    protected ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i2) {
        }

        @Override
        public void onPageSelected(int pageIndex) {
            // Keeps mCurrentPage in step with swipes, so that refreshCurrentPage returns to the
            // page the user last saw.
            updateIndicator(pageIndex);
            //记录当前页, 页面切换时使用
            mCurrentPage = pageIndex;
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    // create the adapter which show the emoticon Page
	public class EmotionPagerAdapter extends PagerAdapter {

        /**
         * Protected, so only the panel and its subclasses create it, as setupAdapter does.
         */
        protected EmotionPagerAdapter() {
            super();
        }

        @Override
        public int getCount() {
            return getPageSize();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so identity
            // comparison is enough.
            return object instanceof View && view == (View) object;
        }

        @Override
        public void finishUpdate(View container) {
        }


        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Records the page the pager treats as current in mCurrentView.
            super.setPrimaryItem(container, position, object);
            if (object instanceof View) {
                 View v = (View)object;
                setmCurrentView(v);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // For example, position 3 gives the tag "page#3". A grid with that tag that is still a
            // child of the pager is reused instead of being added a second time.
            String tag = "page#" + position;
            GridView gridView = (GridView) container.findViewWithTag(tag);
            if (gridView == null) {
                gridView = createPageView(position);
                gridView.setTag(tag);
                // The cast assumes the container is the ViewPager; the new grid fills the pager
                // and is inserted at child index 0.
                ViewPager viewPager = (ViewPager) container;
                ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
                lp.gravity = Gravity.CENTER;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                viewPager.addView(gridView, 0, lp);
            }
            return gridView;
        }

        @SuppressWarnings("unused")
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                View view = (View) object;
                ViewPager viewPager = (ViewPager) container;
                // The page is removed from the pager before cleanup, so an exception during
                // cleanup, which is swallowed below, cannot leave it attached.
                viewPager.removeView(view);
                try {
                    view.destroyDrawingCache();
                    if (view instanceof ViewGroup) {
                        ViewGroup parent = (ViewGroup) view;
                        parent.removeAllViews();
                    }
                } catch (Throwable ignore) {
                    // cleanup failures are ignored
                }
            }
        }


        /**
         * Set through setPrimaryItem and null until the pager first reports a primary item.
         */
        private View mCurrentView;


        public View getmCurrentView() {
            return mCurrentView;
        }

        public void setmCurrentView(View g) {
           this.mCurrentView = g;
        }
    }

    protected GridView createPageView(int pageIndex) {
        // Each page gets its own grid and adapter, sized by the column hooks, filled from
        // getPageItems and wired to a click listener made for that page index.
        GridView gridView  = createGridView();
        gridView.setGravity(Gravity.CENTER);
        gridView.setColumnWidth(getGridViewColumnWidth());
        gridView.setNumColumns(getGridViewNumColumns());
        gridView.setSelected(false);
        gridView.setClickable(true);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setScrollContainer(false);
        gridView.setSelector(android.R.color.transparent);
        PageItemAdapter adapter = new PageItemAdapter(getGridViewColumnWidth(), getGridViewColumnHeight());
        // Stored so that getItemView is told which page a cell belongs to.
        adapter.pageIndex = pageIndex;
        adapter.setItems(getPageItems(pageIndex));
        gridView.setAdapter(adapter);
        gridView.setNumColumns(getGridViewNumColumns());
        gridView.setOnItemClickListener(createItemClickListener(pageIndex));
        return gridView;
    }


    protected GridView createGridView() {
        return new GridView(getContext());
    }

    protected abstract ArrayList<T> getPageItems(int page);

    protected abstract AdapterView.OnItemClickListener createItemClickListener(int pageId);

    protected abstract int getMaxPageItemNumber();
    protected abstract int getGridViewColumnHeight();
    protected abstract int getPageSize();
    protected abstract View getItemView(int page, int position, int total, View convertView, T item);

    protected abstract int getGridViewColumnWidth();

    protected abstract int getGridViewNumColumns();

    public class PageItemAdapter extends BaseAdapter {
        /**
         * Owned by the adapter; replaceItems refills it instead of keeping the caller's list.
         */
        protected List<T> mList;
        private int mItemWidth;
        private int itemHeight;
        private int lastPosition = -1;
        /**
         * A value of -1 means not yet known; it is filled on the first getView call that finds a
         * positive item count.
         */
        private int totalCount = -1;
        private int pageIndex;

        public PageItemAdapter(int itemWidth, int itemHeight) {
            this.mItemWidth = itemWidth;
            this.itemHeight = itemHeight;
        }

        @Override
        public int getCount() {
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A cell is built on every call, including a repeat of the same position, so the
            // returned view is never null or stale.
            boolean change = true;
            lastPosition = position;
            if (change) {
                // The total is read only once and stays fixed after that.
                if (this.totalCount <= 0) {
                    this.totalCount = getCount();
                }
                View v = null;
                T t = mList.get(position);
                // getItemView must return a view, because its layout params are set on the next
                // lines without a null check.
                v = getItemView(this.pageIndex, position, this.totalCount, convertView, t);
                // Fresh AbsListView params fix every cell at the column width and height given to
                // the constructor, whatever params the hook set.
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(mItemWidth, itemHeight);
                v.setLayoutParams(lp);
                return v;
            }
            return convertView;
        }

        /**
         * Same as replaceItems.
         */
        public void setItems(List<T> items) {
            replaceItems(items);
        }

        /**
         * The elements are copied into the adapter's own list, so later changes to the caller's
         * list don't reach the grid; a null list leaves the page empty. notifyDataSetChanged makes
         * the grid rebuild its cells.
         */
        public void replaceItems(List<T> items) {
            if (mList != null) {
                mList.clear();
            } else {
                mList = new ArrayList<T>();
            }
            if (items != null) {
                mList.addAll(items);
            }
            notifyDataSetChanged();
        }
    }
}
