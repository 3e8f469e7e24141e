/*
 * Hosts a complaint screen. It inflates the layout, binds and titles the title bar, and then puts
 * a FakeSignComplainFragment into the content container with the launching intent's extras as its
 * arguments. It provides no presenter.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.FakeSignComplainFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;

public class LogisticComplainActivity extends BaseFragmentActivity {


	@Bind(R.id.sign_complain_activity_titleBarView)
	TitleBarView mTitleBarView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_complain_activity);
		ButterKnife.bind(this);
		initTitleBar();
		// This runs on every onCreate, including recreation, so whatever fragment is in the
		// container is replaced by a new one built from the current intent's extras.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		FakeSignComplainFragment signComplainFragment = new FakeSignComplainFragment();
		signComplainFragment.setArguments(getIntent().getExtras());
		transaction.replace(R.id.sign_complain_activity_content, signComplainFragment);
		transaction.commitAllowingStateLoss();
	}
	
	private void initTitleBar () {
		mTitleBarView.updateTitle(R.string.ld_sign_complain);
	}

	@Override
	public BasePresenter getPresenter() {
		// getPresenter returns null for this screen.
		return null;
	}

}
