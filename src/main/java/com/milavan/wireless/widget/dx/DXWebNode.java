/*
 * Backs an embedded web page widget in a DinamicX template. String attributes (title, id, tag,
 * url) and a double height ratio are stored through keyed setters, copied over when an old node is
 * reused, and read later. cP passes url, id and title into a CNDXWebView, and onMeasure turns the
 * ratio into a height taken from the full screen size. Measurement reads device metrics from
 * ServiceLocator at call time, so the result follows the current screen.
 */
package com.milavan.wireless.widget.dx;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.utils.NewDetailNavigationBar;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.widget.view.web.CNDXWebView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class DXWebNode extends DXWidgetNode {

    /**
     * Attribute identifiers compared by equality in the setters; any unmatched key falls through
     * to the superclass.
     */
    public static final long pageTitleKey = -668481917866793908L;
    public static final long pageIdKey = -5633741063780224133L;
    public static final long heightRatioKey = 5567874696185087299L;
    public static final long pageTagKey = -8352681166307095225L;
    public static final long urlKey = 528128262L;

    private String pageTitle;
    private String pageId;
    private double heightRatio;
    private String pageTag;
    private String url;

    public static final long nodeTypeKey = 5382364107753191507L;

    public static class DXWebNodeBuilder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object tag) {
            return new DXWebNode();
        }
    }

    @Override
    public DXWidgetNode build(Object tag) {
        return new DXWebNode();
    }

    @Override
    public void a(DXWidgetNode oldWidgetNode, boolean isUseDetach) {
        // Fields are copied only from another DXWebNode; otherwise nothing runs, including the
        // superclass step.
        if (oldWidgetNode != null && oldWidgetNode instanceof DXWebNode) {
            super.a(oldWidgetNode, isUseDetach);

            DXWebNode oldItem = (DXWebNode) oldWidgetNode;
            this.pageTitle = oldItem.pageTitle;
            this.pageId = oldItem.pageId;
            this.heightRatio = oldItem.heightRatio;
            this.pageTag = oldItem.pageTag;
            this.url = oldItem.url;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is a fraction of the full screen height: 2400 px with a ratio of 0.5 gives
        // 1200. An unset ratio stays 0, which gives 0, so the superclass measurement is kept.
        int height = (int) (getFullScreenHeight() * heightRatio);
        if (height > 0) {
            // The width is forced to the device pixel width whatever the width spec asked for.
            this.setMeasuredDimension(ServiceLocator.instance.getDevice2().getWidthPixel(), height);
        }
    }

    @Override
    public View cP(Context context) {
        // The web view is built only for a FragmentActivity context; any other context gets the
        // superclass view.
        if (context instanceof FragmentActivity) {
            return new CNDXWebView(context, url, pageId, pageTitle);
        }
        return super.cP(context);
    }

    @Override
    public void f(Context context, View view) {
        super.f(context, view);

    }

    @Override
    public void a(Context context, View view, long eventType) {
        super.a(context, view, eventType);


    }

    /**
     * Receives string attributes; values, null included, are stored as they come.
     */
    @Override
    public void f(long key, String value) {
        if (key == pageTitleKey) {
            pageTitle = value;
        } else if (key == pageIdKey) {
            pageId = value;
        } else if (key == pageTagKey) {
            pageTag = value;
        } else if (key == urlKey) {
            url = value;
        } else {
            super.f(key, value);
        }
    }

    /**
     * Only the height ratio is handled here, and it takes effect on the next measure pass.
     */
    @Override
    public void a(long key, double value) {
        if (key == heightRatioKey) {
            heightRatio = value;
        } else {
            super.a(key, value);
        }
    }

    /**
     * Adds the status bar height to the device pixel height, plus the navigation bar height only
     * when that bar is not hidden; with a visible bar, 80 + 2200 + 120 gives 2400.
     */
    private int getFullScreenHeight() {
        Application application = ServiceLocator.instance.getEnv2().getApplication();
        if (NewDetailNavigationBar.companion.isNavigationBarHidden(application)) {
            return ServiceLocator.instance.getDevice2().statusBarHeight() + ServiceLocator.instance.getDevice2().getHeightPixel();
        }

        int navigationHeight = DensityUtil.getNavigationBarHeight(application);
        return ServiceLocator.instance.getDevice2().statusBarHeight() + navigationHeight + ServiceLocator.instance.getDevice2().getHeightPixel();
    }
}
