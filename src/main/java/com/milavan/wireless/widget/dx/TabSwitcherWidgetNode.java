/*
 * Declares a DinamicX widget node that carries tab-switcher settings from a template into a
 * CNTabSwitcherImp view. Template values arrive through the typed setters a(long, JSONArray),
 * a(long, double) and i(long, int), which match the id against a key constant and store the value
 * in a field, passing unmatched ids to the superclass. cP creates the view, and f installs a
 * listener that turns tab selections into CNTabSwitchEvent objects, then hands every stored field
 * to the view in one setData call. fK and fJ report defaults equal to the field initializers, and
 * a(DXWidgetNode, boolean) copies all fields from another node of this type.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.widget.dx.event.CNTabSwitchEvent;
import com.milavan.wireless.widget.dx.imp.CNTabSwitcherImp;
import com.milavan.wireless.widget.dx.imp.listener.OnTabSelectListener;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class TabSwitcherWidgetNode extends DXWidgetNode {
    public static transient volatile IpChange $ipChange = null;
    /**
     * Property and event identifiers; the setters and default lookups below compare incoming ids
     * against these constants to choose which field a value belongs to.
     */
    public static final long tabSwitcherKey = 7325800252207068926L;
    public static final long ratioKey = 6219444843007082393L;
    public static final long tabSwitchEventId = 5288751155218860357L;
    public static final long selectedIndexKey = -2457262033090579325L;
    public static final long backgroundColorKey = 1894968275313632426L;
    public static final long indicatorWidthKey = -6617733580406403314L;
    public static final long enabledKey = -112362720453947698L;
    public static final long normalTextColorKey = 2987523950275100237L;
    public static final long indicatorHeightKey = -112324948441578520L;
    public static final long shadowColorKey = -7272671779511765872L;
    public static final long tabSpacingKey = 1186471842813171794L;
    public static final long tabWidthKey = 1186471842813179987L;
    public static final long indicatorColorKey = -946376925464026374L;
    public static final long selectedBackgroundColorKey = 7408146970658430114L;
    public static final long switchPaddingKey = 8204799576501177942L;
    public static final long tabPaddingKey = 3111000934902043398L;
    public static final long tabItemsKey = 6746323179209201473L;
    public static final long tabTextColorKey = 5861068748114777063L;
    public static final long tabTextSizeKey = 8606655507814983042L;

    /**
     * Must stay equal to the value fK returns for ratioKey, so the reported default matches the
     * real starting state.
     */
    private double ratio = 0.5d;

    private int selectedIndex;
    /**
     * These colour initializers are repeated in fJ; change both places together or the reported
     * defaults will drift from the stored ones.
     */
    private int backgroundColor = 0xFFFFFF;
    private int indicatorWidth;
    private boolean enabled = true;
    private int normalTextColor = 0x222222;
    private int indicatorHeight;
    private int shadowColor;
    private int tabSpacing;
    private int tabWidth;
    private int indicatorColor;
    private int selectedBackgroundColor = 0xf5f7ff;
    private int switchPadding;
    private int tabPadding;
    /**
     * Holds the array reference from the template as given, and a(DXWidgetNode, boolean) shares
     * that same reference with the copy.
     */
    private JSONArray tabItems;
    private int tabTextColor = 0x666666;
    private int tabTextSize;

    @Override
    public DXWidgetNode build(Object o) {
        // Ignores its argument and returns a fresh node whose fields hold only their initializers.
        return new TabSwitcherWidgetNode();
    }

    @Override
    public void a(DXWidgetNode dxWidgetNode, boolean b) {
        // A null node or one of another type returns before super.a, so neither base nor subclass
        // state is copied.
        if (null == dxWidgetNode || !(dxWidgetNode instanceof TabSwitcherWidgetNode)) {
            return;
        }
        super.a(dxWidgetNode, b);
        TabSwitcherWidgetNode s = (TabSwitcherWidgetNode) dxWidgetNode;
        // Every field declared above is copied here; a new field must be added to this list or
        // copies will render with its initializer.
        ratio = s.ratio;
        selectedIndex = s.selectedIndex;
        backgroundColor = s.backgroundColor;
        indicatorWidth = s.indicatorWidth;
        enabled = s.enabled;
        normalTextColor = s.normalTextColor;
        indicatorHeight = s.indicatorHeight;
        shadowColor = s.shadowColor;
        tabSpacing = s.tabSpacing;
        tabWidth = s.tabWidth;
        indicatorColor = s.indicatorColor;
        selectedBackgroundColor = s.selectedBackgroundColor;
        switchPadding = s.switchPadding;
        tabPadding = s.tabPadding;
        tabItems = s.tabItems;
        tabTextColor = s.tabTextColor;
        tabTextSize = s.tabTextSize;
    }

    @Override
    public View cP(Context context) {
        // Only creates the view; all configuration happens later in f.
        return new CNTabSwitcherImp(context);
    }

    @Override
    public void f(Context context, View view) {
        if (!(view instanceof CNTabSwitcherImp)) {
            return;
        }
        CNTabSwitcherImp tabSwitcherImp = (CNTabSwitcherImp) view;
        tabSwitcherImp.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int index, @NonNull JSONObject tabItem) {
                CNTabSwitchEvent event = new CNTabSwitchEvent(tabSwitchEventId);
                // Adds the tab's position under "index" to the object the view passed in, so event
                // handlers get the item's fields and its position together; this changes that
                // object in place.
                tabItem.put("index",index);
                event.setSelectedTabItem(tabItem);
                e(event);
            }
        });
        // The argument order must match setData's parameter list; most of these are ints, so
        // swapped arguments still compile and silently show the wrong colour or size.
        tabSwitcherImp.setData(ratio, selectedBackgroundColor, switchPadding, tabPadding, backgroundColor, indicatorWidth, normalTextColor, enabled, indicatorHeight, shadowColor, tabSpacing, tabWidth, indicatorColor, tabTextColor, tabTextSize, selectedIndex, tabItems);
    }

    @Override
    public void a(Context context, View view, long attrName) {
        super.a(context, view, attrName);
        if (!(view instanceof CNTabSwitcherImp)) {
            return;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void a(long property, JSONArray jsonArray) {
        // tabItemsKey is the only array property here; every other array id is left to the
        // superclass.
        if (property == tabItemsKey) {
            tabItems = jsonArray;
        } else {
            super.a(property, jsonArray);
        }
    }

    @Override
    public void a(long property, double value) {
        if (property == ratioKey) {
            ratio = value;
        } else {
            super.a(property, value);
        }
    }

    @Override
    public void i(long property, int value) {
        if (property == selectedIndexKey) {
            selectedIndex = value;
        } else if (property == backgroundColorKey) {
            backgroundColor = value;
        } else if (property == indicatorWidthKey) {
            indicatorWidth = value;
        } else if (property == enabledKey) {
            // Any nonzero value enables the switcher: 1 or -1 gives true, only 0 gives false,
            // matching the default of 1 reported by fJ.
            enabled = value != 0;
        } else if (property == normalTextColorKey) {
            normalTextColor = value;
        } else if (property == indicatorHeightKey) {
            indicatorHeight = value;
        } else if (property == shadowColorKey) {
            shadowColor = value;
        } else if (property == tabSpacingKey) {
            tabSpacing = value;
        } else if (property == tabWidthKey) {
            tabWidth = value;
        } else if (property == indicatorColorKey) {
            indicatorColor = value;
        } else if (property == selectedBackgroundColorKey) {
            selectedBackgroundColor = value;
        } else if (property == switchPaddingKey) {
            switchPadding = value;
        } else if (property == tabPaddingKey) {
            tabPadding = value;
        } else if (property == tabTextColorKey) {
            tabTextColor = value;
        } else if (property == tabTextSizeKey) {
            tabTextSize = value;
        } else {
            // Ids not matched above still reach the superclass, so base attributes set through
            // this method keep working.
            super.i(property, value);
        }
    }

    @Override
    public double fK(long property) {
        if (property == ratioKey) {
            return 0.5d;
        }
        return super.fK(property);
    }

    @Override
    public int fJ(long property) {
        // Defaults for int properties mirror the field initializers; enabledKey reports 1 because
        // i(long, int) turns any nonzero value into true.
        if (property == backgroundColorKey) {
            return 0xFFFFFF;
        }
        if (property == enabledKey) {
            return 1;
        }
        if (property == normalTextColorKey) {
            return 0x222222;
        }
        if (property == selectedBackgroundColorKey) {
            return 0xf5f7ff;
        }
        if (property == tabTextColorKey) {
            return 0x666666;
        }
        return super.fJ(property);
    }

    /**
     * Ignores its argument and returns a fresh node, just like build on the node itself.
     */
    public static class TabSwitcherBuilder implements IDXBuilderWidgetNode {

        @Override
        public DXWidgetNode build(Object obj) {
            return new TabSwitcherWidgetNode();
        }
    }

    public static long lastClickTime = 0l;
}
