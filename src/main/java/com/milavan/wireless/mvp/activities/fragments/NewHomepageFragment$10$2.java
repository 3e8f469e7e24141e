/*
 * Runnable that ends the pull-to-refresh animation; the null check covers the frame field being
 * cleared by unbind before it runs.
 */
package com.milavan.wireless.mvp.activities.fragments;

class NewHomepageFragment$10$2 implements Runnable {
	final NewHomepageFragment$10 ptrHandler;
	
		NewHomepageFragment$10$2(final NewHomepageFragment$10 ptrHandler) {
			this.ptrHandler = ptrHandler;
		}

		@Override
		public void run() {
			if(ptrHandler.fragment.mPtrFrame!=null){
				ptrHandler.fragment.mPtrFrame.refreshComplete();
			}
		}
	}
