/*
 * Touch listener on the package list that returns false for every event, so touches are never
 * consumed and the list keeps its normal scrolling and clicks.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.MotionEvent;
import android.view.View;

class NewHomepageFragment$8 implements View.OnTouchListener {
	final NewHomepageFragment fragment;
	
		NewHomepageFragment$8(final NewHomepageFragment fragment) {
			this.fragment = fragment;
		}
		
		@Override
		public boolean onTouch(final View view, final MotionEvent event) {
			return false;
		}
	}
