/*
 * Opens a preview of all the appeal's photos when a thumbnail is tapped, but only if that photo's
 * upload has finished, i.e. its status is 1. The view's tag holds the photo path, which picks the
 * starting position.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;

import com.milavan.wireless.foundation.widget.multiphotopick.UploadPhoto;

class LaunchAppealActivity$2 implements View.OnClickListener {
	final LaunchAppealActivity activity;

	LaunchAppealActivity$2(LaunchAppealActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		for (UploadPhoto photo : activity.uploadPhotos) {
			if (photo.getPath().equals((String) view.getTag()) && photo.getStatus() == 1) {
				// Collects every photo path in list order, and the index whose path equals the tag
				// becomes the start, e.g. tapping the second of three opens at index 1.
				String[] files = new String[activity.uploadPhotos.size()];
				int position = 0;
				for (int i = 0; i < activity.uploadPhotos.size(); i++) {
					files[i] = activity.uploadPhotos.get(i).getPath();
					if (files[i].equals((String) view.getTag())) {
						position = i;
					}
				}
				PhotoPreviewActivity.startWithLocalUrl(activity, files, position);
			}
		}
	}
}
