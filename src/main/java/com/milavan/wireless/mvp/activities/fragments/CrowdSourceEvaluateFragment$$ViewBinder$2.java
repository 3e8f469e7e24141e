/*
 * Debounced click listener that forwards a tap to the fragment's switchEvaluateType and passes the
 * tapped view, whose tag chooses the rating type.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CrowdSourceEvaluateFragment$$ViewBinder$2 extends DebouncingOnClickListener {
	final CrowdSourceEvaluateFragment$$ViewBinder binder;
	final CrowdSourceEvaluateFragment target;

	CrowdSourceEvaluateFragment$$ViewBinder$2(CrowdSourceEvaluateFragment$$ViewBinder binder, CrowdSourceEvaluateFragment fragment) {
		this.binder = binder;
		this.target = fragment;
	}

	@Override
	public void doClick(View view) {
		// The view is passed through unchanged so that switchEvaluateType can read its string tag
		// and parse it as 0, 1 or 2.
		this.target.switchEvaluateType(view);
	}
}
