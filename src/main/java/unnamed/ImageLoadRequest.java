package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.milavan.wireless.adapter.img.IImageRenderCallback;

/**
 * One picture request: with(context), then load(url), then into(view) shows the picture in the
 * view through the app's image loader and returns the request's ticket, which can cancel it.
 */
public class ImageLoadRequest {

    private Context context;
    private String url;

    public static ImageLoadRequest create() {
        return new ImageLoadRequest();
    }

    public ImageLoadRequest with(Context context) {
        this.context = context;
        return this;
    }

    public ImageLoadRequest load(String url) {
        this.url = url;
        return this;
    }

    public ImageLoadTicket into(final ImageView imageView) {
        final ImageLoadTicket ticket = new ImageLoadTicket();
        ImageLoader2.getInstance().loadImage(imageView, url, new IImageRenderCallback() {
            @Override
            public void onStart(String url, View view) {
            }

            @Override
            public void onCompleted(String url, View view, Bitmap bitmap) {
                ticket.done();
            }

            @Override
            public void onFailed(String url, View view, Throwable throwable) {
                ticket.done();
            }

            @Override
            public void onCancelled(String url, View view) {
                ticket.cancel();
            }
        });
        return ticket;
    }
}
