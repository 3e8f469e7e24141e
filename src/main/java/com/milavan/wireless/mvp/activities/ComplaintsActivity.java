/*
 * Complaint screen where the user picks one reason from a grid, types a description, attaches up
 * to five photos from the camera or a picker, and submits. The activity owns the views, while
 * ComplaintsPresenter holds the reason list, the flag that a reason was picked, the photo list and
 * the upload results. The presenter reports back through IComplainsView, and each photo view
 * reports back through UploadPhotoListener. After any change to the reason or the uploads,
 * checkUploadStatus posts a message to mHandler, which enables submit only when a reason is chosen
 * and the presenter reports the uploads as done. Submitting shows a progress dialog, and success
 * or failure dismisses it, shows a toast and finishes.
 */
package com.milavan.wireless.mvp.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.constants.AppConstants;
import com.milavan.wireless.widget.view.PopupWindowController;
import com.milavan.wireless.foundation.widget.UploadPhotoImageView;
import com.milavan.wireless.widget.multiphotopick.UploadPhotoListener;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.presenter.ComplaintsPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IComplainsView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.uikit.view.component.UIKProgressDialog;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.MediaTools;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.io.FileUtil;
import com.milavan.wireless.utils.navigation.Nav;

import java.io.File;

/**
 * 投诉界面
 *
 */
public class ComplaintsActivity extends BaseActivity implements View.OnClickListener, UploadPhotoListener, IComplainsView {
    @Bind(R.id.complaints_activity_titleBarView)
    TitleBarView mTitleBar;
    @Bind(R.id.submit_complaint)
    Button mSubmitComplaintBtn;
    @Bind(R.id.upload_image_lay)
    LinearLayout mUploadImageLayout;
    @Bind(R.id.add_photo_btn)
    ImageView mAddPhotoBtn;
    @Bind(R.id.complaint_info)
    EditText mComplaintInfoETextView;
    @Bind(R.id.complaint_gv)
    GridView mComplaintGV;

    /**
     * setView is called in onCreate before the reason data is loaded and before initUI builds the
     * grid, whose adapter reads every reason from this presenter.
     */
    ComplaintsPresenter mComplaintsPresenter = new ComplaintsPresenter();

    PopupWindowController mPopupController;
    /**
     * These strings are both the popup labels and the tags that popupClickListener compares. Index
     * 0 starts the camera and index 1 starts the picker, so their order matters.
     */
    String[] mPopupMenuTags = {"拍照", "相册"};

    /**
     * Both constants travel in Message.arg1 to mHandler. They only need to differ from each other.
     */
    static int MSG_CHECK_CAN_CLICK = 1;
    static int MSG_CHECK_CANNOT_CLICK = 2;

    /**
     * Holds the file the camera writes into. onSaveInstanceState keeps its path so
     * onActivityResult can still find the photo after the activity is recreated.
     */
    File imageTempFile;

