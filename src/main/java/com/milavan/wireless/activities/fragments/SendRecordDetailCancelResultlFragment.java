/*
 * Shows a fixed layout for a send record whose cancellation has been submitted; no data is bound,
 * and onActivityCreated only calls the base class.
 */
package com.milavan.wireless.activities.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboFragment;

/**
 * 
 * 已经提交废弃申请的寄件详情页面
 * 
 */
public class SendRecordDetailCancelResultlFragment extends BaseRoboFragment{
	
	private View mFragmentView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returns the cached view after detaching it from any old parent, since a view can belong
		// to only one container.
		if(mFragmentView != null){
			ViewGroup parent = (ViewGroup) mFragmentView.getParent();
			if (parent != null) {  
			    parent.removeView(mFragmentView);  
			}

			return mFragmentView;
		}

		mFragmentView = inflater.inflate(R.layout.sendrecord_detail_cancelresult_fragment, container, false);
		return mFragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
}
