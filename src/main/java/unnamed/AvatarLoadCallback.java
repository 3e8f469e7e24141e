package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.milavan.wireless.mvp.activities.fragments.SendRushOrderDetailFragment;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Puts the courier's loaded picture into the rush order's avatar; a failed load keeps the default.
 */
public class AvatarLoadCallback implements ImageLoadingListener {
    private final SendRushOrderDetailFragment fragment;

    public AvatarLoadCallback(SendRushOrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null && fragment.mPostmanImg != null) {
            fragment.mPostmanImg.setImageBitmap(loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
