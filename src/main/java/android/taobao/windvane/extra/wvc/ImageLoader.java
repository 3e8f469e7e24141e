/*
 * Adapts WVC image views to an external image request builder. setImageByUrl clears the view,
 * cancels any ticket left on the view's tag by an earlier load, starts a new load and stores the
 * returned object as the new tag, so the tag carries load state between calls on one ImageView.
 * decideUrl normalises the url before sizing it.
 */
package android.taobao.windvane.extra.wvc;

import android.content.Context;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.wvc.view.image.iImageLoader;
import android.text.TextUtils;
import android.widget.ImageView;

import unnamed.ImageLoadRequest;
import unnamed.ImageLoadTicket;
import unnamed.ImageUrlDecider;

public class ImageLoader implements iImageLoader {

    private boolean stop = false;

    @Override
    public void pause() {
        stop = true;
    }

    @Override
    public void resume() {
        stop = false;
    }

    @Override
    public void setImageByUrl(Context context, String url, ImageView imageView) {

        // Clearing first keeps the previous image from showing while the new one loads.
        imageView.setImageDrawable(null);

        // Only an ImageLoadTicket tag from an earlier load gets cancel() called on it; the log
        // calls this a ticket cancel.
        if (imageView.getTag() != null) {
            if (imageView.getTag()instanceof ImageLoadTicket) {
                ImageLoadTicket v = (ImageLoadTicket) imageView.getTag();
                v.cancel();
                if(TaoLog.getLogStatus()){
                    TaoLog.d("ImageLoader", "PhenixTicket cancel");
                }
            }
        }

        Object tag = ImageLoadRequest.create()
                            .with(context)
                            .load(url)
                            .into(imageView);

        imageView.setTag(tag);
    }

    @Override
    public String decideUrl(String url, int w, int h) {

        if (!TextUtils.isEmpty(url) && !url.contains("http")) {
            url = "http:" + url;
        }
        String u = ImageUrlDecider.decideUrl(url, w, h, null);
        if (TaoLog.getLogStatus()) {
            TaoLog.d("ImageLoader", "w:" + w + "h" + h + " url:" + u);
        }
        return u;
    }
}