    private UIKProgressDialog mProgressDialog;
    /**
     * Request code for the camera. The picker uses 10001, and onActivityResult tells the two apart
     * by these codes.
     */
    public static final int REQUEST_TAKE_PHOTO = 4001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The path is restored before anything else, so a camera result that arrives in a
        // recreated activity still has a file to read.
        if (savedInstanceState != null) {
            String tempPath = savedInstanceState.getString("image_temp_file");
            if (tempPath != null) {
                imageTempFile = new File(tempPath);
            }
        }
        setContentView(R.layout.complaints_activity);
        ButterKnife.bind(this);
        mComplaintsPresenter.setView(this);
        mComplaintsPresenter.initComplainReasonData();//初始化投诉原因
        needUnregisteOnPause = false;
        // The order code comes from the "send_code" extra. It is null when the intent lacks that
        // extra.
        String orderCode = getIntent().getStringExtra("send_code");
        mComplaintsPresenter.setOrderCode(orderCode);
        initUI();
    }

    private void initUI() {
        // The dialog can be dismissed with back but not by touching outside it.
        mProgressDialog = new UIKProgressDialog(this, "投诉中...");
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);

        //导航栏
        mTitleBar.updateTitle(R.string.send_complaint);
        mTitleBar.updateLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mComplaintInfoETextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
            }
        });
        //Grid Adapter
        mComplaintGV.setAdapter(new ComplaintAdapter());
        mComplaintGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter keeps the selection, and notifyDataSetChanged redraws the cells so
                // only the tapped one looks selected. Tapping another reason replaces the choice,
                // and the presenter flag stays true from then on.
                ComplaintAdapter adapter = (ComplaintAdapter) mComplaintGV.getAdapter();
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                mComplaintsPresenter.setHasCheckComplainLabel(true);//表示选中了投诉的原因
                checkUploadStatus();
            }
        });
        //check 上传状态
        checkUploadStatus();
        //添加照片
        mAddPhotoBtn.setOnClickListener(this);
        mSubmitComplaintBtn.setOnClickListener(this);
    }

    //pop menu 点击处理
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tapped item is identified by its tag string, not by its view id.
            if (mPopupMenuTags[0].equals(v.getTag())) {
                //调用系统相机，预先保存一个图片
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // When no temp file can be created, the camera is not started, but the popup is
                // still hidden.
                imageTempFile = FileUtil.createImageFile(AppConstants.imageRootPath);
                if (imageTempFile != null) {
                    MediaTools.startCameraActivity(ComplaintsActivity.this, imageTempFile, REQUEST_TAKE_PHOTO);
                }
                mPopupController.hide();
            } else if (mPopupMenuTags[1].equals(v.getTag())) {
                Bundle bundle = new Bundle();
                // The picker may return at most five photos minus those already added. For
                // example, with 2 attached it gets limit_count 3.
                bundle.putInt("limit_count", 5 - mComplaintsPresenter.getUploadPhotos().size());
                // The picked paths come back in onActivityResult under request code 10001.
                Nav.from(ComplaintsActivity.this).forResult(10001).withExtras(bundle).toUri("http://app.example/image_bucket");
                mPopupController.hide();
            }

        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_photo_btn) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // A new controller is built on each tap and kept in the field so popupClickListener
            // can hide it.
            mPopupController = new PopupWindowController(this, v, mPopupMenuTags, popupClickListener);
            mPopupController.show();
        } else if (v.getId() == R.id.submit_complaint) {
            mProgressDialog.show();
            // selectedPosition is -1 until a reason is tapped. By that point submit is still
            // disabled, because checkUploadStatus needs the presenter's reason flag.
            int reasonPosition = ((ComplaintAdapter) mComplaintGV.getAdapter()).getSelectedPosition();
            mComplaintsPresenter.complaintLogistic(reasonPosition, mComplaintInfoETextView.getText().toString(), getImageUrls());
        }
    }

    /**
     * The URLs come from the presenter, which receives each uploaded URL through onUploadSuccess.
     */
    private String getImageUrls() {
        return mComplaintsPresenter.getImageUrls();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (imageTempFile != null) {
            outState.putString("image_temp_file", imageTempFile.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns its paths as a string array under "all_path", and each path is added
        // as its own photo.
        if (10001 == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            //返回选择照片结果，数组类型
            String[] result = data.getStringArrayExtra("all_path");
            for (String f : result) {
                uploadPhoto(f);
            }
        }
        // The camera returns no path, so the file chosen before launch is used.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            uploadPhoto(imageTempFile.getPath());
        }
    }

    /**
     * Registers the path with the presenter, rechecks the submit state, then adds a 65dp square
     * thumbnail with a 10dp left margin. The thumbnail sends upload results back to this activity.
     */
    private void uploadPhoto(String path) {
        mComplaintsPresenter.addUploadPhotosByPath(path);
        checkUploadStatus();
        UploadPhotoImageView img = new UploadPhotoImageView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DroidUtils.convertDipToPixel(this, 65), DroidUtils.convertDipToPixel(this, 65));
        layoutParams.leftMargin = DroidUtils.convertDipToPixel(this, 10);
        img.setLayoutParams(layoutParams);
        img.setImageUrl(path);
        img.setUploadPhotoListener(this);
        // The tag carries the path, so the click listener can hand it to uploadPhotos for this
        // thumbnail.
        img.setTag(path);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mComplaintsPresenter.uploadPhotos((String) v.getTag());
            }
        });
        // New thumbnails go in at child index 1, leaving child 0 in place. deletePhotoByIndex
        // depends on this one-position offset.
        mUploadImageLayout.addView(img, 1);
        // At five photos the add button is hidden. deletePhotoByIndex shows it again once the
        // count drops below five.
        if (mComplaintsPresenter.getUploadPhotos().size() >= 5) {
            mAddPhotoBtn.setVisibility(View.GONE);
        }
    }

    //上传成功
    @Override
    public void onUploadSuccess(String url, String filePath) {
        // The presenter records the URL, and the recheck may now enable submit.
        mComplaintsPresenter.onUploadSuccess(url,filePath);
        checkUploadStatus();
    }

    //上传失败
    @Override
    public void onUploadFailed(String key, String filePath, String code, String message) {
        // Only the key reaches the presenter. The submit state is not rechecked here.
        mComplaintsPresenter.onUploadFailed(key);
    }

    //check 上传状态
    final void checkUploadStatus() {
        // Submit is allowed only when both conditions hold. For example, if uploads are done but
        // no reason is picked, the button stays disabled.
        boolean canUpload = mComplaintsPresenter.getCheckUploadSuccessStatus();
        Message msg = new Message();
        if (canUpload && mComplaintsPresenter.isHasCheckComplainLabel()) {
            msg.arg1 = MSG_CHECK_CAN_CLICK;
        } else {
            msg.arg1 = MSG_CHECK_CANNOT_CLICK;
        }
        // The state is posted, not applied directly, so the button changes when the handler
        // processes the message.
        mHandler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == MSG_CHECK_CAN_CLICK) {
                mSubmitComplaintBtn.setEnabled(true);
                mSubmitComplaintBtn.setBackgroundResource(R.drawable.complaint_submit_btn);
            } else if (msg.arg1 == MSG_CHECK_CANNOT_CLICK) {
                mSubmitComplaintBtn.setEnabled(false);
                mSubmitComplaintBtn.setBackgroundResource(R.drawable.complaint_submit_disabled);
            }
        }
    };

    //预览图片
    @Override
    public void startPhotoPreview(String[] photoPathArray, int index) {
        PhotoPreviewActivity.startWithLocalUrl(this, photoPathArray, index);
    }

    //删除照片
    @Override
    public void deletePhotoByIndex(int index) {
        // Photo index i lives at child i + 1, because child 0 is skipped, as set up in
        // uploadPhoto.
        mUploadImageLayout.removeViewAt(index + 1);
        checkUploadStatus();
        if (mComplaintsPresenter.getUploadPhotos().size() < 5) {
            mAddPhotoBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void complaintsEventSuccess() {
        // Success and failure both close the screen after the toast.
        mProgressDialog.dismiss();
        ToastUtil.show(ComplaintsActivity.this, getResources().getString(R.string.complaint_success));
        finish();
    }

    @Override
    public void complaintsEventFailure() {
        mProgressDialog.dismiss();
        ToastUtil.show(ComplaintsActivity.this, getResources().getString(R.string.complaint_failure));
        finish();
    }

    /**
     * 获取presenter
     */
    @Override
    public BasePresenter getPresenter() {
        return mComplaintsPresenter;
    }

    /**
     * Draws the presenter's reasons as text cells and remembers one selected position, where -1
     * means none.
     */
    class ComplaintAdapter extends BaseAdapter {
        int selectedPosition = -1;

        @Override
        public int getCount() {
            return mComplaintsPresenter.getComplainsReasonLength();
        }

        @Override
        public Object getItem(int position) {
            return mComplaintsPresenter.getComplainsReasonByPos(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = null;
            // A recycled view is reused as a TextView. New cells are 34dp tall, centred and 14sp.
            if (convertView == null) {
                textView = new TextView(ComplaintsActivity.this);
                textView.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        DroidUtils.convertDipToPixel(ComplaintsActivity.this, 34)));

                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(14.0f);
            } else {
                textView = (TextView) convertView;
            }
            // Colour and background are set on every call, because a recycled cell may still carry
            // the other state.
            if (selectedPosition == position) {
                textView.setTextColor(ComplaintsActivity.this.getResources().getColor(R.color.viewfinder_border));
                textView.setBackgroundResource(R.drawable.complaint_card_selected);
            } else {
                textView.setTextColor(ComplaintsActivity.this.getResources().getColor(R.color.complaint_reason_text_selected));
                textView.setBackgroundResource(R.drawable.complaint_card_normal);
            }
            textView.setText(mComplaintsPresenter.getComplainsReasonLabelByPos(position));
            return textView;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

    }
}
