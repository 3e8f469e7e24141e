/*
 * Wraps a TabLayout and two image buttons inflated from one layout file, and builds tabs from
 * TabModel objects. Each tab carries the model's key as its tag, which is how selectTab and
 * removeTab find it later. Selecting a tab moves the optional SlideViewPager to the same position,
 * then notifies the optional listener, then makes the tab's text bold; unselecting sets it back to
 * normal. The pager and listener may be set at any time and are skipped while null. Every public
 * method uses tabLayout without a null check, so it relies on initViews having run in a
 * constructor.
 */
package com.milavan.wireless.express.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.wireless.R;
import com.milavan.wireless.express.data.TabModel;

import java.util.ArrayList;
import java.util.List;

public class ExpressTabLayout extends RelativeLayout {

    private static final String TAG = ExpressTabLayout.class.getSimpleName();

    private TabLayout tabLayout;
    /**
     * Optional; while it is null, a tab selection only notifies the listener and restyles the
     * text.
     */
    private SlideViewPager mViewPager;

    private ImageView moreButton;
    private ImageView benefitButton;

    private TabLayoutListener tabLayoutListener;

    public ExpressTabLayout(Context context) {
        super(context);
        initViews();
    }

    public ExpressTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ExpressTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every constructor calls this. The layout is inflated with this view as the attached root, so
     * the findViewById calls below find its children.
     */
    public void initViews() {
        //init relativeLayout
        LayoutInflater.from(getContext()).inflate(R.layout.delivery_tab_layout, this, true);

        moreButton = (ImageView)findViewById(R.id.delivery_tab_custom_more);
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabLayoutListener != null) {
                    tabLayoutListener.moreButtonClicked();
                }
            }
        });
        benefitButton = (ImageView)findViewById(R.id.delivery_tab_custom_benefit);
        benefitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabLayoutListener != null) {
                    tabLayoutListener.benefitButtonClicked();
                }
            }
        });

        tabLayout = (TabLayout) findViewById(R.id.delivery_tab_custom_layout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The order is pager first, then listener, so a listener reading the pager's
                // current item already sees the new page.
                if (mViewPager != null) {
                    Log.i(TAG, tab.getTag() + " selected.");
                    mViewPager.setCurrentItem(tab.getPosition());
                }
                if (tabLayoutListener != null) {
                    tabLayoutListener.tabSelected(tab.getPosition());
                }
                // Reselecting a tab does nothing, so the bold style is only applied on a change of
                // selection.
                updateTabStyle(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Compares the key with the tag set in addTabAt and selects the first match, which fires
     * onTabSelected. A null or empty key, or a key that matches no tab, leaves the selection
     * unchanged.
     */
    public void selectTab(String tabKey) {
        if (TextUtils.isEmpty(tabKey)) {
            return;
        }

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tabKey.equals(tab.getTag())) {
                tab.select();
                break;
            }
        }
    }

    public void addTabView(TabModel tabModel) {
        addTabAt(tabModel, tabLayout.getTabCount());
        tabLayout.requestLayout();
    }

    public void insertTabView(TabModel tabModel, int position) {
        addTabAt(tabModel, position);
        tabLayout.requestLayout();
    }

    /**
     * Each model is inserted at its list index, so tabs that already exist are pushed after the
     * new ones. The utLdArgs of every model go to AdEngine in a single call. A null or empty list
     * returns before anything is reported.
     */
    public void addTabViews(List<TabModel> tabs) {
        if (tabs == null || tabs.size() <= 0) {
            return;
        }

        List<String> exposeList = new ArrayList<>();

        for (int i = 0; i < tabs.size(); i++) {
            TabModel tabModel = tabs.get(i);
            addTabAt(tabModel, i);
            exposeList.add(tabModel.utLdArgs);
        }

        AdEngine.getInstance().reportAdsExpose(exposeList);
        tabLayout.requestLayout();
    }

    private void addTabAt(TabModel tabModel, int position) {

        if (tabModel == null) {
            return;
        }

        // An out-of-range position falls back to appending. With 3 tabs, both 7 and -1 become 3,
        // while 0 to 3 are used as given.
        int actualPosition = position;
        if (position > tabLayout.getTabCount() || position < 0) {
            actualPosition = tabLayout.getTabCount();
        }
        TabLayout.Tab tab = tabLayout.newTab();
        // The key is set as the tag on the tab, its custom view and its text view, so a lookup
        // from any of the three finds the same key.
        tab.setTag(tabModel.key);

        View tabCustomView = LayoutInflater.from(getContext()).inflate(R.layout.delivery_tab_custom_layout_item, null);
        tabCustomView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tabCustomView.setTag(tabModel.key);
        tab.setCustomView(tabCustomView);
        TextView mtv = (TextView) tabCustomView.findViewById(R.id.delivery_tab_custom_layout_text);
        mtv.setText(tabModel.name);
        mtv.setTag(tabModel.key);
        tabLayout.addTab(tab, actualPosition);
    }

    /**
     * Removes only the first tab whose tag equals the key. Nothing happens for a null model, an
     * empty key or a key with no match.
     */
    public void removeTab(TabModel tabModel) {
        if (tabModel == null || TextUtils.isEmpty(tabModel.key)) {
            return;
        }

        TabLayout.Tab sameTab = null;
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                if (tab.getTag() != null && tab.getTag().equals(tabModel.key)) {
                    sameTab = tab;
                    break;
                }
            }
        }

        if (sameTab != null) {
            tabLayout.removeTab(sameTab);
            requestLayout();
        }
    }

    public void removeAllTabs() {
        tabLayout.removeAllTabs();
    }

    /**
     * Both states use 17sp, so only the typeface changes between selected and unselected. Tabs
     * without a custom view or text view are left as they are.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean selected) {
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }

        TextView tabText = (TextView)customView.findViewById(R.id.delivery_tab_custom_layout_text);
        if (tabText == null) {
            return;
        }

        if (selected) {
            tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.f);
            tabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.f);
            tabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        tabText.requestLayout();
    }

    public void setViewPager(SlideViewPager pager) {
        this.mViewPager = pager;
    }

    public TabLayout getTabLayout() { return this.tabLayout; }

    public void setTabLayoutListener(TabLayoutListener listener) {
        this.tabLayoutListener = listener;
    }

    public interface TabLayoutListener {
        void moreButtonClicked();
        void benefitButtonClicked();
        /**
         * Receives the position of the newly selected tab, after the pager has been moved.
         */
        void tabSelected(int position);
    }
}
