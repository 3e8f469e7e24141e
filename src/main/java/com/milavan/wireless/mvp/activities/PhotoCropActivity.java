/*
 * Shows a chosen photo's crop screen with two buttons. Re-choose opens the image gallery route for
 * a result and closes this screen. Confirm uploads the single photo path through
 * MutiPictureUploadUtil. The path comes from the EXTRA_PHOTO_PATH intent extra, which getData
 * reads before initView wires the buttons.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.MutiPictureUploadUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasePresenter;
import unnamed.R;

public class PhotoCropActivity extends BaseActivity implements View.OnClickListener{

    public static final String EXTRA_PHOTO_PATH = "photo_path";
    private String mImagePath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_crop_activity);
        getData();
        initView();
    }

    private void getData() {
        if(getIntent()!=null&& getIntent().getExtras()!=null) {
            Bundle extras = getIntent().getExtras();
            // The path is stored only when the extra is non-empty; otherwise mImagePath stays
            // null.
            if (!TextUtils.isEmpty(extras.getString(EXTRA_PHOTO_PATH))){
                mImagePath=extras.getString(EXTRA_PHOTO_PATH);
            }
        }
    }

    private void initView() {
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.photo_crop_titleBarView);
        titleBarView.setTitle(R.string.camera_crop_picture);

        Button button1=(Button)findViewById(R.id.crop_picture_re_choose);
        Button button2=(Button)findViewById(R.id.crop_picture_sure);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.crop_picture_re_choose) {
            // Starts the gallery with request code 165, then finishes at once, so this activity
            // does not stay on the back stack behind the gallery.
            Router.from(this).forResult(165).toUri("guoguo://go/image_gallery");
            finish();
        }else if(view.getId()==R.id.crop_picture_sure){
            List<String> pictureList=new ArrayList<String>();
            // The uploader takes a list, here holding just the one path.
            pictureList.add(mImagePath);
            final MutiPictureUploadUtil mutiPictureUploadUtil=new MutiPictureUploadUtil(pictureList);
            mutiPictureUploadUtil.setMutilUploadFinishCallback(new MutiPictureUploadUtil.MutilUploadFinishCallback() {
                @Override
                public void doMutiUploadFinish()
                {
                    // Once the upload finishes, the uploader drops its callback. Confirming does
                    // not close this screen.
                    mutiPictureUploadUtil.removeCallback();
                }
            });
            mutiPictureUploadUtil.startMutiUploadImage();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

}
