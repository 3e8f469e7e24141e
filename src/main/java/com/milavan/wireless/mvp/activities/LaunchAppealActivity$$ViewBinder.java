/*
 * Looks up the appeal screen's five views by id, casts them into the activity's fields, and clears
 * them again on unbind. Every lookup is required, so a layout missing any of these ids fails the
 * bind, and the quoted field name appears in the error.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseActivity$$ViewBinder;

public class LaunchAppealActivity$$ViewBinder<T extends LaunchAppealActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent's fields are bound before these.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.launch_appeal_activity_titleBarView, "field 'mTitleBarView'");
    // castView casts to the field's declared type, e.g. the submit view becomes a Button, and a
    // view of another type at that id fails the bind.
    target.mTitleBarView = finder.castView(view, R.id.launch_appeal_activity_titleBarView, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.submit_appeal, "field 'mSubmitAppeal'");
    target.mSubmitAppeal = finder.castView(view, R.id.submit_appeal, "field 'mSubmitAppeal'");
    view = finder.findRequiredView(source, R.id.appeal_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.appeal_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.appeal_upload_image_lay, "field 'mUploadImageLayout'");
    target.mUploadImageLayout = finder.castView(view, R.id.appeal_upload_image_lay, "field 'mUploadImageLayout'");
    view = finder.findRequiredView(source, R.id.add_photo_btn, "field 'mAddPhotoBtn'");
    target.mAddPhotoBtn = finder.castView(view, R.id.add_photo_btn, "field 'mAddPhotoBtn'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Each reference is released after the parent has released its own, so the activity no longer
    // holds these views through its fields.
    target.mTitleBarView = null;
    target.mSubmitAppeal = null;
    target.mContent = null;
    target.mUploadImageLayout = null;
    target.mAddPhotoBtn = null;
  }
}
