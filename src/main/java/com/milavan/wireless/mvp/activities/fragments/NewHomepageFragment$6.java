/*
 * Item click on the start-up banner dialog. items is the same list the dialog was built from, so
 * position indexes it directly. A null item or a URL rejected by isValidUrl leaves the dialog
 * open; otherwise the URL opens in a web view and the dialog closes.
 */
package com.milavan.wireless.mvp.activities.fragments;

import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.custom.view.HomeStartUpBannerDialog;
import com.milavan.wireless.mvp.model.orange.StartUpBannerItem;

import java.util.List;

class NewHomepageFragment$6 implements HomeStartUpBannerDialog.OnItemClickListener {
	final NewHomepageFragment fragment;final List items;
	
		NewHomepageFragment$6(NewHomepageFragment fragment, List items) {
			this.fragment = fragment;this.items = items;
		}
		
		@Override
		public void onItemClick(int position) {
			if (null != items.get(position)) {
				String url = ((StartUpBannerItem) items.get(position)).url;
				if (fragment.isValidUrl(url)) {
					WVNavhelper.gotoWVWebView(fragment.getActivity(), url);
					fragment.bannerDialog.dismiss();
				}
			}
		}
	}
