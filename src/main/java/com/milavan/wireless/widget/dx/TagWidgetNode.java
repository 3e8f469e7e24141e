/*
 * Declares a tag widget node that stores tag texts, an icon URL-or-name string and colours from
 * template properties and pushes them into a CNTagView. String values arrive through f(long,
 * String) and int values through i(long, int); unmatched ids go to the superclass. cP creates the
 * displayed view and f styles it through applyTagStyle, while onMeasure, unless both dimensions
 * are exact, styles and measures the separate CNTagView held in tagView to size the node. When the
 * left icon reports finish, the callback calls bvz and hM with the context from bvo().
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.dpl.widget.CNTagView;
import com.taobao.android.dinamicx.ae;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.android.dinamicx.widget.y;

import java.util.HashMap;

public class TagWidgetNode extends y {
    public static transient volatile IpChange $ipChange = null;
    public static final long widgetKey = 5375478047918383697L;

    private String tagText;
    private String leftTagIcon;
    private String leftTagText;
    private int left_tag_bg_color;
    private int left_tag_bg_stroke;
    private int left_tag_text_color;
    private int middle_divider_color;
    private int tag_bg_color;
    private int tag_bg_stroke;
    private int tag_text_color;

    public static final long leftTagIconKey = -3812115993852017732L;
    public static final long leftTagBgColorKey = -8733932709500670211L;
    public static final long leftTagBgStrokeKey = 83596457261051255L;
    public static final long leftTagKey = 7921010323124292727L;
    public static final long leftTagTextColorKey = 8014418972182898171L;
    public static final long middleDividerColorKey = 3854838532460555335L;
    public static final long tagBgColorKey = 2385131561322210542L;
    public static final long tagBgStrokeKey = 345747224290946920L;
    public static final long tagTextKey = 6746345853435394664L;
    public static final long tagTextColorKey = 1400210154821686252L;
    /**
     * Per-thread map from node class to a CNTagView; the constructor reads and fills it to obtain
     * the measuring view.
     */
    private ThreadLocal<HashMap<Class, CNTagView>> tagViewCache = new ThreadLocal<>();
    private CNTagView tagView;

    public TagWidgetNode() {
        // Looks up the current thread's map, creating and storing an empty one when absent, then
        // takes or creates the CNTagView keyed by this node's runtime class; that view is used
        // only for measurement in onMeasure.
        HashMap<Class, CNTagView> map = tagViewCache.get();
        if (map == null) {
            map = new HashMap<>();
            tagViewCache.set(map);
        }
        tagView = map.get(this.getClass());
        if (tagView == null) {
            // The constructor receives no Context, so the measuring view is built from
            // ae.getApplicationContext().
            tagView = new CNTagView(ae.getApplicationContext());
            map.put(this.getClass(), tagView);
        }
    }

    @Override
    public DXWidgetNode build(Object o) {
        return new TagWidgetNode();
    }

    @Override
    public void a(DXWidgetNode dxWidgetNode, boolean b) {
        // A null node or one of another type returns before super.a, so nothing at all is copied.
        if (null == dxWidgetNode || !(dxWidgetNode instanceof TagWidgetNode)) {
            return;
        }
        super.a(dxWidgetNode, b);
        TagWidgetNode s = (TagWidgetNode) dxWidgetNode;
        // Every tag field is copied; a new field must be added here or copies will lose it.
        leftTagIcon = s.leftTagIcon;
        left_tag_bg_color = s.left_tag_bg_color;
        left_tag_bg_stroke = s.left_tag_bg_stroke;
        leftTagText = s.leftTagText;
        left_tag_text_color = s.left_tag_text_color;
        middle_divider_color = s.middle_divider_color;
        tag_bg_color = s.tag_bg_color;
        tag_bg_stroke = s.tag_bg_stroke;
        tagText = s.tagText;
        tag_text_color = s.tag_text_color;
    }

    @Override
    public View cP(Context context) {
        // The displayed view is new on each call and separate from the measuring view in tagView.
        return new CNTagView(context);
    }

    @Override
    public void f(Context context, View view) {
        // Base handling runs first; styling is applied only when the view really is a CNTagView.
        super.f(context, view);
        if (!(view instanceof CNTagView)) {
            return;
        }
        applyTagStyle((CNTagView) view);
    }

    @Override
    public void a(Context context, View view, long attrName) {
        super.a(context, view, attrName);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If either dimension is not EXACTLY, content decides the size: the measuring view is
        // restyled with the current fields, measured with the same specs, and its width and height
        // with state bits are adopted. For example, width AT_MOST 300 with height EXACTLY 40 takes
        // this branch.
        if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.EXACTLY
                || View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY) {
            refreshTagView(tagView);
            tagView.measure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(tagView.getMeasuredWidthAndState(), tagView.getMeasuredHeightAndState());
        } else {
            // With both dimensions exact the measuring view is neither restyled nor measured.
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Used for both the displayed view and the measuring view, so each gets the same colours and
     * texts and a new callback bound to this node.
     */
    private void applyTagStyle(CNTagView tagView) {
        tagView.setTagBg(tag_bg_color, tag_bg_stroke);
        tagView.setTagText(tagText, tag_text_color);
        tagView.setLeftTag(leftTagText, left_tag_text_color, middle_divider_color);
        tagView.setLeftTagBg(left_tag_bg_color, left_tag_bg_stroke);
        tagView.setLeftTagIcon(null, leftTagIcon);
        tagView.setLeftIconCallback(new CNTagView.LeftIconCallback() {
            @Override
            public void finish() {
                // Both bvo() and its context must be non-null before bvz and hM run; otherwise the
                // finish signal is ignored.
                if (bvo() != null && bvo().getContext() != null) {
                    bvz();
                    hM(bvo().getContext());
                }
            }
        });
    }

    public void refreshTagView(CNTagView tagView) {
        // Public entry that goes through the same styling path f uses, so measured and displayed
        // views stay consistent.
        applyTagStyle(tagView);
    }

    @Override
    public void f(long propertyId, String value) {
        // Only these three string ids are stored here; others fall through to the superclass.
        if (propertyId == leftTagIconKey) {
            leftTagIcon = value;
        } else if (propertyId == leftTagKey) {
            leftTagText = value;
        } else if (propertyId == tagTextKey) {
            tagText = value;
        } else {
            super.f(propertyId, value);
        }
    }

    @Override
    public void i(long property, int value) {
        // Only the seven tag colour and stroke ids are stored; any other id reaches the superclass
        // unchanged.
        if (property == leftTagBgColorKey) {
            left_tag_bg_color = value;
        } else if (property == leftTagBgStrokeKey) {
            left_tag_bg_stroke = value;
        } else if (property == leftTagTextColorKey) {
            left_tag_text_color = value;
        } else if (property == middleDividerColorKey) {
            middle_divider_color = value;
        } else if (property == tagBgColorKey) {
            tag_bg_color = value;
        } else if (property == tagBgStrokeKey) {
            tag_bg_stroke = value;
        } else if (property == tagTextColorKey) {
            tag_text_color = value;
        } else {
            super.i(property, value);
        }
    }

    /**
     * Ignores its argument and returns a fresh node, whose constructor also sets up the measuring
     * view.
     */
    public static class TagWidgetBuilder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object obj) {
            return new TagWidgetNode();
        }
    }
}
