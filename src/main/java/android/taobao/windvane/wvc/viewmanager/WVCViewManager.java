/*
 * Base for the view managers. A subclass creates the view, and the shared methods link it to its
 * CSS node, apply its style and attribute maps, attach click handling and place it in a
 * FrameLayout. String values go through initProp, which looks up each key's setter in the map
 * WVCInstanceManager supplies for the concrete manager class. The setter converts the value and
 * calls the annotated method. Background, border and radius properties all write into one
 * WVCBackgroundDrawable per view, created on first use or recovered from the existing background.
 */
package android.taobao.windvane.wvc.viewmanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.wvc.WVCRenderEngine;
import android.taobao.windvane.wvc.csslayout.WVCCSSNode;
import android.taobao.windvane.wvc.event.WVMotionEvent;
import android.taobao.windvane.wvc.parse.PixelUtil;
import android.taobao.windvane.wvc.view.IWVCView;
import android.taobao.windvane.wvc.view.border.WVCBackgroundDrawable;
import android.taobao.windvane.wvc.viewmanager.prop.WVCBorderStyleSetter;
import android.taobao.windvane.wvc.viewmanager.prop.WVCColorSetter;
import android.taobao.windvane.wvc.viewmanager.prop.WVCMetricsSetter;
import android.taobao.windvane.wvc.viewmanager.prop.WVCProperty;
import android.taobao.windvane.wvc.viewmanager.prop.WVCPropertyGroup;
import android.taobao.windvane.wvc.viewmanager.prop.WVCPropertySetter;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.Map;

public abstract class WVCViewManager<T extends View & IWVCView> {

    // spacing types for all, left, right, top, bottom
    private static final int[] SPACING_TYPES = {
            8, 0, 2, 1, 3
    };

