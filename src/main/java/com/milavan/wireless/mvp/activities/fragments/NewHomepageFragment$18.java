/*
 * Coordinator task tagged "mainFeatureViewConfig". Whatever thread Coordinator runs it on, it only
 * posts NewHomepageFragment$18$1 to mHander, and the grid work happens there.
 */
package com.milavan.wireless.mvp.activities.fragments;

import com.milavan.wireless.task.Coordinator;

class NewHomepageFragment$18 extends Coordinator.TaggedRunnable {
	final NewHomepageFragment fragment;
	
		NewHomepageFragment$18(final NewHomepageFragment fragment, String tag) {
			super(tag);
			this.fragment = fragment;
		}

		@Override
		public void run() {
			fragment.mHander.post(new NewHomepageFragment$18$1(this));
		}
	}
