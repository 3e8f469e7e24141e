/*
 * Handles taps in the appeal screen's add-photo popup and tells the two items apart by comparing
 * the tapped view's tag with the activity's two menu tags. The first tag starts the camera,
 * writing to a new temp file; the second opens the image picker for the slots still free. Either
 * choice then hides the popup.
 */
package com.milavan.wireless.mvp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.milavan.wireless.constants.AppConstants;
import com.milavan.wireless.utils.MediaTools;
import com.milavan.wireless.utils.io.FileUtil;
import com.milavan.wireless.utils.navigation.Nav;

class LaunchAppealActivity$1 implements View.OnClickListener {
	final LaunchAppealActivity activity;

	LaunchAppealActivity$1(LaunchAppealActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.mPopupMenuTags[0].equals(view.getTag())) {
			new Intent("android.media.action.IMAGE_CAPTURE");
			// The temp file is stored on the activity so onActivityResult can read the captured
			// image's path; if file creation returns null, the camera is not started.
			activity.imageTempFile = FileUtil.createImageFile(AppConstants.imageRootPath);
			if (activity.imageTempFile != null)
				MediaTools.startCameraActivity(activity, activity.imageTempFile, 4001);
			activity.mPopupController.hide();
		} else if (activity.mPopupMenuTags[1].equals(view.getTag())) {
			Bundle bundle = new Bundle();
			// Passes how many photos can still be picked out of five, e.g. 2 already attached
			// gives a limit of 3.
			bundle.putInt("limit_count", 5 - activity.uploadPhotos.size());
			// onActivityResult checks for request code 10001 to read the picked paths.
			Nav.from(activity).forResult(10001).withExtras(bundle).toUri("http://milavan.com/image_bucket");
			activity.mPopupController.hide();
		}
	}
}
