/*
 * Shows a dialog as wide as the screen on a transparent background, holding one banner image
 * loaded from the home page image cache, and passes a tap on that image to a listener. An image
 * appears only when the constructor taking a HomePageStartUpBean is used. setItemClickListener
 * must be called before the image is tapped, because the click handler calls the listener
 * directly. Touches that no view consumes, and the menu key, cancel the dialog.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.milavan.commonlibrary.utils.SystemUtil;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.homepage.entity.HomePageStartUpBean;
import com.milavan.wireless.homepage.presenter.HomePageFragmentPresenter;
import com.milavan.wireless.utils.BitmapUtils;

public class HomeStartUpBannerDialog extends FixLayerDialog {

    private HomePageStartUpBean bannerBean;

    private OnStartUpItemClickListener itemClickListener;

    public HomeStartUpBannerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Only constructor that stores a banner bean; the other two leave bannerBean null, so onCreate
     * sets no bitmap and the image view stays empty.
     */
    public HomeStartUpBannerDialog(Context context, int resId, HomePageStartUpBean bannerBean) {
        super(context, resId);
        this.bannerBean = bannerBean;
    }

    public void setItemClickListener(OnStartUpItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public HomeStartUpBannerDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_start_up_banner_dialog);
        setupWindow();

        // setupWindow runs after setContentView so the window attributes apply to the dialog's own
        // window once its content exists.
        ImageView bannerImageView = (ImageView) this.findViewById(R.id.banner_imageView);
        if (bannerBean != null) {
            // The file path is the presenter's shared cache directory plus the bean's MD5 field
            // plus .png, so the image must already be saved there under that name.
            bannerImageView.setImageBitmap(BitmapUtils.getBitmap(HomePageFragmentPresenter.imageCacheDir
                    + bannerBean.materialContentMapperMD5 + ".png"));
        }

        bannerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always reports position 0, since the dialog holds a single banner.
                itemClickListener.onItemClick(0);
            }
        });
    }

    /**
     * Dialog passes only touches that no child view consumed, so taps on the clickable image never
     * reach here while other touches cancel the dialog and run any cancel listener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        cancel();
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back keeps the default Dialog handling, which cancels on key-up only when the dialog is
        // cancelable. Menu cancels at once. Any other key returns false and is left unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            cancel();
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    private void setupWindow() {
        final Window dialogWindow = getWindow();
        if (dialogWindow == null) {
            return;
        }

        final WindowManager.LayoutParams params = dialogWindow.getAttributes();

        // Width comes from the application-wide screen width, so the window spans the screen; the
        // transparent background leaves only the layout's own pixels visible.
        params.width = SystemUtil.getScreenWidth(MilavanApplication.getInstance());
        dialogWindow.setAttributes(params);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public interface OnStartUpItemClickListener {
        public void onItemClick(int position);
    }
}
