/*
 * Text widget node that can prefix its text with a remotely loaded icon, optionally followed by a
 * fixed gap, and can switch the typeface to semi-bold. Attributes arrive through i and f(long,
 * String) and are copied from an older node by a. cP uses reflection to get the StaticLayout
 * shared by DynamicLayout, so that onMeasure can cap its visible line count only while the
 * superclass measures. f(Context, View) sets the weight and then starts an asynchronous image
 * load. Its callbacks run on the UI thread and rebuild the text only if no later bind of the same
 * view has replaced the token kept in BIND_TOKENS.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.DynamicLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.taobao.milavan.logistic.util.FontStyleEnum;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.widget.view.CenterImageSpan;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class IconTextWidgetNode extends com.taobao.android.dinamicx.widget.y {

    public static final long ICON_TEXT_KEY = -4925262037051294872L;
    public static final long FONT_WEIGHT_KEY = 8573693284679585048L;
    public static final long ICON_SPACING_KEY = -8793255852568612344L;
    public static final long ICON_HEIGHT_KEY = 7735295455280851724L;
    public static final long ICON_URL_KEY = 4951885508200836195L;
    public static final long ICON_WIDTH_KEY = 2996192074059827378L;

    private static final String TAG = "IconTextView";

    public static final int WEIGHT_NORMAL = 400;
    public static final int WEIGHT_MEDIUM = 500;
    public static final int WEIGHT_SEMI_BOLD = 600;

    private int fontWeight;

    // 单位 px
    private int iconSpacing;
    private int iconHeight;
    private String iconUrl;
    private int iconWidth;

    private StaticLayout staticLayout = null;
    /**
     * Reflected handle to StaticLayout.mMaximumVisibleLineCount. It is set only when staticLayout
     * was found, so a non-null value implies staticLayout is non-null.
     */
    private Field field = null;

    /**
     * The latest bind token of each view, so an image callback from an earlier bind is ignored.
     */
    private static final Map<View, Object> BIND_TOKENS = Collections.synchronizedMap(new WeakHashMap<View, Object>());

    public static class IconTextNodeBuilder implements com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object tag) {
            return new IconTextWidgetNode();
        }
    }

    public IconTextWidgetNode() {
        super();
    }

    @Override
    public DXWidgetNode build(Object tag) {
        return new IconTextWidgetNode();
    }

    @Override
    public void a(DXWidgetNode oldWidgetNode, boolean isCreate) {
        // Only the five attributes are copied; staticLayout and field are not, so a node whose own
        // cP never ran measures without the line cap.
        if (oldWidgetNode instanceof IconTextWidgetNode) {
            super.a(oldWidgetNode, isCreate);
            this.fontWeight = ((IconTextWidgetNode) oldWidgetNode).fontWeight;
            this.iconSpacing = ((IconTextWidgetNode) oldWidgetNode).iconSpacing;
            this.iconHeight = ((IconTextWidgetNode) oldWidgetNode).iconHeight;
            this.iconUrl = ((IconTextWidgetNode) oldWidgetNode).iconUrl;
            this.iconWidth = ((IconTextWidgetNode) oldWidgetNode).iconWidth;
        }
    }

    @Override
    public View cP(Context context) {
        try {
            Field field = DynamicLayout.class.getDeclaredField("sStaticLayout");
            field.setAccessible(true);

            // sStaticLayout is static, so the object passed to get is ignored and the returned
            // layout is shared by every DynamicLayout.
            staticLayout = (StaticLayout) field.get(DynamicLayout.class);

            if (null != staticLayout) {
                this.field = StaticLayout.class.getDeclaredField("mMaximumVisibleLineCount");
                this.field.setAccessible(true);
            }
        } catch (IllegalAccessException e) {
            // Reflection failures are only printed; the fields keep what was found so far, and
            // onMeasure then skips the cap.
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return super.cP(context);
    }

    @Override
    public void f(final Context context, final View view) {
        super.f(context, view);
        if (!(view instanceof TextView)) {
            return;
        }
        final TextView textView = (TextView) view;

        // The plain text is read after the superclass binds it and is captured before the load
        // starts, so both callbacks rebuild from the same string.
        final String text = textView.getText().toString();
        // A fresh token is made per bind, and the callbacks compare it by identity, so a load
        // started by an earlier bind of a recycled view is dropped. The map holds views weakly, so
        // an entry goes once its view is collected.
        final Object bindToken = new Object();
        BIND_TOKENS.put(textView, bindToken);

        // Any positive fontWeight selects semi-bold here. Zero or a negative value leaves the
        // typeface unchanged, as does an API below 28, which lacks the weight overload of
        // Typeface.create.
        if (this.fontWeight > 0 && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Typeface old = textView.getTypeface();
            if (old == null) {
                old = Typeface.DEFAULT;
            }

            Typeface font = Typeface.create(old, toSystemWeight(WEIGHT_SEMI_BOLD), old.isItalic());
            textView.setTypeface(font);
        }

        // Without an icon URL, the captured text is set back as is and no load starts.
        if (TextUtils.isEmpty(this.iconUrl)) {
            textView.setText(text);
        } else {
            ImageLoaderFacade.getInstance().loadImage(iconUrl, new ILoadCallback() {

                @Override
                public void onCompleted(final Bitmap bitmap, String url) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked on the UI thread, just before the view is changed, against
                            // the token of the view's latest bind.
                            if (BIND_TOKENS.get(textView) != bindToken) {
                                return;
                            }
                            textView.setText("");

                            // Character 0 is a placeholder for the icon span. A second space at
                            // index 1 is added only for a positive iconSpacing, to hold the gap
                            // span.
                            StringBuilder sbText = new StringBuilder(" ");

                            if (IconTextWidgetNode.this.iconSpacing > 0) {
                                sbText.append(" ");
                            }

                            sbText.append(text);
                            SpannableString spannableStringBuilder = new SpannableString(sbText);

                            Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                            // Explicit sizes win over the drawable's own. With iconHeight 40,
                            // iconWidth 0 and an intrinsic size of 60x30, height is 40 and width
                            // is (int)(40 * (60 / 30.0)) = 80. With both at 0, the intrinsic 60x30
                            // is used.
                            int height = getIconHeight(IconTextWidgetNode.this) > 0 ? getIconHeight(IconTextWidgetNode.this) : drawable.getIntrinsicHeight();
                            drawable.setBounds(0, 0,
                                    getIconWidth(IconTextWidgetNode.this) > 0 ? getIconWidth(IconTextWidgetNode.this)
                                            : (int) (height * (drawable.getIntrinsicWidth() * 1.0f / drawable.getIntrinsicHeight())),
                                    height);

                            spannableStringBuilder.setSpan(new CenterImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            if (IconTextWidgetNode.this.iconSpacing > 0) {
                                Drawable layoutDrawable = new ColorDrawable();
                                // An empty ColorDrawable is transparent, so this span only
                                // reserves iconSpacing pixels of width beside the icon.
                                layoutDrawable.setBounds(0, 0, IconTextWidgetNode.this.iconSpacing, 2);
                                spannableStringBuilder.setSpan(new CenterImageSpan(layoutDrawable), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                            textView.setText(spannableStringBuilder);
                        }
                    });
                }

                @Override
                public void onFailed(final Throwable throwable) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (BIND_TOKENS.get(textView) != bindToken) {
                                return;
                            }
                            // On failure, the captured plain text is set again and only the
                            // throwable's message is logged.
                            textView.setText(text);
                            MilavanLog.i(TAG, throwable.getMessage());
                        }
                    });
                }
            });
        }
    }

    /**
     * Maps the 400, 500 and 600 constants to FontStyleEnum weights; any other value, such as 700,
     * gets the normal weight.
     */
    public static int toSystemWeight(int weight) {
        switch (weight) {
            case WEIGHT_NORMAL:
                return FontStyleEnum.NORMAL.getWeight();
            case WEIGHT_MEDIUM:
                return FontStyleEnum.MEDIUM.getWeight();
            case WEIGHT_SEMI_BOLD:
                return FontStyleEnum.SEMI_BOLD.getWeight();
            default:
                return FontStyleEnum.NORMAL.getWeight();
        }
    }

    @Override
    public void a(Context context, View view, long index) {
        super.a(context, view, index);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // The cap applies only around the superclass measure. The shared layout gets this
            // node's getMaxLines, then is set back to Integer.MAX_VALUE afterwards, so other
            // DynamicLayout measures see no cap.
            if (null != this.field) {
                this.field.setInt(staticLayout, getMaxLines());
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        try {
            if (null != this.staticLayout && null != this.field) {
                this.field.setInt(this.staticLayout, Integer.MAX_VALUE);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void f(long index, String value) {
        // Only the icon URL string is kept here; other string keys go to the superclass.
        if (index == ICON_URL_KEY) {
            this.iconUrl = value;
        } else {
            super.f(index, value);
        }
    }

    @Override
    public void i(long index, int value) {
        // The four icon and weight keys are kept here and never reach the superclass; other keys
        // fall through.
        if (index == FONT_WEIGHT_KEY) {
            this.fontWeight = value;
        } else if (index == ICON_SPACING_KEY) {
            this.iconSpacing = value;
        } else if (index == ICON_HEIGHT_KEY) { // 7735295455280851724
            this.iconHeight = value;
        } else if (index == ICON_WIDTH_KEY) { // 2996192074059827378
            this.iconWidth = value;
        }  else {
            super.i(index, value);
        }
    }


    public static int getIconSpacing(IconTextWidgetNode node) {
        return node.iconSpacing;
    }

    public static int getIconHeight(IconTextWidgetNode node) {
        return node.iconHeight;
    }

    public static int getIconWidth(IconTextWidgetNode node) {
        return node.iconWidth;
    }
}
