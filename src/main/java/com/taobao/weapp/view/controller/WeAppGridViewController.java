/*
 * Grid-specific list controller. Instead of using a footer, it shows the empty page by hiding the
 * grid and adding the page to the grid's parent. It requests the next page from the scroll
 * callback when the last cell comes into view.
 */
package com.taobao.weapp.view.controller;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.component.WeAppComponent;
import com.taobao.weapp.component.defaults.WeAppGridView;
import com.taobao.weapp.data.dataobject.WeAppComponentDO;
import com.taobao.weapp.utils.ConfigUtils;
import com.taobao.weapp.utils.ReflectionUtils;
import com.taobao.weapp.utils.WeAppLogUtils;
import com.taobao.weapp.view.WeBasicGridView;

public class WeAppGridViewController extends WeAppListViewController {

    private static final String TAG = "WeAppGridViewController";
    
    protected WeBasicGridView mGridView;
    protected WeAppGridView mWeAppGridView;
    
    public WeAppGridViewController(Activity aContext, View mainView, WeAppComponent component, WeAppComponentDO componentDO, WeAppEngine engine) {
        super(aContext, mainView, component, componentDO, engine);
        // mGridView is set only when mainView is a GridView, and the cast then also needs it to be
        // a WeBasicGridView.
        if(mainView instanceof GridView){
        	mGridView = (WeBasicGridView)mainView;
        }
        if(component instanceof WeAppGridView){
            mWeAppGridView = (WeAppGridView)component;
        }
    }
    
    @Override
    public void showEmptyView(){
        hideProgressView();
        hideEmptyView(); //移除了再添加
        // Grids marked unscrollable never get the empty page, and the grid itself stays visible
        // then.
        if (!mGridView.isUnScroll() && mEmptyPage != null && mEmptyPage.getEmptyPage() != null && mEmptyPage.getEmptyPage().getParent() == null) {
            ViewGroup mParent = (ViewGroup)mGridView.getParent();
            mGridView.setVisibility(View.GONE);
            // removeView before addView keeps the page from being added twice to the same parent.
            mParent.removeView(mEmptyPage.getEmptyPage());
            mParent.addView(mEmptyPage.getEmptyPage());

            mEmptyPage.show("暂时没有相关数据", 0, mServerMsg);
        }
    }
    
    @Override
    public void hideEmptyView(){
        if (mEmptyPage != null && mEmptyPage.getEmptyPage() != null) {
            ReflectionUtils.setValue(mEmptyPage.getEmptyPage(), "mParent", null);
        }
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    	if(ConfigUtils.isApkDebugable()){
    		WeAppLogUtils.debug(TAG, "onScroll : firstVisibleItem=", String.valueOf(firstVisibleItem), ", visibleItemCount=", String.valueOf(visibleItemCount), ", totalItemCount＝", String.valueOf(totalItemCount));
    	}
        if (mGridView.isNeedNextPage()) {
            // request the next page once the last item is visible
            if ((firstVisibleItem + visibleItemCount == totalItemCount) && totalItemCount > 0 && !mGridView.isUnScroll()) {
                    requestNextPage();
                    
            }
            // The indicator refreshes on every scroll while more pages are needed, not only at the
            // end.
            refreshIndicatorView(firstVisibleItem);
        }
    }
}
