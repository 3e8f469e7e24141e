/*
 * Lets the user write an appeal for a service number, attach up to five photos from the camera or
 * the picker, and submit through LaunchAppealPresenter. Each added photo goes into uploadPhotos
 * and appears as a thumbnail whose upload reports back through the UploadPhotoListener callbacks.
 * checkUploadStatus turns the photo statuses into a handler message that enables or disables
 * submit. Submitting disables the button and shows a progress mask until the presenter calls the
 * success or failure view method.
 */
package com.milavan.wireless.mvp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.widget.view.PopupWindowController;
import com.milavan.wireless.foundation.widget.UploadPhotoImageView;
import com.milavan.wireless.foundation.widget.multiphotopick.UploadPhoto;
import com.milavan.wireless.widget.multiphotopick.UploadPhotoListener;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.presenter.LaunchAppealPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ILaunchAppealView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;

public class LaunchAppealActivity extends BaseActivity implements View.OnClickListener,
	UploadPhotoListener, ILaunchAppealView{
	
	@Bind(R.id.launch_appeal_activity_titleBarView)
	TitleBarView mTitleBarView;
	@Bind(R.id.submit_appeal)
	Button mSubmitAppeal;
	@Bind(R.id.appeal_content)
	EditText mContent;
	@Bind(R.id.appeal_upload_image_lay)
	LinearLayout mUploadImageLayout;
	@Bind(R.id.add_photo_btn)
	ImageView mAddPhotoBtn;
	
	
	/**
	 * Created with the activity; onCreate attaches this activity as its view before anything else
	 * uses it.
	 */
	private LaunchAppealPresenter mPresenter = new LaunchAppealPresenter();
	public static final int REQUEST_TAKE_PHOTO = 4001;
	/**
	 * Kept newest first and in step with the thumbnails: list index i always matches child i + 1
	 * of mUploadImageLayout.
	 */
	ArrayList<UploadPhoto> uploadPhotos = new ArrayList<UploadPhoto>();
	PopupWindowController mPopupController;
	
	/**
	 * Popup menu labels, which also serve as the tags the popup click listener compares; index 0
	 * starts the camera and index 1 the picker.
	 */
	String[] mPopupMenuTags = {"拍照", "相册"};
	
	/**
	 * Path of the camera's output file. It is set before the camera launches, read in
	 * onActivityResult, and kept across recreation through the saved state.
	 */
	File imageTempFile;
	
	private View.OnClickListener popupClickListener = new LaunchAppealActivity$1(this);
	
	/**
	 * Codes carried in Message.arg1 from checkUploadStatus to mHandler.
	 */
	static int MSG_CHECK_CAN_CLICK = 1;
	static int MSG_CHECK_CANNOT_CLICK = 2;
	
	Handler mHandler = new LaunchAppealActivity$3(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launch_appeal_activity);
		ButterKnife.bind(this);
		mPresenter.setView(this);
		// The extra is a string: a missing or non-numeric value becomes 0, and onClick refuses to
		// submit unless the number is above 0.
		String serviceNumber = getIntent().getExtras().getString("service_number");
		try {
			mPresenter.setServiceNumber(Long.parseLong(serviceNumber));
		} catch (NumberFormatException e) {
			mPresenter.setServiceNumber(0L);
		}
		needUnregisteOnPause = false;
		// Restores the temp file when the activity was recreated while the camera was open, so the
		// camera result can still find the image.
		if (savedInstanceState != null && savedInstanceState.getString("image_temp_file") != null) {
			imageTempFile = new File(savedInstanceState.getString("image_temp_file"));
		}
		initUI();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (imageTempFile != null) {
			outState.putString("image_temp_file", imageTempFile.getPath());
		}
	}
	
	private void initUI() {
		initTitleBar();
		initView();
		// With no photos yet, nothing has status 0, so the submit button starts enabled.
		checkUploadStatus();
		mAddPhotoBtn.setOnClickListener(this);
		mSubmitAppeal.setOnClickListener(this);
	}
	
	private void initView() {
		
	}

	@Override
	public void onClick(View v) {
		hideSoftKeyBoard(v);
		int id = v.getId();
		if (id == R.id.add_photo_btn) {
			// A new popup is built on each tap and kept in a field so the popup listener can hide
			// it.
			mPopupController = new PopupWindowController(this, v, mPopupMenuTags, popupClickListener);
			mPopupController.show();
		} else if (id == R.id.submit_appeal) {
			// Submission is skipped when the service number is 0 or less, e.g. after a parse
			// failure in onCreate.
			if (mPresenter.getServiceNumber() > 0) {
				// Disabling the button blocks a double submit, and both result callbacks enable it
				// again.
				mSubmitAppeal.setEnabled(false);
				showProgressMask(true);
				String content = mContent.getText().toString();
				String imageUrls = getImageUrls();
				mPresenter.doAppeal(content, imageUrls);
			}
		} 
	}
	
	private void hideSoftKeyBoard(View v) {
		InputMethodManager inputMgr = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMgr.isActive()) {
			inputMgr.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
	}
	
	private void initTitleBar() {
		if (mTitleBarView != null) {
			mTitleBarView.updateTitle(R.string.appeal);
			mTitleBarView.hiddenRightButton(true);
		}
	}
	
	
	@Override
	public void showProgressMask(boolean show) {
		if (show) {
			mProgressDialog.showDialog();

		} else {
			mProgressDialog.dismissDialog();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10001: photo picker started from the popup menu
		if (10001 == requestCode
				&& RESULT_OK == resultCode) {
			if(data != null) {
				// Each picked path becomes its own upload in array order, and since uploadPhoto
				// inserts at the front, the last path ends up first.
				String[] pahtArray = data.getStringArrayExtra("all_path");
				for (String path : pahtArray) {
					uploadPhoto(path);
				}
			}
		} else if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
			// Uses the path chosen before the camera launched, or the one restored from saved
			// state after recreation.
			uploadPhoto(imageTempFile.getPath());
		}
	}
	
	private void uploadPhoto (String path) {
		UploadPhoto photo = new UploadPhoto();
		photo.setPath(path);
		// The entry goes in at index 0 and its thumbnail at child index 1, which keeps the i to i
		// + 1 mapping that handleDeletePhoto relies on.
		uploadPhotos.add(0, photo);
		// Rechecked at once so the submit button reflects the new entry before its upload
		// finishes.
		checkUploadStatus();
		
		UploadPhotoImageView imageView = new UploadPhotoImageView(LaunchAppealActivity.this);
		// Thumbnails are 65 by 65 dp with a 10 dp left margin, converted to pixels for the screen
		// density.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				DroidUtils.convertDipToPixel(LaunchAppealActivity.this, 65), 
				DroidUtils.convertDipToPixel(LaunchAppealActivity.this, 65));
		params.leftMargin = DroidUtils.convertDipToPixel(LaunchAppealActivity.this, 10);
		imageView.setLayoutParams(params);
		imageView.setImageUrl(path);
		imageView.setUploadPhotoListener(LaunchAppealActivity.this);
		// The path is the tag so the thumbnail click listener can find the matching photo.
		imageView.setTag(path);
		imageView.setOnClickListener(new LaunchAppealActivity$2(this));
		mUploadImageLayout.addView(imageView, 1);
		
		// At five photos the add button hides; handleDeletePhoto shows it again once the count
		// drops below five.
		if (uploadPhotos.size() >= 5) {
			mAddPhotoBtn.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Builds a comma-separated list of URLs in list order by prefixing each with a comma and then
	 * removing only the first comma, e.g. a and b give ",a,b" and then "a,b"; an empty list gives
	 * an empty string.
	 */
	private String getImageUrls() {
		String imageUrls = "";
		
		for (UploadPhoto photo : uploadPhotos) {
			imageUrls += ("," + photo.getUrl());
		}
		
		return imageUrls.replaceFirst(",", "");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onUploadSuccess(String url, String path) {
		// Matches by local path and stops at the first match; status 1 marks the photo as
		// uploaded, which the preview click and checkUploadStatus both read.
		for (UploadPhoto photo : uploadPhotos) {
			if (photo.getPath().equals(path)) {
				photo.setUrl(url);
				photo.setStatus(1);
				break;
			}
		}
		checkUploadStatus();
	}
	
	@Override
	public void onUploadFailed(String filePath, String code, String errorMsg, String details) {
		for (UploadPhoto photo : uploadPhotos) {
			if (photo.getPath().equals(filePath)) {
				// Status 0 counts the photo as not uploaded in checkUploadStatus.
				photo.setStatus(0);
				break;
			}
		}
	}
	
	/**
	 * Submit becomes enabled only when no photo has status 0. The result is posted to mHandler
	 * instead of being applied directly, so the button changes when the main looper handles the
	 * message.
	 */
	private void checkUploadStatus () {
		boolean isAllUploaded = true;
		for (UploadPhoto photo : uploadPhotos) {
			if (photo.getStatus() == 0) {
				isAllUploaded = false;
			}
		}
		Message message = new Message();
		if (isAllUploaded) {
			message.arg1 = MSG_CHECK_CAN_CLICK;
		} else {
			message.arg1 = MSG_CHECK_CANNOT_CLICK;
		}
		mHandler.sendMessage(message);
	}

	@Override
	public BasePresenter getPresenter() {
		return mPresenter;
	}
	
	@Override
	public void showCreateAppealSuccess() {
		showProgressMask(false);
		mSubmitAppeal.setEnabled(true);
		ToastUtil.show(this, R.string.appeal_success);
		// Closes the screen once the appeal has been created.
		finish();
	}

	@Override
	public void showCreateAppealFailure() {
		showProgressMask(false);
		mSubmitAppeal.setEnabled(true);
		// On failure the screen stays open with its text and photos, so the user can submit again.
		ToastUtil.show(this, R.string.appeal_failure);
	}

	@Override
	public void handleDeletePhoto(String path) {
		// Finds the first photo with this path; -1 means there is none and nothing is removed.
		int deleteIndex = -1;
		for (int i = 0; i < uploadPhotos.size(); i++) {
			if (uploadPhotos.get(i).getPath().equals(path)) {
				deleteIndex = i;
				break;
			}
		}

		if (deleteIndex != -1) {
			// Removes child deleteIndex + 1 because the thumbnails start at child 1, mirroring the
			// insertion in uploadPhoto.
			mUploadImageLayout.removeViewAt(deleteIndex + 1);
			uploadPhotos.remove(deleteIndex);

			if (uploadPhotos.size() < 5) {
				mAddPhotoBtn.setVisibility(View.VISIBLE);
			}

			// Rechecked because removing a pending photo can leave all the remaining ones
			// uploaded, which enables submit.
			checkUploadStatus();
		}
	}
	
	
}
