/*
 * Dialog that shows a stored banner image. Tapping the image reports index 0 to the listener,
 * while touches that miss the image and the menu key cancel the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.milavan.wireless.mtop.datamodel.StartUpBanner;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.utils.BitmapUtils;

public class StartUpBannerDialog extends Dialog {

    /**
     * Set only by the constructor that takes a theme; otherwise the image view is left without a
     * bitmap.
     */
    private StartUpBanner banner;
    private BannerClickListener listener;

    public void setBannerClickListener(BannerClickListener listener) {
        this.listener = listener;
    }

    public interface BannerClickListener {
        void onBannerClicked(int index);
    }

    public StartUpBannerDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public StartUpBannerDialog(Context context, int theme, StartUpBanner banner) {
        super(context, theme);
        this.banner = banner;
    }

    public StartUpBannerDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.home_start_up_banner_dialog);
        ImageView imageView = (ImageView) findViewById(R.id.banner_imageView);
        if (banner != null) {
            // Reads a local .jpg file named after the banner under BitmapUtils.PATH_HOME_IMAGE.
            Bitmap bitmap = BitmapUtils.getBitmap(BitmapUtils.PATH_HOME_IMAGE + banner.name + ".jpg");
            imageView.setImageBitmap(bitmap);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener has to be set before the image is tapped, and the index reported is
                // always 0.
                listener.onBannerClicked(0);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Called for touches that no child view consumed, so any tap off the image cancels the
        // dialog before the default handling runs.
        cancel();
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back keeps the default handling, and menu cancels the dialog and then does the same.
        // Every other key returns false, which reports it as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            cancel();
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }
}
