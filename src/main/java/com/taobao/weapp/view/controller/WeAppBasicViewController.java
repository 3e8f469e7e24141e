/*
 * Base controller that shows and hides an empty-page placeholder and a progress view for a
 * component. The empty page is built once in the constructor with a click listener that calls
 * refresh(), which does nothing here, so subclasses override refresh() to reload. For list
 * components, the empty page is attached as a ListView footer and is detached again before each
 * re-show.
 */
package com.taobao.weapp.view.controller;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.taobao.weapp.component.WeAppComponent;
import com.taobao.weapp.component.defaults.WeAppListView;
import com.taobao.weapp.utils.ReflectionUtils;
import com.taobao.weapp.utils.ViewUtils;

public class WeAppBasicViewController {

	/**
	 * 组件模型
	 */
	protected WeAppComponent mComponent;
	
	/**
	 * 界面上下文
	 */
	protected Activity mContext;
	
	/**
	 * 系统空提示或网络请求错误提示时的动态提示消息
	 */
	protected String mServerMsg;
	
	
	protected View mProgressView;//网络access进度指示器

    protected WeAppEmptyPageController mEmptyPage;
    
    public WeAppBasicViewController(WeAppComponent component, Activity aContext){
    	this.mComponent = component;
    	this.mContext = aContext;
    	
    	initViewController();
    }
    
	
	private void initViewController(){
		// A failure here leaves mEmptyPage null or partly set up; every later use checks it for
		// null.
		try {
            mEmptyPage = new WeAppEmptyPageController(mContext);
            mEmptyPage.setRetryListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    refresh();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	public void showEmptyView(){
	    hideProgressView();
	    // Removing it first leaves the page without a parent, so the parent check below passes and
	    // the footer is added only once.
	    hideEmptyView(); //移除了再添加
        if (mEmptyPage != null && mEmptyPage.getEmptyPage() != null && mEmptyPage.getEmptyPage().getParent() == null) {
        	// Full width, with a height of the screen height minus 80 dp converted by dip2px.
        	android.widget.AbsListView.LayoutParams params = new android.widget.AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ViewUtils.SCREEN_HEIGHT - ViewUtils.dip2px(80));
            mEmptyPage.getEmptyPage().setLayoutParams(params);
            if (mComponent instanceof WeAppListView && ((WeAppListView)mComponent).getListView() instanceof ListView) {
                ((ListView)((WeAppListView)mComponent).getListView()).addFooterView(mEmptyPage.getEmptyPage());
            }
            
            mEmptyPage.show("暂时没有相关数据", 0, mServerMsg);
        }
	}
	
	public void hideEmptyView(){
        if (mEmptyPage != null && mEmptyPage.getEmptyPage() != null) {
            if (mComponent instanceof WeAppListView && ((WeAppListView)mComponent).getListView() instanceof ListView) {
                ((ListView)((WeAppListView)mComponent).getListView()).removeFooterView(mEmptyPage.getEmptyPage());
                // Asks ReflectionUtils to null the page's mParent field, so getParent() reads null
                // and the page can be added again later.
                ReflectionUtils.setValue(mEmptyPage.getEmptyPage(), "mParent", null);
            }
            mEmptyPage.hide();
        }
	}
	
	
	public void showProgressView(){
		if(mProgressView != null){
			mProgressView.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideProgressView(){
		if(mProgressView != null){
			mProgressView.setVisibility(View.GONE);
		}
	}
	
	public void showContent(){
		hideEmptyView();
		hideProgressView();
	}
	
	public void setDynamicEmptyMsg(String message){
	    mServerMsg = message;
	}
	
	public void refresh(){};

    public WeAppComponent getComponent() {
        return mComponent;
    }
	
	/**
	 * After this the empty-page calls do nothing, since each one checks mEmptyPage for null.
	 */
	public void destory(){
	    if(mEmptyPage != null){
            mEmptyPage.destroy();
            mEmptyPage = null;
        }
	}
}
