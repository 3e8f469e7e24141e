/*
 * Wraps a CNNewDetailBlurView as a widget node driven by one string attribute, an image URL. The
 * URL is stored by the key-matched f(long, String) setter, copied from an older node of the same
 * type by a(DXWidgetNode, boolean), and handed to the view in f(Context, View).
 * DetailImageWidgetNode runs its URLs through the static adapterPictureUrl before loading them.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.milavan.wireless.ads.view.CNNewDetailBlurView;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class DetailBlurWidgetNode extends DXWidgetNode {

    private Context mContext;
    public static final long ALT_KEY = -3457937064534733648L;

    private String imageUrl;
    public static final long IMAGE_URL_KEY = 3520785955321526846L;

    private CNNewDetailBlurView blurView;

    public static final String DOMAIN_HTTPS_PREFIX = "https";

    public static final String DOMAIN_HTTP_PREFIX = "http";

    @Override
    public DXWidgetNode build(Object user) {
        return new DetailBlurWidgetNode();
    }

    @Override
    public void a(DXWidgetNode oldWidgetNode, boolean isUpdate) {
        if (oldWidgetNode != null &&
                oldWidgetNode instanceof DetailBlurWidgetNode) {
            super.a(oldWidgetNode, isUpdate);

            DetailBlurWidgetNode oldImageWidgetNode = (DetailBlurWidgetNode) oldWidgetNode;
            this.imageUrl = oldImageWidgetNode.imageUrl;
        }
    }

    @Override
    public View cP(Context context) {
        blurView = new CNNewDetailBlurView(context);
        blurView.initView();
        return blurView;
    }

    @Override
    public void f(Context context, View view) {
        super.f(context, view);

        // Only a CNNewDetailBlurView receives the URL. The URL is passed as stored, without going
        // through adapterPictureUrl, and is null if the key was never set.
        if (!(view instanceof CNNewDetailBlurView)) {
            return;
        }

        ((CNNewDetailBlurView)view).setImageUrl(imageUrl);
    }

    @Override
    public void a(Context context, View view, long eventId) {
        super.a(context, view, eventId);
    }

    @Override
    public void onMeasure(int width, int height) {
        super.onMeasure(width, height);
    }

    @Override
    public void f(long key, String value) {
        if (key == IMAGE_URL_KEY) {
            this.imageUrl = value;
        } else {
            super.f(key, value);
        }
    }

    public static class Builder implements IDXBuilderWidgetNode {

        @Override
        public DXWidgetNode build(Object user) {
            return new DetailBlurWidgetNode();
        }
    }

    // URLs without a scheme get the prefix configured remotely
    public static String adapterPictureUrl(String url) {
        // Null or empty input yields an empty string, not a bare prefix.
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        return (url.startsWith(DOMAIN_HTTPS_PREFIX) || url.startsWith(DOMAIN_HTTP_PREFIX)) ? url :
                OrangeConfigManager.getInstance().getConfig("advertise", "new detail_pic_url_prefix", "https:") + url;
    }
}
