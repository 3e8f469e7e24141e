/*
 * Loads a blurred image into a Fresco SimpleDraweeView from two attributes, an image URL and an
 * integer radius. The setters f(long, String) and i(long, int) store these by key, and
 * a(DXWidgetNode, boolean) copies both from an older node of this type. f(Context, View) passes
 * them to loadImage, which normalises the URL through DetailBlurWidgetNode.adapterPictureUrl
 * before calling ImageLoaderFacade.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.facebook.drawee.view.SimpleDraweeView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class DetailImageWidgetNode extends DXWidgetNode {

    private Context mContext;

    private String imageUrl;
    /**
     * This key has the same value as DetailBlurWidgetNode.IMAGE_URL_KEY, so both nodes read their
     * URL from the same attribute key.
     */
    public static final long IMAGE_URL_KEY = 3520785955321526846L;

    /**
     * Stays 0 until RADIUS_KEY is set or the value is copied from an older node.
     */
    private int radius;
    public static final long RADIUS_KEY = 10074193828068110L;

    public static final long ALT_KEY = -1104637730209444559L;

    @Override
    public DXWidgetNode build(Object user) {
        return new DetailImageWidgetNode();
    }

    @Override
    public void a(DXWidgetNode oldWidgetNode, boolean isUpdate) {
        if (oldWidgetNode != null &&
                oldWidgetNode instanceof DetailImageWidgetNode) {
            super.a(oldWidgetNode, isUpdate);

            DetailImageWidgetNode oldImageWidgetNode = (DetailImageWidgetNode) oldWidgetNode;
            this.imageUrl = oldImageWidgetNode.imageUrl;
            this.radius = oldImageWidgetNode.radius;
        }
    }

    @Override
    public View cP(Context context) {
        // Keeps the context that created the view.
        mContext = context;
        return new SimpleDraweeView(mContext);
    }

    @Override
    public void f(Context context, View view) {
        super.f(context, view);

        if (!(view instanceof SimpleDraweeView)) {
            return;
        }

        loadImage((SimpleDraweeView)view, imageUrl, radius);
    }

    @Override
    public void a(Context context, View view, long eventId) {
        super.a(context, view, eventId);
    }

    @Override
    public void onMeasure(int width, int height) {
        super.onMeasure(width, height);
    }

    public void f(long key, String value) {
        if (key == IMAGE_URL_KEY) {
            this.imageUrl = value;
        } else {
            super.f(key, value);
        }
    }

    @Override
    public void i(long key, int value) {
        if (key == RADIUS_KEY) {
            this.radius = value;
        } else {
            super.i(key, value);
        }
    }

    private void loadImage(SimpleDraweeView draweeView, String url, int radius) {
        // A null or empty URL makes no loader call, so the view keeps whatever it showed before.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        ImageLoaderFacade.getInstance().loadBlurredImage(draweeView, DetailBlurWidgetNode.adapterPictureUrl(url), radius, radius);
    }

    public static class Builder implements IDXBuilderWidgetNode {

        @Override
        public DXWidgetNode build(Object user) {
            return new DetailImageWidgetNode();
        }
    }
}
