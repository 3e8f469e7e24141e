/*
 * Full-screen viewer for one image whose URL comes from the "is_pic_info" extra. While the image
 * loader renders into picInfo, a progress bar shows and is hidden again on completion, failure or
 * cancel. Tapping the layout or pressing Back finishes the activity with the same pic_info
 * transition pair.
 */
package com.milavan.wireless.mvp.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.wireless.adapter.img.IImageRenderCallback;

import unnamed.AppResources;
import unnamed.ImageLoader;

public class MagnifyPictureActivity extends Activity {
	private RelativeLayout layout;
	private ImageView picInfo;
    private ProgressBar progressBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.layout.activity_magnify_picture);
		// initView must run first, because the callback and the click listener below use
		// progressBar, picInfo and layout.
		initView();
		
		Bundle b = getIntent().getExtras();
        // Only the progress bar is driven here; every end state (completed, failed, cancelled)
        // hides it.
        IImageRenderCallback mImageRenderListener = new IImageRenderCallback() {
        @Override
        public void onStart(String url, View imageView) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCompleted(String url, View imageView, Bitmap bitmap) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onFailed(String url, View imageView, Throwable throwable) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onCancelled(String url, View imageView) {
            progressBar.setVisibility(View.GONE);
        }
    };
    String url = b.getString("is_pic_info");
    AnyImageViewParam param = new AnyImageViewParam();
    // With an empty URL no URI is set, and the placeholder and failure images are both
    // default_head_pic.
    if (!TextUtils.isEmpty(url)) {
       param.setImageURI(Uri.parse(url));
    }
    param.setFailureImage(AppResources.drawable.default_head_pic);
    param.setPlaceholderImage(AppResources.drawable.default_head_pic);
    ImageLoader.getInstance().loadImage(picInfo, param, mImageRenderListener);

		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				// Called after finish so the closing uses the pic_info animations instead of the
				// default transition.
				overridePendingTransition(AppResources.anim.pic_info_in, AppResources.anim.pic_info_out);
			}
		});
	}

	private void initView() {
		layout = (RelativeLayout) findViewById(AppResources.id.pic_Info_layout);
		picInfo = (ImageView) findViewById(AppResources.id.pic_info_img);
		progressBar = (ProgressBar)findViewById(AppResources.id.pic_info_img_bar);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(AppResources.anim.pic_info_in, AppResources.anim.pic_info_out);
			// Back is consumed so the default handling does not finish the activity a second time
			// without the custom animation.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
