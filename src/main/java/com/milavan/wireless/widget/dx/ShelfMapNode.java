/*
 * Binds template properties to a ShelfMapView inside a DX widget tree. Setters keyed by the
 * PROP_KEY constants store the shelf code, station id, shelf data array, zoom level and display
 * mode on the node, and a(DXWidgetNode, boolean) copies them to another node. f(Context, View)
 * hands them, with the measured width and a completion listener, to ShelfMapView.setRequestData.
 * When the view reports that drawing is complete, the listener passes its two values to tT and tU
 * and then calls bvz. Each overridden method first reads the static $ipChange and, if one is
 * installed, forwards its arguments to ipc$dispatch instead of running its own body.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.LogProvider;
import com.milavan.wireless.widget.view.shelfmap.ShelfMapView;
import com.milavan.wireless.widget.view.shelfmap.listener.ShelfMapDrawCompleteListener;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class ShelfMapNode extends DXWidgetNode {
    /**
     * Read once into a local at the start of each overridden method, so a value installed while a
     * method is running only takes effect on the next call. While it is null, every overridden
     * method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Keys arrive as the long argument of the setters below. Each setter compares the key with ==
     * against these constants, and any key that matches none is passed to the superclass
     * unchanged.
     */
    public static final long PROP_KEY_RESERVED_A = 3507412957441418222L;
    public static final long PROP_KEY_SHELF_CODE = -3347595214605293087L;
    public static final long PROP_KEY_ZOOM_LEVEL = 8676170841470155241L;
    public static final long PROP_KEY_SHELF_DATA = 321745150488924593L;
    public static final long PROP_KEY_STATION_ID = -7438716102252353352L;
    public static final long PROP_KEY_DISPLAY_MODE = -8690019441056122073L;
    /**
     * displayMode starts at DISPLAY_MODE_DEFAULT (0). It changes only through i(long, int) or a
     * copy from another node.
     */
    public static final int DISPLAY_MODE_DEFAULT = 0;
    public static final int DISPLAY_MODE_PRIMARY = 1;
    public static final int DISPLAY_MODE_SECONDARY = 2;
    public static final int DISPLAY_MODE_AUTO = -2;
    public static final int DISPLAY_MODE_NONE = -1;
    private String shelfCode;
    /**
     * Starts at 1, the same value fJ reports as the default for PROP_KEY_ZOOM_LEVEL.
     */
    private int zoomLevel = 1;
    private int displayMode = 0;

    @Override
    public DXWidgetNode build(Object obj) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new ShelfMapNode() : (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, obj});
    }

    @Override
    public void a(DXWidgetNode dXWidgetNode, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (dXWidgetNode != null && (dXWidgetNode instanceof ShelfMapNode)) {
                super.a(dXWidgetNode, z);
                ShelfMapNode shelfMapNode = (ShelfMapNode) dXWidgetNode;
                this.shelfCode = shelfMapNode.shelfCode;
                this.zoomLevel = shelfMapNode.zoomLevel;
                this.shelfData = shelfMapNode.shelfData;
                this.stationId = shelfMapNode.stationId;
                this.displayMode = shelfMapNode.displayMode;
            }
        } else {
            ipChange.ipc$dispatch("c64337ed", new Object[]{this, dXWidgetNode, new Boolean(z)});
        }
    }

    /**
     * Each build call returns a new ShelfMapNode, so nodes never share field state through the
     * builder.
     */
    public static class Builder implements IDXBuilderWidgetNode {
        public static transient volatile IpChange $ipChange;

        @Override
        public DXWidgetNode build(Object obj) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? new ShelfMapNode() : (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, obj});
        }
    }

    @Override
    public View cP(Context context) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new ShelfMapView(context) : (View) ipChange.ipc$dispatch("83317336", new Object[]{this, context});
    }

    @Override
    public void f(Context context, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.f(context, view);
            if (view instanceof ShelfMapView) {
                LogProvider.INSTANCE.getLogger().i("ShelfMapView", "onRenderView");
                ShelfMapView shelfMapView = (ShelfMapView) view;
                int measuredWidth = getMeasuredWidth();
                LogProvider.INSTANCE.getLogger().i("ShelfMapView", "measuredWidth:" + measuredWidth);
                // Argument order is station id, shelf code, data, display mode, listener, zoom
                // level, then width. Swapping the two Strings or the last two ints would still
                // compile but would send the wrong values to the view.
                shelfMapView.setRequestData(this.stationId, this.shelfCode, this.shelfData, this.displayMode, new ShelfMapDrawCompleteListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onDrawComplete(int i, int i2) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            ShelfMapNode.this.tT(i);
                            ShelfMapNode.this.tU(i2);
                            ShelfMapNode.this.bvz();
                            return;
                        }
                        ipChange.ipc$dispatch("f045a443", new Object[]{this, new Integer(i), new Integer(i2)});
                    }
                }, this.zoomLevel, measuredWidth);
            }
            return;
        }
        ipChange.ipc$dispatch("e69f3a77", new Object[]{this, context, view});
    }

    @Override
    public void a(Context context, View view, long j) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.a(context, view, j);
        } else {
            ipChange.ipc$dispatch("34f84c92", new Object[]{this, context, view, new Long(j)});
        }
    }

    @Override
    public void onMeasure(int i, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onMeasure(i, i2);
        } else {
            ipChange.ipc$dispatch("26cb6a66", new Object[]{this, new Integer(i), new Integer(i2)});
        }
    }

    private JSONArray shelfData;
    private String stationId;

    @Override
    public void a(long j, JSONArray jSONArray) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (j == PROP_KEY_SHELF_DATA) {
                this.shelfData = jSONArray;
            } else {
                super.a(j, jSONArray);
            }
        } else {
            ipChange.ipc$dispatch("92cb0084", new Object[]{this, new Long(j), jSONArray});
        }
    }

    @Override
    public void f(long j, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (j == PROP_KEY_SHELF_CODE) {
                this.shelfCode = str;
            } else if (j == PROP_KEY_STATION_ID) {
                this.stationId = str;
            } else {
                super.f(j, str);
            }
        } else {
            ipChange.ipc$dispatch("1991ec81", new Object[]{this, new Long(j), str});
        }
    }

    @Override
    public void i(long j, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (j == PROP_KEY_ZOOM_LEVEL) {
                this.zoomLevel = i;
            } else if (j == PROP_KEY_DISPLAY_MODE) {
                this.displayMode = i;
            } else {
                super.i(j, i);
            }
        } else {
            ipChange.ipc$dispatch("343a12f", new Object[]{this, new Long(j), new Integer(i)});
        }
    }

    @Override
    public int fJ(long j) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return j == PROP_KEY_ZOOM_LEVEL ? 1 : j == PROP_KEY_DISPLAY_MODE ? -2 : super.fJ(j);
        }
        return ((Number) ipChange.ipc$dispatch("949dbcec", new Object[]{this, new Long(j)})).intValue();
    }

    // Entry point for the hotfix runtime to reach the superclass implementations.
    public static Object ipc$super(ShelfMapNode node, String methodKey, Object... args) throws InstantReloadException {
        // Picks the superclass call by the hash code of methodKey. Each case unboxes args in the
        // parameter order of the matching super$ helper. Void calls return null, and fJ returns
        // its result boxed as an Integer. An unknown key throws InstantReloadException, with the
        // key and its hash in the message.
        switch (methodKey.hashCode()) {
            case -1832189820:
                node.super$a(((Number) args[0]).longValue(), (JSONArray) args[1]);
                return null;
            case -1801601812: {
                int result = node.super$fJ(((Number) args[0]).longValue());
                return new Integer(result);
            }
            case -968673299:
                node.super$a((DXWidgetNode) args[0], ((Boolean) args[1]).booleanValue());
                return null;
            case -425772425:
                node.super$f((Context) args[0], (View) args[1]);
                return null;
            case 54763823:
                node.super$i(((Number) args[0]).longValue(), ((Number) args[1]).intValue());
                return null;
            case 428993665:
                node.super$f(((Number) args[0]).longValue(), (String) args[1]);
                return null;
            case 650865254:
                node.super$onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
                return null;
            case 888687762:
                node.super$a((Context) args[0], (View) args[1], ((Number) args[2]).longValue());
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodKey, Integer.valueOf(methodKey.hashCode()), "com/milavan/wireless/widget/dx/e"));
        }
    }

    /**
     * A static method cannot call super itself, so each helper forwards to the superclass method
     * with the same signature on the given node.
     */
    private void super$a(long key, JSONArray value) {
        super.a(key, value);
    }

    private int super$fJ(long key) {
        return super.fJ(key);
    }

    private void super$a(DXWidgetNode source, boolean deep) {
        super.a(source, deep);
    }

    private void super$f(Context context, View view) {
        super.f(context, view);
    }

    private void super$i(long key, int value) {
        super.i(key, value);
    }

    private void super$f(long key, String value) {
        super.f(key, value);
    }

    private void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void super$a(Context context, View view, long flags) {
        super.a(context, view, flags);
    }
}
