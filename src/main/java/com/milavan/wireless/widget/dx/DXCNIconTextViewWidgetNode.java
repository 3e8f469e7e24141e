/*
 * A DinamicX text widget node that draws an icon, loaded from a URL, in front of its text. The
 * attribute setters store the icon URL, width, height and spacing, and onClone copies them to new
 * nodes. onRenderView lets the parent render the text, then loads the image and replaces the text
 * with a span string: the first character is drawn as the icon and, when spacing is positive, the
 * second as a blank gap. onMeasure writes the max line count into a shared StaticLayout through
 * reflection, and only around the parent's measure pass.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.DynamicLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.view.View;
import android.widget.TextView;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.widget.view.CenterImageSpan;
import com.taobao.android.dinamicx.widget.DXTextViewWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 支持icon的TextView
 */
public class DXCNIconTextViewWidgetNode extends DXTextViewWidgetNode {
    /**
     * Attribute keys; the spacing, height, URL and width keys are matched in onSetIntAttribute and
     * onSetStringAttribute.
     */
    public static final long ATTR_UNUSED_ICON_TEXT_ID = -4925262037051294872L;
    public static final long ATTR_ICON_SPACING_ID = -8793255852568612344L;
    public static final long ATTR_ICON_HEIGHT_ID = 7735295455280851724L;
    public static final long ATTR_ICON_URL_ID = 4951885508200836195L;
    public static final long ATTR_ICON_WIDTH_ID = 2996192074059827378L;

    private static final String TAG = "IconTextView";

    private String iconUrl;
    /**
     * Zero or less for width or height means the bitmap drawable's intrinsic size is used instead.
     */
    private int iconWidth;
    private int iconHeight;
    /**
     * When positive, the pixel width of the blank gap drawn between icon and text.
     */
    private int iconSpacing;

    /**
     * The latest bind token of each view, so an image callback from an earlier bind is ignored.
     */
    private static final Map<View, Object> BIND_TOKENS = Collections.synchronizedMap(new WeakHashMap<View, Object>());

    @Override
    public void onClone(DXWidgetNode dxWidgetNode, boolean e) {
        // A null or foreign source makes the clone return before even the parent's state is
        // copied.
        if (dxWidgetNode == null
                || !(dxWidgetNode instanceof DXCNIconTextViewWidgetNode)) {
            return;
        }

        super.onClone(dxWidgetNode, e);
        DXCNIconTextViewWidgetNode node = (DXCNIconTextViewWidgetNode) dxWidgetNode;
        this.iconSpacing = node.iconSpacing;
        this.iconHeight = node.iconHeight;
        this.iconUrl = node.iconUrl;
        this.iconWidth = node.iconWidth;
    }

    @Override
    public DXWidgetNode build(Object o) {
        return new DXCNIconTextViewWidgetNode();
    }

    @Override
    protected View onCreateView(final Context context) {
        return super.onCreateView(context);
    }

    @Override
    protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        if (!(view instanceof TextView)) {
            return;
        }
        final TextView textView = (TextView) view;
        // The text is read after the parent has rendered it, so both callbacks can rebuild or
        // restore it even after the view is cleared.
        final String text = textView.getText().toString();
        // Each render stores a fresh token for the view, replacing the previous one; the callbacks
        // compare by identity, so only the latest render's image gets applied.
        final Object bindToken = new Object();
        BIND_TOKENS.put(textView, bindToken);
        ImageLoaderSupport.getInstance().loadImage(iconUrl, new ILoadCallback() {
            @Override
            public void onCompleted(Bitmap bitmap, String activeUrl) {
                if (BIND_TOKENS.get(textView) != bindToken) {
                    return;
                }
                textView.setText("");
                // For spacing 4 and text "abc" this builds "  abc": index 0 holds the icon and
                // index 1 the gap. For spacing 0 it builds " abc" with only the icon slot.
                StringBuffer info = new StringBuffer();
                info.append(" ");
                if (iconSpacing > 0) {
                    info.append(" ");
                }
                info.append(text);
                SpannableString spannableString = new SpannableString(info);
                Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                // For example, iconWidth 0 with iconHeight 20 gives the drawable's intrinsic width
                // and a height of 20.
                drawable.setBounds(0, 0, iconWidth > 0 ? iconWidth : drawable.getIntrinsicWidth(),
                        iconHeight > 0 ? iconHeight : drawable.getIntrinsicHeight());
                spannableString.setSpan(new CenterImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (iconSpacing > 0) {
                    Drawable spacingDrawable = new ColorDrawable();
                    // A 2-pixel-high empty ColorDrawable only takes up horizontal room, so its
                    // width equals iconSpacing.
                    spacingDrawable.setBounds(0, 0, iconSpacing, 2);
                    spannableString.setSpan(new CenterImageSpan(spacingDrawable), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textView.setText(spannableString);
            }

            @Override
            public void onFailed(Throwable throwable) {
                if (BIND_TOKENS.get(textView) != bindToken) {
                    return;
                }
                // On failure the plain text from render time is put back, so the view is not left
                // empty.
                textView.setText(text);
                MilavanLog.i(TAG, throwable.getMessage());
            }
        });
    }

    @Override
    protected void onBindEvent(Context context, View view, long eventId) {
        super.onBindEvent(context, view, eventId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 测量期间通过反射临时限制 StaticLayout 的最大可见行数
        StaticLayout staticLayout = null;
        try {
            // A static field of DynamicLayout is read, so the argument passed to get is ignored.
            // If the lookup fails, staticLayout stays null, the rest is skipped and the measure
            // runs unchanged.
            Field field = DynamicLayout.class.getDeclaredField("sStaticLayout");
            field.setAccessible(true);
            staticLayout = (StaticLayout) field.get(DynamicLayout.class);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        Field staticLayoutKey = null;
        if (staticLayout != null) {
            try {
                staticLayoutKey = StaticLayout.class.getDeclaredField("mMaximumVisibleLineCount");
                staticLayoutKey.setAccessible(true);
                // During the parent's measure, a layout built into this shared instance stops at
                // this node's max line count.
                staticLayoutKey.setInt(staticLayout, getMaxLines());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // set back
        if (staticLayout != null && staticLayoutKey != null) {
            try {
                staticLayoutKey.setInt(staticLayout, Integer.MAX_VALUE);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onSetStringAttribute(long attrId, String value) {
        // Only the icon URL is taken here; every other string attribute goes to the parent.
        if (attrId == ATTR_ICON_URL_ID) {
            this.iconUrl = value;
            return;
        }
        super.onSetStringAttribute(attrId, value);
    }

    @Override
    public void onSetIntAttribute(long attrId, int value) {
        // Each matching id is stored and the method returns, so the parent never receives these
        // three ids.
        if (attrId == ATTR_ICON_SPACING_ID) {
            this.iconSpacing = value;
            return;
        }

        if (attrId == ATTR_ICON_HEIGHT_ID) {
            this.iconHeight = value;
            return;
        }

        if (attrId == ATTR_ICON_WIDTH_ID) {
            this.iconWidth = value;
            return;
        }

        super.onSetIntAttribute(attrId, value);
    }

    /**
     * Factory that returns a fresh node with no icon attributes set.
     */
    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new DXCNIconTextViewWidgetNode();
        }
    }
}