    /**
     * Used when the node has no "onclick" event; on every click it dispatches a fresh "onclick"
     * event to the view's node.
     */
    private View.OnClickListener defaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof IWVCView) {
                TaoLog.d("Click", v.toString());
                ((IWVCView) v).getNode().dispatchEvent(new WVMotionEvent("onclick"));
            }
        }
    };

    public abstract T createViewInstance(Context context, WVCCSSNode node, WVCRenderEngine engine);

    public void applyStyle(T viewInstance, WVCCSSNode node) {
        Map<String, String> styles = node.styles.styles;
        initProp(viewInstance, styles);
    }

    public void setNode(T t, WVCCSSNode node) {
        t.setNode(node);
        // The node also keeps the view, so each side can reach the other; the click listeners rely
        // on the view's side of this link.
        if (t instanceof IWVCView) {
            node.bindWVCView((IWVCView) t);
        }
    }

    public void bindData(T t, WVCCSSNode node) {
        initProp(t, node.attrs.attrs);
    }

    public WVCCSSNode getNode(T t) {
        return t.getNode();
    }

    public abstract String getName();

    public void registerEventListener(T viewInstance, WVCCSSNode node, Map<String, WVMotionEvent> eventMap) {

        // A click listener is always installed, which also makes the view clickable. It is the
        // node's own "onclick" event if present, otherwise the default listener.
        if (eventMap != null) {
            WVMotionEvent clickEvent = eventMap.get("onclick");
            if (clickEvent != null) {
                viewInstance.setOnClickListener(createClickListener(clickEvent));
                return;
            }
        }
        viewInstance.setOnClickListener(defaultClickListener);
    }

    @WVCProperty(name = "backgroundColor", type = WVCColorSetter.class)
    public void setBackgroundColor(T view, int backgroundColor) {
        getOrCreateReactViewBackground(view).setColor(backgroundColor);
    }


    @WVCProperty(name = "opacity")
    public void setAlpha(T view, String opacity) {
        // Parsed as a float, so "0.5" gives half transparency; a non-numeric value throws
        // NumberFormatException.
        view.setAlpha(Float.parseFloat(opacity));
    }

    @WVCPropertyGroup(
            name = {"borderWidth", "borderLeftWidth", "borderRightWidth", "borderTopWidth", "borderBottomWidth"},
            type = WVCMetricsSetter.class
    )
    public void setBorderWidth(T view, int index, float width) {
        // index is the position of the matched name in the group, so "borderTopWidth" is index 3
        // and uses SPACING_TYPES[3]; the width is converted from dp to pixels.
        getOrCreateReactViewBackground(view).setBorderWidth(SPACING_TYPES[index], PixelUtil.toPixelFromDIP(width));
    }

    @WVCPropertyGroup(
            name = {"borderColor", "borderLeftColor", "borderRightColor", "borderTopColor", "borderBottomColor"},
            type = WVCColorSetter.class
    )
    public void setBorderColor(T view, int index, int color) {
        getOrCreateReactViewBackground(view).setBorderColor(SPACING_TYPES[index], color);
    }

    @WVCPropertyGroup(
            name = {"borderRadius", "borderBottomLeftRadius", "borderBottomRightRadius", "borderTopLeftRadius", "borderTopRightRadius"},
            type = WVCMetricsSetter.class
    )
    public void setBorderRadius(T view, int index, float borderRadius) {
        // every corner gets the same radius
        getOrCreateReactViewBackground(view)
                .setRadius(PixelUtil.toPixelFromDIP(borderRadius));
    }

    @WVCPropertyGroup(
            name = {"borderStyle", "borderLeftStyle", "borderRightStyle", "borderTopStyle", "borderBottomStyle"},
            type = WVCBorderStyleSetter.class
    )
    public void setBorderStyle(T view, int position, WVCBackgroundDrawable.BorderStyle style) {
        // The same style is set whichever name in the group matched.
        getOrCreateReactViewBackground(view).setBorderStyle(style);
    }

    /**
     * Set the background of the {@link View} with the given {@link Drawable}.
     *
     * @param view the view whose background is set
     * @param drawable the {@link Drawable} to be used as background, or null to remove the background
     */
    private void setBackGroundDrawable(T view, Drawable drawable) {
        // setBackground exists only from API 16 (Jelly Bean); older versions need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Finds or installs the drawable that holds color and border state, so repeated property calls
     * all edit the same object.
     */
    private WVCBackgroundDrawable getOrCreateReactViewBackground(T view) {
        Drawable background = view.getBackground();
        WVCBackgroundDrawable reactBackgroundDrawable;
        if (background == null) {
            reactBackgroundDrawable = new WVCBackgroundDrawable();
            setBackGroundDrawable(view, reactBackgroundDrawable);
        } else if (background instanceof WVCBackgroundDrawable) {
            reactBackgroundDrawable = (WVCBackgroundDrawable) background;
        } else if (background instanceof LayerDrawable &&
                ((LayerDrawable) background).getDrawable(0) instanceof WVCBackgroundDrawable) {
            reactBackgroundDrawable = (WVCBackgroundDrawable) ((LayerDrawable) background).getDrawable(0);
        } else {
            // Clearing first detaches the old drawable from the view; otherwise setting the
            // LayerDrawable would clear the callback the layer just gave that drawable as its
            // child.
            setBackGroundDrawable(view, null);
            reactBackgroundDrawable = new WVCBackgroundDrawable();
            // The new drawable is layer 0, under the old background, which is where the
            // LayerDrawable branch above finds it on later calls.
            setBackGroundDrawable(view, new LayerDrawable(new Drawable[]{reactBackgroundDrawable, background}));
        }
        return reactBackgroundDrawable;
    }

    private void initProp(T view, Map<String, String> map) {
        Map<String, WVCPropertySetter> propSetterMap = WVCInstanceManager.getInstance().getOrCreatePropSetter(this.getClass());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Keys without a setter are skipped silently.
            WVCPropertySetter setter = propSetterMap.get(entry.getKey());
            if (setter != null) {
                setter.updateView(this, view, entry.getValue());
            }
        }
    }

    private View.OnClickListener createClickListener(final WVMotionEvent event) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WVCCSSNode node = ((IWVCView) view).getNode();
                TaoLog.d("Click", view.toString());
                // Every click dispatches the same event object that was captured when the listener
                // was built.
                node.dispatchEvent(event);
            }
        };
    }

    public void layoutView(View view, WVCCSSNode node) {

        // Casts truncate toward zero, so a layout width of 120.7 becomes 120 and 0.6 becomes 0.
        int height = (int) node.getLayoutHeight();
        int width = (int) node.getLayoutWidth();
        int startLeft = (int) node.getLayoutX();
        int startTop = (int) node.getLayoutY();

        // A size of zero falls back to WRAP_CONTENT, so a width of 0.6, truncated to 0, sizes to
        // the content.
        width = width == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : width;
        height = height == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : height;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        // Position comes only from the left and top margins inside the FrameLayout parent.
        params.setMargins(startLeft, startTop, 0, 0);
        view.setLayoutParams(params);
    }
}
