/*
 * Drives a bottom page-indicator view for a detail page. Template attributes supply a video flag
 * and an image count through the key-matching setters, and bound product data replaces both when
 * the view is rendered. Rendering copies the page index and image count from the node returned by
 * bvo().aMR(), then sets up the indicators in video or non-video mode. Page-change events later
 * move the highlight on the view from bvo().bpb() and store the event's index plus one. The video
 * flag is a string and counts only when it is exactly "true".
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.milavan.wireless.ads.bean.NewDetailItemContentData;
import com.milavan.wireless.ads.view.CNNewDetailPageBottomIndicatorView;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.expression.event.DXPageChangeEvent;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class PageIndicatorWidgetNode extends DXWidgetNode {
    public static final long widgetTypeKey = 7025610071479950806L;
    // Attribute keys set from the DinamicX template
    public static final long hasVideoKey = 3212635580989152059L;
    public static final long imageCountKey = 2897474303445996566L;
    /**
     * a(DXEvent) handles only events that carry this id and are also DXPageChangeEvent instances.
     */
    private final long pageChangeEventId = -8975195222378757716L;
    /**
     * Compared against "true" with TextUtils.equals, so any other value, including a null passed
     * to f(long, String), means no video.
     */
    private String hasVideo = "false";
    private int imageCount;
    /**
     * Starts at 1. a(DXEvent) stores the event index plus one here, and f(Context, View)
     * overwrites it with the value from the node returned by bvo().aMR().
     */
    private int pageIndex = 1;

    public static class PageIndicatorNodeBuilder implements IDXBuilderWidgetNode {

        @Override
        public DXWidgetNode build(Object o) {
            return new PageIndicatorWidgetNode();
        }

    }

    @Override
    public DXWidgetNode build(Object o) {
        return new PageIndicatorWidgetNode();
    }

    @Override
    public void a(DXWidgetNode widgetNode, boolean b) {
        // The instanceof test also rejects null. A node of another type is skipped entirely,
        // including the super call. Only the video flag and image count are copied, not pageIndex.
        if (widgetNode != null && widgetNode instanceof PageIndicatorWidgetNode) {
            super.a(widgetNode, b);
            PageIndicatorWidgetNode pageIndicatorWidgetNode = (PageIndicatorWidgetNode) widgetNode;
            this.hasVideo = pageIndicatorWidgetNode.hasVideo;
            this.imageCount = pageIndicatorWidgetNode.imageCount;
        }
    }

    @Override
    public View cP(Context context) {
        return new CNNewDetailPageBottomIndicatorView(context);
    }

    @Override
    public void f(Context context, View view) {
        // Bound data wins over template attributes: when product info is present, its values
        // replace those set through f(long, String) and i(long, int).
        NewDetailItemContentData newDetailItemContentData = bvo().getData().toJavaObject(NewDetailItemContentData.class);
        if (!(newDetailItemContentData == null || newDetailItemContentData.getProductInfo() == null)) {
            this.hasVideo = String.valueOf(newDetailItemContentData.getProductInfo().getHasVideo());
            // A null or non-numeric image count keeps the current count. It is only read when
            // product info is present.
            try {
                this.imageCount = Integer.parseInt(newDetailItemContentData.getProductInfo().getImageCount());
            } catch (NumberFormatException e) {
                // Keep the current image count.
            }
        }
        super.f(context, view);
        if (view instanceof CNNewDetailPageBottomIndicatorView) {
            // Page index and count come from the node bvo().aMR() returns, but the video flag
            // comes from this node. The cast throws ClassCastException if that node is of another
            // class.
            PageIndicatorWidgetNode pageViewWidgetNode = (PageIndicatorWidgetNode) bvo().aMR();
            CNNewDetailPageBottomIndicatorView cNNewDetailPageBottomIndicatorView = (CNNewDetailPageBottomIndicatorView) view;
            this.pageIndex = pageViewWidgetNode.pageIndex;
            if (TextUtils.equals(this.hasVideo, "true")) {
                cNNewDetailPageBottomIndicatorView.setHasVideo(true);
                // A count below 1 sets the page count to 0 and skips setupIndicators. For example,
                // a fresh node whose parse failed still has the default count of 0.
                if (pageViewWidgetNode.imageCount >= 1) {
                    cNNewDetailPageBottomIndicatorView.setPageCount(pageViewWidgetNode.imageCount);
                    cNNewDetailPageBottomIndicatorView.setupIndicators(pageViewWidgetNode.imageCount, true);
                    return;
                }
                cNNewDetailPageBottomIndicatorView.setPageCount(0);
                return;
            }
            cNNewDetailPageBottomIndicatorView.setHasVideo(false);
            if (pageViewWidgetNode.imageCount >= 1) {
                cNNewDetailPageBottomIndicatorView.setPageCount(pageViewWidgetNode.imageCount);
                cNNewDetailPageBottomIndicatorView.setupIndicators(pageViewWidgetNode.imageCount, false);
                return;
            }
            cNNewDetailPageBottomIndicatorView.setPageCount(0);
        }
    }

    @Override
    public void a(Context context, View view, long j) {
        super.a(context, view, j);
    }

    @Override
    public boolean a(DXEvent expressionEvent) {
        if (super.a(expressionEvent)) {
            return true;
        }
        // Events already handled by the superclass returned true above. Any other id or event type
        // returns false.
        if (expressionEvent.getEventId() != pageChangeEventId || !(expressionEvent instanceof DXPageChangeEvent)) {
            return false;
        }
        DXPageChangeEvent dXPageChangeEvent = (DXPageChangeEvent) expressionEvent;
        // The null check only covers an absent view; a view of another class would make this cast
        // throw.
        CNNewDetailPageBottomIndicatorView cNNewDetailPageBottomIndicatorView = (CNNewDetailPageBottomIndicatorView) bvo().bpb();
        if (cNNewDetailPageBottomIndicatorView != null) {
            if (TextUtils.equals(this.hasVideo, "true")) {
                cNNewDetailPageBottomIndicatorView.setPageIndicatorShowWithVideo(dXPageChangeEvent.pageIndex);
            } else {
                cNNewDetailPageBottomIndicatorView.setPageIndicatorShow(dXPageChangeEvent.pageIndex);
            }
        }
        // Updated even when there is no view. For example, an event index of 2 stores 3.
        this.pageIndex = dXPageChangeEvent.pageIndex + 1;
        return true;
    }

    @Override
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
    }

    @Override
    public void f(long j, String str) {
        // Any key other than the video attribute is passed on to the superclass.
        if (j == hasVideoKey) {
            this.hasVideo = str;
        } else {
            super.f(j, str);
        }
    }

    @Override
    public void i(long j, int i) {
        // Only the image-count key is stored here; other integer attributes go to the superclass.
        if (j == imageCountKey) {
            this.imageCount = i;
        } else {
            super.i(j, i);
        }
    }

    @Override
    public String eZ(long j) {
        // The default for the video attribute is "false", which matches the field's initial value.
        return j == hasVideoKey ? "false" : super.eZ(j);
    }

    /**
     * Returns the event index plus one after a page change, or the value copied during the last
     * render.
     */
    public int getPageIndex() {
        return this.pageIndex;
    }

    public void setPageIndex(int i) {
        this.pageIndex = i;
    }
}
