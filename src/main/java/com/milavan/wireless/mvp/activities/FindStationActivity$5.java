/*
 * Key listener on the search box. On Enter it resets paging to page 1 with no pull, resets the
 * adapter, hides the keyboard and brings the result list back in place of the location prompt.
 */
package com.milavan.wireless.mvp.activities;

import android.view.KeyEvent;
import android.view.View;

import com.pnf.dex2jar0;

class FindStationActivity$5 implements View.OnKeyListener {
	
	final FindStationActivity activity;

	FindStationActivity$5(FindStationActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event){
		dex2jar0.mark(dex2jar0.check() ? 1 : 0);
		// Only the key-down event is handled, so one press runs one reset; the matching key-up and
		// all other keys return false.
		if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
			activity.currentPage = 1;
			activity.pullType = -1;
			activity.adapter.reset(true);
			activity.hideSoftKeyBoard(v);
			// Clearing this flag stops onResume from laying the network or location prompts over
			// the new search.
			activity.isShowOpenLocationServiceIfNeed = false;
			activity.mResultContainer.setVisibility(View.VISIBLE);
			activity.mNotOpenLocationView.setVisibility(View.GONE);
			return true;
		}
		return false;
	}
}
