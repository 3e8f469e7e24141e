/*
 * Click listener for the photo popup. The clicked view's tag is compared with mPopupMenuTags:
 * index 0 launches the camera and index 1 the gallery picker, and both branches hide the popup.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.milavan.wireless.constants.AppConstants;
import com.milavan.wireless.utils.io.FileUtil;

class EntrustOrderDetailFragment$3 implements View.OnClickListener {
    final EntrustOrderDetailFragment fragment;

    EntrustOrderDetailFragment$3(EntrustOrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.mPopupMenuTags[0].equals(v.getTag())) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            this.fragment.imageTempFile = FileUtil.createImageFile(AppConstants.imageRootPath);
            // Without a temp file the camera is not started, but the popup still closes. The
            // literal 161 equals REQUEST_TAKE_PHOTO, whose result crops imageTempFile.
            if (this.fragment.imageTempFile != null) {
                intent.putExtra("output", Uri.fromFile(this.fragment.imageTempFile));
                this.fragment.startActivityForResult(intent, 161);
            }
            this.fragment.mPopupController.hide();
        } else if (this.fragment.mPopupMenuTags[1].equals(v.getTag())) {
            Intent intent2 = new Intent();
            intent2.setType("image/*");
            intent2.setAction("android.intent.action.GET_CONTENT");
            // 162 equals REQUEST_GALLERY_PHOTO, which sends the picked content Uri into the
            // copy-and-crop path in onActivityResult.
            this.fragment.startActivityForResult(intent2, 162);
            this.fragment.mPopupController.hide();
        }
    }
}
