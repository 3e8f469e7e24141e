/*
 * Shows one image full screen from the URL passed as the image_url extra. onCreate inflates the
 * layout and closes the screen when the extra is missing or empty. Otherwise bindData tags the
 * ImageView with the URL's hash and starts an asynchronous load through ImageLoaderSupport. When a
 * bitmap arrives for a matching hash, it is posted to the view. The activity has no presenter.
 */
package com.milavan.wireless.wangxin.message;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

public class IMImageGalleryActivity extends BaseFragmentActivity {
    public static transient volatile IpChange $ipChange;
    private ImageView imageView;
    private String url;

    @Override // com.milavan.wireless.mvp.activities.base.BaseFragmentActivity
    public void onCreate(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.guoguo_wangxin_activity_image_gallery);
        this.imageView = (ImageView) findViewById(R.id.imageView);
        this.url = getIntent().getStringExtra("image_url");
        // TextUtils.isEmpty covers both null and empty, so finish() is called before bindData ever
        // sees a missing URL.
        if (TextUtils.isEmpty(this.url)) {
            finish();
            return;
        }
        bindData(this.url);
    }

    private void bindData(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c9bc6cd8", new Object[]{this, str});
            return;
        }
        // The tag records which URL this view is waiting for; onCompleted compares against it to
        // drop results for any other string.
        this.imageView.setTag(Integer.valueOf(str.hashCode()));
        ImageLoaderSupport.getInstance().loadImage(str, new ILoadCallback() {
            public static transient volatile IpChange $ipChange;

            @Override // com.milavan.wireless.adapter.img.ILoadCallback
            public void onFailed(Throwable th) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("36700252", new Object[]{this, th});
                }
            }

            @Override // com.milavan.wireless.adapter.img.ILoadCallback
            public void onCompleted(final Bitmap bitmap, String str) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("31620e5", new Object[]{this, bitmap, str});
                } else if (str.hashCode() == ((Integer) IMImageGalleryActivity.this.imageView.getTag()).intValue()) {
                    // Posting through the view runs setImageBitmap on the UI thread, whatever
                    // thread the loader calls back on.
                    IMImageGalleryActivity.this.imageView.post(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            } else {
                                IMImageGalleryActivity.this.imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }
        });
    }

    // Hot-patch super dispatch; only onCreate is routed.
    public static Object ipc$super(IMImageGalleryActivity iMImageGalleryActivity, String str, Object... objArr)
            throws InstantReloadException {
        // Any other name throws InstantReloadException with the name, its hash and this class.
        if (str.hashCode() != -641568046) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/wangxin/message/IMImageGalleryActivity"));
        }
        iMImageGalleryActivity.super$onCreate((Bundle) objArr[0]);
        return null;
    }

    @Override // com.milavan.wireless.mvp.activities.base.BaseFragmentActivity
    public BasePresenter getPresenter() {
        IpChange ipChange = $ipChange;
        // Returns null without a patch, so no presenter backs this screen.
        return ipChange instanceof IpChange ? (BasePresenter) ipChange.ipc$dispatch("fc5d881a", new Object[]{this}) : null;
    }

    /**
     * Gives the static ipc$super a way to reach BaseFragmentActivity.onCreate, which a static
     * method cannot call through super directly.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
