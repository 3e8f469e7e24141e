/*
 * A frame layout holding one horizontal, bottom-gravity row that tabs sit in, sized to the tab
 * bar's layout height. Every constructor calls init to build that row once. updateTabHeights later
 * copies the bar's current height onto the row and onto each tab's custom view. The selected tab
 * and the listener are kept as state, and getSelectedTabPosition reports the selected tab's
 * position.
 */
package com.alibaba.aliweex.adapter.component;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

import unnamed.TabBarComponent;

public class TabLayout extends FrameLayout {

    private final ArrayList<TabLayout.Tab> mTabs = new ArrayList<>();

    private OnTabSelectedListener tabSelectedListener;

    private Tab selectedTab;

    private TabBarComponent tabBar;

    private LinearLayout mRootView;

    public TabLayout(Context context,TabBarComponent tabBar) {
        super(context);
        // tabBar must be set before init runs, because init reads its layout height to size the
        // row.
        this.tabBar=tabBar;
        init(context);

    }
    /**
     * Without a tab bar, init gives the row MATCH_PARENT height.
     */
    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){

        LinearLayout rootView=new LinearLayout(context);
        rootView.setBackgroundColor(Color.TRANSPARENT);
        rootView.setOrientation(LinearLayout.HORIZONTAL);
        rootView.setGravity(Gravity.BOTTOM);
        // The cast truncates toward zero, so a layout height of 48.7 becomes 48.
        FrameLayout.LayoutParams paramsContainer = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                tabBar != null ? (int) tabBar.getLayoutHeight() : LayoutParams.MATCH_PARENT);
        paramsContainer.gravity = Gravity.TOP;
        addView(rootView, paramsContainer);
        mRootView=rootView;

    }

    public void updateTabHeights(){

        if(mRootView==null||mTabs==null){
            return;
        }

        // These are the FrameLayout.LayoutParams that addView attached in init, so they are not
        // null here. The height is changed in place and then set again so the new height takes
        // effect.
        ViewGroup.LayoutParams layoutParams = mRootView.getLayoutParams();
        layoutParams.height = (int) tabBar.getLayoutHeight();
        mRootView.setLayoutParams(layoutParams);

        for(int i=0;i<mTabs.size();i++){
            View customView = mTabs.get(i).getCustomView();
            // Tabs without a custom view are skipped.
            if(customView!=null){
                ViewGroup.LayoutParams lporparams = customView.getLayoutParams();
                lporparams.height = (int) tabBar.getLayoutHeight();
                customView.setLayoutParams(lporparams);
            }
        }
    }


    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (params instanceof LayoutParams) {
        }
        super.setLayoutParams(params);
    }

    @Override
    public LinearLayout getRootView(){
        return mRootView;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener){
        this.tabSelectedListener=onTabSelectedListener;
    }

    /**
     * Returns -1 when no tab is selected; a selected tab that was never positioned also reports
     * -1, its default.
     */
    public int getSelectedTabPosition(){
        return selectedTab!=null?selectedTab.getPosition():-1;
    }

    public interface OnTabSelectedListener{
    }

    public final static class Tab{
        private final TabLayout tabLayout;
        private  View mCustomView;
        private int mPosition = -1;
        Tab(TabLayout tabLayout) {
            this.tabLayout=tabLayout;
        }

        @Nullable
        public View getCustomView() {
            return mCustomView;
        }
        public int getPosition(){
            return mPosition;
        }

    }

}
