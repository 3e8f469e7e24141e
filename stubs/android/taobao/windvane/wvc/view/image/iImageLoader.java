/* Stand-in for WindVane's native-component image loader type: the app gives the component renderer
 * its image loader through it. */
package android.taobao.windvane.wvc.view.image;

import android.content.Context;
import android.widget.ImageView;

public interface iImageLoader {

    void pause();

    void resume();

    void setImageByUrl(Context context, String url, ImageView imageView);

    String decideUrl(String url, int w, int h);
}
