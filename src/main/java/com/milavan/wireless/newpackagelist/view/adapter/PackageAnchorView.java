/*
 * Shows a scrollable strip of anchor tabs built from a PackageAnchorDTO's anchors: one tab per
 * non-null item, each with a custom view whose label shows the anchor name and a count capped at
 * 99. Each tab's custom view and text view carry the anchor id as their tag and receive the
 * listener given to setOnTabClickListener, so that listener must be set before binding. A tab
 * selection listener switches labels between a large bold selected style and a smaller normal
 * style, and the first tab is selected and styled after each rebuild. selectTab lets callers move
 * the selection by position.
 */
package com.milavan.wireless.newpackagelist.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageAnchorDTO;
import com.milavan.wireless.newpackagelist.entity.PackageAnchorItem;
import com.milavan.wireless.searchpackage.R;

import java.util.List;

public class PackageAnchorView extends BasePackageView {
    private final String TAG = getClass().getSimpleName();
    private TabLayout tabLayout;
    private View.OnClickListener onTabClickListener;
    private View dividerView;

    private Context mContext;

    public PackageAnchorView(Context context) {
        this(context, null);
    }

    public PackageAnchorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageAnchorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;
    }

    /**
     * Inflates the anchor layout into this view and switches the TabLayout to scrollable mode, so
     * many anchors can overflow horizontally.
     */
    @Override public void initViews() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.package_anchor_item, this, true);
        tabLayout = (TabLayout)findViewById(R.id.home_tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        dividerView = findViewById(R.id.bottom_divier_view);
    }

    /**
     * A null model, or any type other than PackageAnchorDTO, hides the view; otherwise its anchors
     * list goes to the list overload.
     */
    @Override public void setItemInfo(BasePackageModel basePackgaeModel) {
        if (basePackgaeModel == null || !(basePackgaeModel instanceof PackageAnchorDTO)) {
            setVisibility(GONE);
            return;
        }
        setItemInfo(((PackageAnchorDTO)basePackgaeModel).anchors);
    }

    /**
     * Rebuilds all tabs from the list: null or empty hides the view, and null entries are skipped.
     * The DefaultLocale suppression covers the String.format used for labels.
     */
    @SuppressLint("DefaultLocale")
    public void setItemInfo(List<PackageAnchorItem> list) {

        if (list == null || list.size() <= 0) {
            setVisibility(GONE);
            return;
        }

        // Removing all tabs first keeps a rebind from appending to the previous set.
        tabLayout.removeAllTabs();
        for (int i = 0; i < list.size(); i++) {
            PackageAnchorItem packageAnchorItem = list.get(i);
            if (packageAnchorItem == null) {
                continue;
            }
            TabLayout.Tab tab = tabLayout.newTab();
            // The anchor id is stored on the tab, its custom view and the text view, so a click
            // listener can read it from whichever view receives the click.
            tab.setTag(packageAnchorItem.anchorId);
            tabLayout.addTab(tab);

            View view = LayoutInflater.from(mContext).inflate(R.layout.home_tab_layout_custom_item, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            tab.setCustomView(view);
            view.setTag(packageAnchorItem.anchorId);
            // The click listener is attached only if it was set before this call; a listener set
            // later does not reach existing tabs.
            if (null != onTabClickListener && tab.getCustomView() != null) {
                tab.getCustomView().setOnClickListener(onTabClickListener);
            }

            TextView textView = (TextView)view.findViewById(R.id.home_tab_layout_custom_item);
            // Example: name X with count 150 shows X99, count 5 shows X5, and count 0 or below
            // shows just X. No separator goes between name and number.
            if (packageAnchorItem.count <= 0) {
                textView.setText(packageAnchorItem.anchorName);
            } else {
                textView.setText(String.format("%s%d", packageAnchorItem.anchorName, packageAnchorItem.count > 99 ? 99 : packageAnchorItem.count));
            }
            textView.setTag(packageAnchorItem.anchorId);
            if (null != onTabClickListener) {
                textView.setOnClickListener(onTabClickListener);
            }

            // setOnTabSelectedListener replaces any earlier listener, so each iteration installs
            // an equivalent one and a single listener remains after the loop.
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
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

        // The first tab may already be selected by addTab, in which case select() only reaches
        // onTabReselected, which does nothing; calling updateTabStyle directly gives it the
        // selected style either way.
        if (tabLayout.getTabCount() > 0) {
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            if (null != tab) {
                tab.select();
                updateTabStyle(tab, true);
            }
        }
        setVisibility(View.VISIBLE);
        tabLayout.requestLayout();
    }

    /**
     * Only hides the divider; passing false leaves it in its current state.
     */
    public void hideDivider(boolean hideDivider) {
        if (hideDivider) {
            dividerView.setVisibility(GONE);
        }
    }

    /**
     * A position at or beyond the tab count, or the one already selected, is ignored; a real
     * change fires the selection listener, which restyles both tabs.
     */
    public void selectTab(int position) {
        if (position < tabLayout.getTabCount()) {
            if (position != tabLayout.getSelectedTabPosition()) {
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                if (null != tab) {
                    tab.select();
                }
            }
        }
    }

    /**
     * Selected labels use 18 sp bold and unselected labels 13 sp normal; tabs without a custom
     * view or text view are left unchanged.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean state) {
        View view = tab.getCustomView();
        if (view != null) {
            TextView textView = (TextView)view.findViewById(R.id.home_tab_layout_custom_item);
            if (textView != null) {
                if (state) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                textView.requestLayout();
            }
        }
    }

    public void setOnTabClickListener(View.OnClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

}
