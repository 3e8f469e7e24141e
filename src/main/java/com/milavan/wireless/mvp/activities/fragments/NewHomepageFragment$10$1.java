/*
 * Runnable posted when a pull-to-refresh starts; it reruns the fragment's refreshData(true), which
 * also reloads the banner.
 */
package com.milavan.wireless.mvp.activities.fragments;

class NewHomepageFragment$10$1 implements Runnable {
	final NewHomepageFragment$10 ptrHandler;
	
		NewHomepageFragment$10$1(final NewHomepageFragment$10 ptrHandler) {
			this.ptrHandler = ptrHandler;
		}

		@Override
		public void run() {
			ptrHandler.fragment.refreshData(true);
		}
	}
