/*
 * A screen opened with a photo path in its intent extras, where the user either goes back to the
 * image gallery or uploads that one photo. onCreate reads the path before wiring the two buttons,
 * and the activity itself handles both clicks. Confirming passes a one-item list to
 * MutiPictureUploadUtil, and the screen stays open while it uploads.
 */
package com.milavan.wireless.ucrop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.MutiPictureUploadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片裁剪Activity
 */
public class PhotoCropActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_PHOTO_PATH = "photo_path";

    private String mImagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_photo_crop_activity);
        getData();
        initView();
    }

    private void getData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // A missing or empty extra leaves mImagePath null, and the confirm button then passes
            // that null as the single list entry.
            if (!TextUtils.isEmpty(bundle.getString(EXTRA_PHOTO_PATH))) {
                mImagePath = bundle.getString(EXTRA_PHOTO_PATH);
            }
        }
    }

    private void initView() {
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.photo_crop_titleBarView);
        titleBarView.setTitleRes(R.string.camera_crop_picture);
        Button button = (Button) findViewById(R.id.crop_picture_re_choose);
        Button button1 = (Button) findViewById(R.id.crop_picture_sure);
        button.setOnClickListener(this);
        button1.setOnClickListener(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.crop_picture_re_choose) {
            // Asks Router to open the gallery URI with request code 165, then finishes this screen
            // straight away.
            Router.from(this).forResult(165).toUri("guoguo://go/image_gallery");
            finish();
        } else if (view.getId() == R.id.crop_picture_sure) {
            List<String> uploadImageList = new ArrayList<>();
            uploadImageList.add(mImagePath);
            final MutiPictureUploadUtil mutiPictureUploadUtil = new MutiPictureUploadUtil(uploadImageList);
            // When the upload reports completion, the callback only calls removeCallback on the
            // same util, which it reaches through the final local.
            mutiPictureUploadUtil.setMutilUploadFinishCallback(new MutiPictureUploadUtil.MutilUploadFinishCallback() {
                @Override
                public void doMutiUploadFinish() {
                    mutiPictureUploadUtil.removeCallback();
                }
            });
            // The upload starts only after the callback is set, so the completion notice already
            // has a listener.
            mutiPictureUploadUtil.startMutiUploadImage();
        }
    }
}
