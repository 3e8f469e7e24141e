/*
 * Hosts a MySendableItemsFragment under the sendable-items title. onCreate inflates the layout,
 * binds and titles the title bar, and sets the base class's needRegisteSticky flag. On a fresh
 * start only, it also places the fragment in the activity_content container, with the intent
 * extras as its arguments. No presenter is used.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.MySendableItemsFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;

public class MySendableItemsActivity extends BaseFragmentActivity{
	
	 @Bind(R.id.logistic_detail_activity_titleBarView)
     TitleBarView mTitleBarView;
	
	private MySendableItemsFragment mySendableItemsFragment;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mysendable_activity);
        ButterKnife.bind(this);
      
        initTitleBar();
		
		needRegisteSticky = true;
		// On recreation the fragment manager restores the fragment itself, so adding one again
		// here would stack a second copy; in that case the field stays null.
		if (savedInstanceState == null) {
     		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
     		mySendableItemsFragment = new MySendableItemsFragment();
     		mySendableItemsFragment.setArguments(getIntent().getExtras());
     		transaction.replace(R.id.activity_content, mySendableItemsFragment);
     		transaction.commitAllowingStateLoss();
     	}
        
	}
	
	   private void initTitleBar() {
	        if (null != getIntent()){
	            getIntent().getExtras();
	        }
	        
	        mTitleBarView.updateTitle(R.string.sendable_title);
	    }
    
	    @Override 
	    protected void onResume() { 
	        super.onResume();
	    }
  
  @Override
  	public BasePresenter getPresenter() {
  		return null;
  	}
}
