/*
 * Shows a startup banner dialog with the image of the first banner item. Tapping the image reports
 * position 0 to the registered listener. Any touch that reaches the dialog, and the menu key,
 * cancel it. Only the constructor that takes the banner list stores items; with the other
 * constructors mBannerItems stays null and no image loads. A listener must be registered through
 * addOnItemClickListener before the image can be tapped, because onClick calls it directly.
 */
package com.milavan.wireless.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.model.orange.StartUpBannerItem;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;

import java.util.List;

public class HomeStartUpBannerDialog extends Dialog {

    private int mLayoutResID;
    private Context mContext;
    private HomeStartUpBannerDialog mDialog;
    private List<StartUpBannerItem> mBannerItems;

    OnItemClickListener mOnItemClickListener;

    public HomeStartUpBannerDialog(Context context, boolean cancelable,
                                   OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public HomeStartUpBannerDialog(Context context, int layoutResID , List<StartUpBannerItem> bannerItems) {
        // The int goes to Dialog as its theme resource. The content layout is always the one set
        // in onCreate.
        super(context, layoutResID);
        mBannerItems = bannerItems;
    }

    /**
     * Register a callback to be invoked when the banner in this dialog has
     * been clicked
     *
     * @param listener
     *            The callback that will be invoked.
     */
    public void addOnItemClickListener(OnItemClickListener listener) {
        // Only one listener is kept, so a new call replaces the earlier one.
        this.mOnItemClickListener = listener;
    }

    public HomeStartUpBannerDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.home_start_up_banner_dialog);
        ImageView imageView = (ImageView)findViewById(R.id.banner_imageView);
        // A null list, an empty list or a null first entry leaves the image view without a remote
        // image.
        if (mBannerItems != null && !mBannerItems.isEmpty() && mBannerItems.get(0) != null){
            String url = mBannerItems.get(0).imageUrl;
            if (url != null){
                ImageLoaderHelper.getInstance().displayRemoteImage(url,imageView,0,0);
            }
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(0);
            }
        });

    }

    /**
     * 触屏监听
     * */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs for touches that the dialog's views do not consume, so touching anywhere outside
        // the image cancels the dialog.
        cancel();// 取消
        return super.onTouchEvent(event);
    }

    /**
     * 监听back和menu键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back uses the default handling. Menu cancels first and then uses the default handling.
        // Every other key returns false and is not consumed here.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                result = super.onKeyDown(keyCode, event);
                break;
            case KeyEvent.KEYCODE_MENU:
                cancel();
                result = super.onKeyDown(keyCode, event);
                break;
            default:
                break;
        }
        return result;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
