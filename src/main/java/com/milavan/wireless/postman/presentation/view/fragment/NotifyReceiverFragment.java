/*
 * Runs the notify-receiver screen, where the user edits a message, optionally attaches up to three
 * photos and sends it. onViewCreated reads the arguments, binds the views, fills the default text
 * and wires the listeners. A photo pick result comes back through onActivityResult and fills three
 * slot containers; each slot's UploadPhotoState tracks whether its upload has finished and what
 * URL it returned. The send button passes only when every used slot has a URL, then hands the
 * order id, texts and URLs to the presenter. The public share(String) method builds the share
 * entity for ShareSendPackage.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.postman.presentation.view.model.ShareSendPackageEntity;
import com.milavan.wireless.foundation.widget.UploadPhotoImageView;
import com.milavan.wireless.widget.multiphotopick.CustomGallery;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.presentation.presenter.NotifyReceiverPresenter;
import com.milavan.wireless.postman.presentation.view.INotifyReceiverView;
import com.milavan.wireless.widget.multiphotopick.UploadPhotoListener;
import unnamed.Logger;
import com.milavan.wireless.share.ShareSendPackage;

public class NotifyReceiverFragment extends BaseFragment implements View.OnClickListener, INotifyReceiverView
{
    public static final String EXTRA_ORDER_ID = "orderId";

    public static final String EXTRA_RECEIVER_NAME = "receiverName";

    public static final String EXTRA_SENDER_NAME = "senderName";

    private static final String TAG = NotifyReceiverFragment.class.getName();

    /**
     * Both the photo picker and the photo preview gallery are started with this code, so
     * onActivityResult handles their results the same way.
     */
    private static final int REQUEST_CODE = 1000;

    /**
     * Passed to the picker as its file size limit; the unit is decided by the picker.
     */
    public static final int PHOTO_FILE_SIZE_LIMIT = 10;

    /**
     * Matches the three photo slots; showPhotoes lays out lists of one, two or three photos.
     */
    private static final int SELECTION_MAX_COUNT = 3;

    /**
     * afterTextChanged in ContentLineLimitWatcher undoes any edit that makes the content wrap to
     * more than this many lines.
     */
    private static final int CONTENT_LINE_MAX = 2;

    private NotifyReceiverPresenter mPresenter;

    private TextView mReceiverNameTextView;

    private EditText mContentEditText;

    private TextView mSenderNameTextView;

    private ViewGroup mPhotoEntryView;

    private ViewGroup mPhotoDisplayView;

    private FrameLayout mPhoto0Container;

    private FrameLayout mPhoto1Container;

    private FrameLayout mPhoto2Container;

    private Button mSendButton;

    // 图片上传状态
    private UploadPhotoState mUploadPhoto0;

    private UploadPhotoState mUploadPhoto1;

    private UploadPhotoState mUploadPhoto2;


    private long mOrderId;
    private String mReceiverName;
    private ShareSendPackage mShareSendPackage;

    // 记录上次输入框内容
    private String mLastContent;

    public static NotifyReceiverFragment newInstance()
    {
        return new NotifyReceiverFragment();
    }

    public NotifyReceiverFragment()
    {
        // The presenter is created here, but it only gets this view in onCreate.
        mPresenter = new NotifyReceiverPresenter();
    }

    @Override
    protected int getLayoutId()
    {
        return AppResources.layout.notify_receiver_fragment;
    }

    @Override
    public BasePresenter getPresenter()
    {
        return mPresenter;

    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mPresenter.setView(this);
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initParameters();
        
        initView(view);
        setViewContent();
        setViewAction();
    }

    private void initParameters()
    {
        // Expects an arguments bundle set by the caller. The order id comes as a String; if it
        // does not parse, the error is logged and mOrderId stays 0, and that value is what gets
        // sent.
        if(getArguments().containsKey(EXTRA_ORDER_ID)) {
            try {
                mOrderId = Long.parseLong(getArguments().getString(EXTRA_ORDER_ID));
            } catch (NumberFormatException e) {
                Logger.w(TAG, e.getMessage());
            }

        }
    }

    private void initView(View contentView)
    {
        mReceiverNameTextView = (TextView) contentView.findViewById(AppResources.id.receiver_name_textview);
        mContentEditText = (EditText) contentView.findViewById(AppResources.id.content_edittext);
        mSenderNameTextView = (TextView) contentView.findViewById(AppResources.id.sender_name_textview);

        mPhotoEntryView = (ViewGroup) contentView.findViewById(AppResources.id.photo_entry_view);
        mPhotoDisplayView = (ViewGroup) contentView.findViewById(AppResources.id.photo_display_view);


        mPhoto0Container = (FrameLayout) contentView.findViewById(AppResources.id.photo_0_imageview);
        mPhoto1Container = (FrameLayout) contentView.findViewById(AppResources.id.photo_1_imageview);
        mPhoto2Container = (FrameLayout) contentView.findViewById(AppResources.id.photo_2_imageview);

        mSendButton = (Button) contentView.findViewById(AppResources.id.send_button);
    }

    private void setViewContent()
    {
        String content = getString(AppResources.string.notify_receiver_content_default);
        mContentEditText.setText(content);
        // Puts the cursor after the default text so that typing adds to it.
        mContentEditText.setSelection(content.length());

        mReceiverName = getArguments().getString(EXTRA_RECEIVER_NAME);
        mReceiverNameTextView.setText(
                getString(AppResources.string.notify_receiver_receiver_name, mReceiverName));
        String senderName = getArguments().getString(EXTRA_SENDER_NAME);
        String senderNameHtmlStr = getString(AppResources.string.notify_receiver_sender_name, senderName);
        // The sender resource is HTML, so it is parsed instead of set as plain text.
        mSenderNameTextView.setText(Html.fromHtml(senderNameHtmlStr));

        mPhotoEntryView.setVisibility(View.VISIBLE);
        // Starts with no photos: the single camera entry is shown, and hasPhotoes reads this
        // visibility.
        mPhotoDisplayView.setVisibility(View.GONE);

    }

    private void setViewAction()
    {
        mSendButton.setOnClickListener(this);
        mPhotoEntryView.setOnClickListener(this);
        mContentEditText.addTextChangedListener(new ContentLineLimitWatcher());
    }

    @Override
    public void onClick(View v)
    {
        int viewId = v.getId();

        if(viewId == AppResources.id.send_button) {
            onSendButtonClick();
        } else if(viewId == AppResources.id.photo_entry_view) {
            // Null means the picker opens with nothing preselected. The camera slot inside the
            // display view passes the current selection instead.
            onPhotoEntryClick(null);
        } else {
            Logger.w(TAG, "View not support on click. Please check case");
        }

    }

    private void onSendButtonClick()
    {
        // An empty message stops the send with a toast before any photo is checked.
        if(TextUtils.isEmpty(mContentEditText.getText().toString())) {
            showToast(getActivity().getString(AppResources.string.notify_receiver_verify_content));
        } else {
            ArrayList<String> photoes = new ArrayList<>();
            // Sends right away when no photos are shown. Otherwise each used slot is checked in
            // order, and the && chain stops at the first slot still pending, which shows just one
            // toast and skips the send. Finished slots add their URLs to photoes in slot order.
            // Photo states left over after showEntry are ignored, because hasPhotoes is then
            // false.
            if(!hasPhotoes()
                    || ((mUploadPhoto0 == null || verifyUploadPhoto(photoes, mUploadPhoto0))
                    && (mUploadPhoto1 == null || verifyUploadPhoto(photoes, mUploadPhoto1))
                    && (mUploadPhoto2 == null || verifyUploadPhoto(photoes, mUploadPhoto2)))) {

                mPresenter.share(
                        mOrderId, mReceiverNameTextView.getText().toString(),
                        mContentEditText.getText().toString(), photoes);

            }
        }
    }

    private boolean verifyUploadPhoto(List<String> photoes, UploadPhotoState uploadPhoto)
    {
        boolean ok = true;

        // A slot stays pending until its upload succeeds. A failed upload never clears this flag,
        // so sending stays blocked until the photos are picked again.
        if(uploadPhoto.pending) {
            ok = false;
            showToast(getActivity().getString(AppResources.string.notify_receiver_verify_photo));
        } else {
            photoes.add(uploadPhoto.url);
        }

        return  ok;
    }

    private boolean hasPhotoes()
    {
        // Photo presence comes from the UI state, not from the upload fields: the entry view is
        // hidden only while showPhotoes is in effect.
        return mPhotoEntryView.getVisibility() != View.VISIBLE;
    }

    public void share(String url)
    {
        // The ShareSendPackage is created on first use and reused for later shares.
        if(mShareSendPackage == null) {
            mShareSendPackage = new ShareSendPackage();
        }

        ShareSendPackageEntity entity = buildShareSendPackageEntity(url);
        mShareSendPackage.share(getActivity(), entity);
    }

    private ShareSendPackageEntity buildShareSendPackageEntity(String url)
    {
        String receiverName = mReceiverName;
        // Reads the content at share time, so edits made after sending are included.
        String content = mContentEditText.getText().toString();

        return new ShareSendPackageEntity(receiverName, content, url);
    }

    private void onPhotoEntryClick(ArrayList<CustomGallery> selectedPhotoes)
    {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bucket_mode", false);
        bundle.putBoolean("show_camera", true);
        bundle.putInt("selection_limit_count", SELECTION_MAX_COUNT);
        bundle.putInt("photo_file_size_limit", PHOTO_FILE_SIZE_LIMIT);
        bundle.putParcelableArrayList("selected_photoes",
                selectedPhotoes);

        // The result comes back to onActivityResult under REQUEST_CODE.
        Router.from(getActivity()).withExtras(bundle).forResult(REQUEST_CODE)
                .toUri("guoguo://go/image_bucket");
    }

    private void onPhotoLimitEntryClick(ArrayList<CustomGallery> selectedPhotoes, int position)
    {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("selected_photoes",
                selectedPhotoes);
        // Lets the preview gallery open at the tapped photo. It returns its result under the same
        // request code as the picker, so the photo set it returns replaces the current one.
        bundle.putInt("current_photo_index", position);

        Router.from(getActivity()).withExtras(bundle).forResult(REQUEST_CODE).toUri("http://milavan.com/photo_limit_gallery");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch(requestCode) {
            case REQUEST_CODE:
                // Cancelled results leave the current photos and upload states as they are.
                if(resultCode == Activity.RESULT_OK) {
                    data.getStringArrayExtra("all_path");
                    ArrayList<CustomGallery> photoes = data.getParcelableArrayListExtra("all_image");
                    // A null or empty list means every photo was removed, so the UI goes back to
                    // the single camera entry.
                    if(photoes != null && photoes.size() > 0) {
                        showPhotoes(photoes);
                    } else {
                        showEntry();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void showEntry()
    {
        mPhotoDisplayView.setVisibility(View.GONE);
        mPhotoEntryView.setVisibility(View.VISIBLE);
    }

    private void showPhotoes(ArrayList<CustomGallery> photoes)
    {
        // Clears every slot first, so a smaller new selection does not leave old states that the
        // send check would still test.
        clearPhotoUrls();

        mPhotoDisplayView.setVisibility(View.VISIBLE);
        mPhotoEntryView.setVisibility(View.GONE);

        // All three slots are shown first. Then the branch for the list size fills one slot per
        // photo, puts the camera entry in the next slot and hides any slot after it. For example,
        // two photos fill slots 0 and 1 and make slot 2 the camera entry. Three photos leave no
        // camera slot.
        mPhoto0Container.setVisibility(View.VISIBLE);
        mPhoto1Container.setVisibility(View.VISIBLE);
        mPhoto2Container.setVisibility(View.VISIBLE);
        if(photoes.size() == 1) {
            mUploadPhoto0 = new UploadPhotoState();
            mUploadPhoto0.pending = true;
            String imagePath0 = photoes.get(0).sdcardPath;
            setUploadImageView(mPhoto0Container, mUploadPhoto0, imagePath0, photoes);

            setPhotoEntryView(mPhoto1Container, photoes);
            mPhoto2Container.setVisibility(View.GONE);
        } else if(photoes.size() == 2) {
            mUploadPhoto0 = new UploadPhotoState();
            mUploadPhoto0.pending = true;
            String imagePath0 = photoes.get(0).sdcardPath;
            setUploadImageView(mPhoto0Container, mUploadPhoto0, imagePath0, photoes);

            mUploadPhoto1 = new UploadPhotoState();
            mUploadPhoto1.pending = true;
            String imagePath1 = photoes.get(1).sdcardPath;
            setUploadImageView(mPhoto1Container, mUploadPhoto1, imagePath1, photoes);

            setPhotoEntryView(mPhoto2Container, photoes);
        } else if(photoes.size() == 3) {
            mUploadPhoto0 = new UploadPhotoState();
            mUploadPhoto0.pending = true;
            String imagePath0 = photoes.get(0).sdcardPath;
            setUploadImageView(mPhoto0Container, mUploadPhoto0, imagePath0, photoes);

            mUploadPhoto1 = new UploadPhotoState();
            mUploadPhoto1.pending = true;
            String imagePath1 = photoes.get(1).sdcardPath;
            setUploadImageView(mPhoto1Container, mUploadPhoto1, imagePath1, photoes);

            mUploadPhoto2 = new UploadPhotoState();
            mUploadPhoto2.pending = true;
            String imagePath2 = photoes.get(2).sdcardPath;
            setUploadImageView(mPhoto2Container, mUploadPhoto2, imagePath2, photoes);
        }
    }

    private void setPhotoEntryView(ViewGroup container, final ArrayList<CustomGallery> selectedPhotoes)
    {
        ImageView imageView = buildImageViewCamera();
        container.removeAllViews();
        container.addView(imageView);
        // Reopens the picker with the current list, so the user can add photos to the selection
        // instead of starting over.
        container.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onPhotoEntryClick(selectedPhotoes);
            }
        });
    }

    private void setUploadImageView(ViewGroup container, final UploadPhotoState uploadPhoto, String imagePath,
                                    final ArrayList<CustomGallery> selectedPhotoes)
    {
        if(!imagePath.startsWith("file://")) {
            imagePath = "file://" + imagePath;
        }
        UploadPhotoImageView imageView = buildUploadImageView();
        imageView.setUploadPhotoListener(new UploadPhotoListener()
        {
            @Override
            public void onUploadSuccess(String url, String filepath)
            {
                // Runs when the upload finishes. It writes into the UploadPhotoState object that
                // this slot field held when the view was built, and onSendButtonClick reads that
                // state.
                uploadPhoto.pending = false;
                uploadPhoto.url = url;
            }

            @Override
            public void onUploadFailed(String filepath, String errType, String errCode, String errMsg)
            {

            }
        });
        imageView.setImageUrl(imagePath);

        container.removeAllViews();
        container.addView(imageView);
        container.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onPhotoLimitEntryClick(selectedPhotoes,
                        v == mPhoto2Container ? 2 : (v == mPhoto1Container ? 1 : 0));
            }
        });
    }

    @NonNull
    private UploadPhotoImageView buildUploadImageView()
    {
        UploadPhotoImageView imageView = new UploadPhotoImageView(getActivity());
        // Fills the slot's FrameLayout, replacing whatever removeAllViews took out.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @NonNull
    private ImageView buildImageViewCamera()
    {
        ImageView imageView = new ImageView(getActivity());
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        imageView.setImageResource(AppResources.drawable.notify_receiver_camera_big);
        return imageView;
    }

    private void clearPhotoUrls()
    {
        mUploadPhoto0 = null;
        mUploadPhoto1 = null;
        mUploadPhoto2 = null;
    }

    /**
     * Limits the content to CONTENT_LINE_MAX displayed lines by undoing any edit that goes over
     * the limit.
     */
    class ContentLineLimitWatcher implements TextWatcher
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
            mLastContent = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            if(mContentEditText.getLineCount() > CONTENT_LINE_MAX) {
                // Moves the cursor one place back from the current selection start, then limits it
                // to the restored text's length. For example, if a character typed at position 10
                // pushes the text to a third line, the cursor ends at 10 in the restored text, or
                // at its end if the text is shorter.
                int position = mContentEditText.getSelectionStart() - 1;
                // Setting the text here calls this watcher's callbacks again for the restored
                // content.
                mContentEditText.setText(mLastContent);

                if(position >= mContentEditText.length()){
                    position = mContentEditText.length();
                }
                mContentEditText.setSelection(position);
            }
        }
    }

    /**
     * Upload state for one photo slot. The url field is only meaningful once pending is false.
     */
    class UploadPhotoState
    {
        public String url;
        public boolean pending;
    }
}
