/*
 * Fills the view fields of ComplaintsActivity from its layout and clears them again when unbound.
 * It extends the base activity's binder, so the fields the base class declares are handled by the
 * parent binder. Every view here is required, so a layout without one of these ids fails during
 * bind.
 */
package com.milavan.wireless.mvp.activities;

import butterknife.ButterKnife;

import com.milavan.wireless.R;

public class ComplaintsActivity$$ViewBinder<T extends com.milavan.wireless.mvp.activities.ComplaintsActivity>  extends com.milavan.wireless.mvp.activities.base.BaseActivity$$ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// The parent binder runs first, so the base class's views are bound before this class's
		// own fields.
		super.bind(finder, target, source);
		// findRequiredView throws when the id is missing from the layout. castView then casts the
		// found view to the declared type of the field.
		target.mTitleBar = finder.castView((android.view.View) finder.findRequiredView(source, R.id.complaints_activity_titleBarView, "field 'mTitleBar'"), R.id.complaints_activity_titleBarView, "field 'mTitleBar'");
		target.mSubmitComplaintBtn = finder.castView((android.view.View) finder.findRequiredView(source, R.id.submit_complaint, "field 'mSubmitComplaintBtn'"), R.id.submit_complaint, "field 'mSubmitComplaintBtn'");
		target.mUploadImageLayout = finder.castView((android.view.View) finder.findRequiredView(source, R.id.upload_image_lay, "field 'mUploadImageLayout'"), R.id.upload_image_lay, "field 'mUploadImageLayout'");
		target.mAddPhotoBtn = finder.castView((android.view.View) finder.findRequiredView(source, R.id.add_photo_btn, "field 'mAddPhotoBtn'"), R.id.add_photo_btn, "field 'mAddPhotoBtn'");
		target.mComplaintInfoETextView = finder.castView((android.view.View) finder.findRequiredView(source, R.id.complaint_info, "field 'mComplaintInfoETextView'"), R.id.complaint_info, "field 'mComplaintInfoETextView'");
		target.mComplaintGV = finder.castView((android.view.View) finder.findRequiredView(source, R.id.complaint_gv, "field 'mComplaintGV'"), R.id.complaint_gv, "field 'mComplaintGV'");
	}
	@Override
	public void unbind(T target) {
		// The base fields are cleared first. Each field below is then set to null so the activity
		// no longer holds these views.
		super.unbind(target);
		target.mTitleBar = null;
		target.mSubmitComplaintBtn = null;
		target.mUploadImageLayout = null;
		target.mAddPhotoBtn = null;
		target.mComplaintInfoETextView = null;
		target.mComplaintGV = null;
	}
}
