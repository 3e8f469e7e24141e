/*
 * Draws a TextView's text with a round icon, loaded from a URL, in front of it, plus an optional
 * blank gap between icon and text. The icon URL, gap, width and height arrive through the property
 * setters keyed by the long constants, and a(DXWidgetNode, boolean) copies them from another node
 * of this class. On render, f(Context, View) snapshots the view's current text and loads the
 * image. The load callbacks run on the UI thread and rebuild the text as spans, unless a newer
 * render of the same view has replaced their token. Separately, cP looks up DynamicLayout's shared
 * StaticLayout by reflection so that onMeasure can cap its visible lines, and until cP has run,
 * onMeasure skips the cap.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.DynamicLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.view.View;
import android.widget.TextView;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.widget.view.CenterImageSpan;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.android.dinamicx.widget.y;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.WeakHashMap;

public class LiveVideoIconTextWidgetNode extends y {

    private static final String TAG = "DXCNLiveVideoIconTextViewWidgetNode";

    // Latest render token per view; only callbacks of the latest render may update the view.
    private static final Map<View, Object> LOAD_TOKENS = new WeakHashMap<>();

    public static final long WIDGET_KEY = 5859787885476164856L;
    public static final long GAP_KEY = -8793255852568612344L;
    public static final long HEIGHT_KEY = 7735295455280851724L;
    public static final long URL_KEY = 4951885508200836195L;
    public static final long WIDTH_KEY = 2996192074059827378L;

    /**
     * Read by the load callback when it builds the spans; gap, width and height default to 0,
     * meaning no gap and the icon's intrinsic size.
     */
    private String iconUrl;
    private int iconGap;
    private int iconWidth;
    private int iconHeight;

    private StaticLayout staticLayout = null;
    /**
     * Set only in cP, and only when the shared layout was found and its line-count field resolved;
     * onMeasure checks for null before writing through it.
     */
    private Field field = null;

    public static Bitmap toCircleBitmap(Bitmap bmp) {
        return cropCircle(bmp);
    }

    /**
     * 裁切圆形图片
     */
    private static Bitmap cropCircle(Bitmap bitmap) {
        // The square's side is the shorter edge; a 100x60 bitmap gives target 60, so the clip
        // starts at x (100-60)/2 = 20, y 0, keeping the centred 60x60 square.
        int target = Math.min(bitmap.getWidth(), bitmap.getHeight());

        Bitmap clip = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - target) / 2, (bitmap.getHeight() - target) / 2, target, target);
        // A new ARGB_8888 bitmap starts fully transparent, so only pixels inside the drawn circle
        // become visible and the corners stay clear.
        Bitmap output = Bitmap.createBitmap(target, target, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(clip, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        // Centre and radius are all target/2, so the circle touches all four edges; for target 60
        // it is centred at (30,30) with radius 30.
        canvas.drawCircle(target / 2f, target / 2f, target / 2f, paint);
        return output;
    }

    public static int getIconGap(LiveVideoIconTextWidgetNode iconTextWidgetNode) {
        return iconTextWidgetNode.iconGap;
    }


    public static int getIconWidth(LiveVideoIconTextWidgetNode iconTextWidgetNode) {
        return iconTextWidgetNode.iconWidth;
    }

    public static int getIconHeight(LiveVideoIconTextWidgetNode iconTextWidgetNode) {
        return iconTextWidgetNode.iconHeight;
    }

    @Override
    public DXWidgetNode build(Object o) {
        return new LiveVideoIconTextWidgetNode();
    }

    @Override
    public void a(DXWidgetNode dxWidgetNode, boolean b) {
        // Any other node type, including null, is ignored entirely, so not even the base state is
        // copied.
        if (dxWidgetNode == null || !(dxWidgetNode instanceof LiveVideoIconTextWidgetNode)) {
            return;
        }
        super.a(dxWidgetNode, b);

        LiveVideoIconTextWidgetNode cnLiveVideoIconTextViewWidgetNode = (LiveVideoIconTextWidgetNode) dxWidgetNode;
        this.iconGap = cnLiveVideoIconTextViewWidgetNode.iconGap;
        this.iconHeight = cnLiveVideoIconTextViewWidgetNode.iconHeight;
        this.iconUrl = cnLiveVideoIconTextViewWidgetNode.iconUrl;
        this.iconWidth = cnLiveVideoIconTextViewWidgetNode.iconWidth;
    }

    @Override
    public View cP(Context context) {
        // Reach the layout shared by DynamicLayout so the max line count can be applied while measuring
        try {
            // sStaticLayout is a static field, so get() ignores its argument; a missing or
            // inaccessible field is only printed, and the view is still created.
            Field sStaticLayout = DynamicLayout.class.getDeclaredField("sStaticLayout");
            sStaticLayout.setAccessible(true);
            staticLayout = (StaticLayout) sStaticLayout.get(DynamicLayout.class);

            if (null != this.staticLayout) {
                field = StaticLayout.class.getDeclaredField("mMaximumVisibleLineCount");
                field.setAccessible(true);
            }
        } catch (IllegalAccessException | NoSuchFieldException e1) {
            e1.printStackTrace();
        }
        return super.cP(context);
    }

    @Override
    public void f(Context context, View view) {
        super.f(context, view);
        if (!(view instanceof TextView)) {
            return;
        }

        final TextView textView = (TextView) view;

        // The text is taken before the async load. Both callbacks rebuild from this snapshot, so
        // they overwrite any text set in between, unless a newer render of this view has started.
        final CharSequence text = textView.getText();
        final String str = text.toString();
        // Each render stores a fresh token, replacing the token of any earlier render of this
        // view, so that render's pending callbacks return without touching the text.
        final Object token = new Object();
        LOAD_TOKENS.put(textView, token);

        ImageLoaderFacade.getInstance().loadImage(iconUrl, new ILoadCallback() {
            @Override
            public void onCompleted(final Bitmap bitmap, String s) {
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (LOAD_TOKENS.get(textView) != token) {
                            return;
                        }
                        textView.setText("");
                        // First character holds the icon, an optional second one holds the gap
                        StringBuilder stringBuilder = new StringBuilder(" ");
                        if (getIconGap(LiveVideoIconTextWidgetNode.this) > 0) {
                            stringBuilder.append(" ");
                        }
                        stringBuilder.append(str);

                        SpannableString spannableString = new SpannableString(stringBuilder);
                        final Drawable defaultDrawable = new BitmapDrawable(context.getResources(), toCircleBitmap(bitmap));
                        // A width or height of 0 or less falls back to the circular bitmap's
                        // intrinsic size, each axis on its own.
                        defaultDrawable.setBounds(0, 0,
                                getIconWidth(LiveVideoIconTextWidgetNode.this) > 0 ? getIconWidth(LiveVideoIconTextWidgetNode.this) : defaultDrawable.getIntrinsicWidth(),
                                getIconHeight(LiveVideoIconTextWidgetNode.this) > 0 ? getIconHeight(LiveVideoIconTextWidgetNode.this) : defaultDrawable.getIntrinsicHeight());
                        spannableString.setSpan(new CenterImageSpan(defaultDrawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        if (getIconGap(LiveVideoIconTextWidgetNode.this) > 0) {
                            // A ColorDrawable's default colour is transparent, so this span only
                            // reserves iconGap of horizontal space.
                            ColorDrawable gapDrawable = new ColorDrawable();
                            gapDrawable.setBounds(0, 0, getIconGap(LiveVideoIconTextWidgetNode.this), 2);
                            spannableString.setSpan(new CenterImageSpan(gapDrawable), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        textView.setText(spannableString);
                    }
                });
            }

            @Override
            public void onFailed(final Throwable throwable) {
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (LOAD_TOKENS.get(textView) != token) {
                            return;
                        }
                        // On failure the snapshot is restored as plain text with no icon, then the
                        // error message is logged.
                        textView.setText(str);
                        MilavanLog.i(TAG, throwable.getMessage());
                    }
                });
            }
        });
    }

    @Override
    public void a(Context context, View view, long l) {
        super.a(context, view, l);
    }

    @Override
    public void onMeasure(int i, int i1) {
        try {
            if (null != field) {
                // The cap is written only around this node's own measure pass.
                field.setInt(staticLayout, getMaxLines());
            }
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        }
        super.onMeasure(i, i1);
        try {
            // Resetting to Integer.MAX_VALUE afterwards stops the shared layout from carrying this
            // node's line cap into other DynamicLayout measurements.
            if (null != staticLayout && null != field) {
                field.setInt(staticLayout, Integer.MAX_VALUE);
            }
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void f(long propertyName, String propertyValue) {
        // Keys other than the URL go to super, so base string properties still apply.
        if (propertyName == URL_KEY) {
            this.iconUrl = propertyValue;
        } else {
            super.f(propertyName, propertyValue);
        }
    }

    @Override
    public void i(long propertyName, int propertyValue) {
        // Values are stored as given; the callback treats 0 or less as no gap or intrinsic size.
        if (propertyName == GAP_KEY) {
            this.iconGap = propertyValue;
        } else if (propertyName == HEIGHT_KEY) {
            this.iconHeight = propertyValue;
        } else if (propertyName == WIDTH_KEY) {
            this.iconWidth = propertyValue;
        } else {
            super.i(propertyName, propertyValue);
        }
    }

    public static class Builder implements IDXBuilderWidgetNode{
        @Override
        public DXWidgetNode build(Object o) {
            return new LiveVideoIconTextWidgetNode();
        }
    }
}
