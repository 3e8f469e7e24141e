/*
 * Hosts the hurry-up detail screen. It inflates a layout that holds a title bar and a content
 * container, binds the views and sets the title. On first creation it places a display fragment in
 * the container and passes the launching intent's extras to it as arguments. It has no presenter
 * of its own.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.HurryupDetailDisplayFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;

public class HurryupDetailActivity extends BaseFragmentActivity {

	
	@Bind(R.id.hurryup_detail_activity_titleBarView)
	TitleBarView mTitleBarView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hurryup_detail_activity);
		// Binding must follow setContentView because the views are looked up in the inflated
		// layout, and initTitleBar needs mTitleBarView set here.
		ButterKnife.bind(this);
		initTitleBar();
		// Runs only on a fresh start: after recreation the fragment manager restores the existing
		// fragment, and replacing it again would discard that restored instance.
		if (savedInstanceState == null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			
			HurryupDetailDisplayFragment hurryupDetailDisplayFragment = new HurryupDetailDisplayFragment();
			hurryupDetailDisplayFragment.setArguments(getIntent().getExtras());
			transaction.replace(R.id.hurryup_detail_activity_content, hurryupDetailDisplayFragment);
			// commitAllowingStateLoss does not throw if state was already saved, but the
			// transaction can be lost in that case.
			transaction.commitAllowingStateLoss();
		}
	}
	
	private void initTitleBar () {
		mTitleBarView.updateTitle(R.string.hurryup_detail);
	}

	@Override
	public BasePresenter getPresenter() {
		// This screen has no presenter, so callers of getPresenter get null.
		return null;
	}

	
	
}
