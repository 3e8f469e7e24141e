/*
 * Creates and binds "Text" views. Annotated setters map node attributes onto a WVCTextView's text,
 * typeface, size, spacing, color and paint flags. bindData lets the base class apply every
 * attribute first, then measures the bound text and passes the size to the WVCTextViewNode for
 * layout. An "iconfont" value waits in the view's tag until "value" is set; setText then loads the
 * text through IconFontLoader on the UI thread.
 */
package android.taobao.windvane.wvc.viewmanager;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.wvc.WVCRenderEngine;
import android.taobao.windvane.wvc.WVThreadUtil;
import android.taobao.windvane.wvc.csslayout.WVCCSSNode;
import android.taobao.windvane.wvc.parse.node.WVCTextViewNode;
import android.taobao.windvane.wvc.view.WVCTextView;
import android.taobao.windvane.wvc.viewmanager.prop.WVCColorSetter;
import android.taobao.windvane.wvc.viewmanager.prop.WVCMetricsSetter;
import android.taobao.windvane.wvc.viewmanager.prop.WVCProperty;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import unnamed.IconFontLoader;

class WVCTextViewManager extends WVCViewManager<WVCTextView> {
    
	private static final String MONOSPACE = "monospace";
	private static final String SERIF = "serif";
	private static final String SANS_SERIF = "sans-serif";
	/**
	 * 1 << 29 is 536870912, which fits in the size bits of a MeasureSpec and acts as an
	 * effectively unbounded height limit.
	 */
	private static final int MAX_SIZE = 1 << 29;
	 /**
	  * Holds the loader built by the most recent start call; the posted UI-thread task reads this
	  * field to do the load.
	  */
	 IconFontLoader iconFontLoader;

    @Override
    public WVCTextView createViewInstance(Context context, WVCCSSNode node, WVCRenderEngine engine) {
        WVCTextView textView = new WVCTextView(context, engine);
        // With focus off, including in touch mode, a first tap goes straight to the click listener
        // instead of being used to take focus.
        textView.setFocusable(false);
        textView.setFocusableInTouchMode(false);
        return textView;
    }

    @Override
    public String getName() {
        return "Text";
    }

    @Override
    public void bindData(WVCTextView view, WVCCSSNode node) {
        // Runs every attribute setter first, so the text and typeface measured below are the ones
        // just bound.
        super.bindData(view, node);
        // measure with the exact text width and a bounded height, without font padding
        view.setIncludeFontPadding(false);
        Paint paint = view.getPaint();
        CharSequence text = view.getText();

        // The width is the text's painted width rounded up to an int, for example 57.2 becomes 58,
        // and empty text gives 0. The height may grow up to MAX_SIZE.
        view.measure(View.MeasureSpec.makeMeasureSpec((int) Math.ceil(paint.measureText(TextUtils.isEmpty(text) ? "" : text.toString())), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(MAX_SIZE, View.MeasureSpec.AT_MOST));
        ((WVCTextViewNode) node).setTextViewLayout(view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @WVCProperty(name = "value")
    public void setText(WVCTextView view, String string) {
        // the tag holds the icon font set through "iconfont"
        if (view.getTag() != null) {
            // The tag is checked when "value" is handled, so an "iconfont" attribute takes effect
            // only if it was bound before "value".
            start(view, (String) view.getTag(), string);
        } else {
            view.setText(string);
        }
    }

    private void start(final TextView view, final String url, final String text) {
        iconFontLoader = new IconFontLoader.Builder(view.getContext())
                .build();

        // The worker thread does no loading itself; both the load and the view update happen in
        // the task it posts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //添加runnable到主线程
                WVThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //设置字体
                        iconFontLoader.load(url, text).into(view);
                    }
                });
            }
        }).start();
    }

    @WVCProperty(name = "iconfont")
    public void seticonfont(WVCTextView view, CharSequence text) {
        // Stored in the tag for setText, which reads it back as a String.
        view.setTag(text);
    }

    @WVCProperty(name = "fontSize", type = WVCMetricsSetter.class)
    public void setTextSize(WVCTextView view, float size) {
        // TextView.setTextSize(float) reads the value in scaled pixels (sp), after any conversion
        // done by WVCMetricsSetter.
        view.setTextSize(size);
    }

    @WVCProperty(name = "lineHeight", type = WVCMetricsSetter.class)
    public void setLineHeight(WVCTextView view, float lineHeight) {
        // The value becomes extra spacing added to each line while the current multiplier is kept,
        // so it is not an absolute line height.
        view.setLineSpacing(lineHeight, view.getLineSpacingMultiplier());

    }

    @WVCProperty(name = "color", type = WVCColorSetter.class)
    public void setFontColor(WVCTextView view, int color) {
        view.setTextColor(color);
    }


    @WVCProperty(name = "fontWeight")
    public void setfontWeight(WVCTextView view, String fontWeight) {
        // Any value containing "bold", such as "bold" or "bolder", makes the current typeface
        // bold; every other value resets to Typeface.DEFAULT, which also drops a family or italic
        // set earlier.
        if (fontWeight.contains("bold")) {
            TaoLog.d("setfontWeight", fontWeight);
            view.setTypeface(Typeface.create(view.getTypeface(), Typeface.BOLD));
        } else {
            view.setTypeface(Typeface.DEFAULT);
        }
    }

    @WVCProperty(name = "fontFamily")
    public void setfontFamily(WVCTextView view, String fontFamily) {
        view.getTypeface();
        // "sans-serif" must be tested before "serif" because it contains "serif", which would
        // otherwise select SERIF. Each branch keeps the current style, or NORMAL if there is no
        // typeface, and an unmatched family leaves the typeface unchanged.
        if (fontFamily.contains(SANS_SERIF)) {
            view.setTypeface(Typeface.create(Typeface.SANS_SERIF, view.getTypeface() == null ? Typeface.NORMAL : view.getTypeface().getStyle()));
        } else if (fontFamily.contains(SERIF)) {
            view.setTypeface(Typeface.create(Typeface.SERIF, view.getTypeface() == null ? Typeface.NORMAL : view.getTypeface().getStyle()));
        } else if (fontFamily.contains(MONOSPACE)) {
            view.setTypeface(Typeface.create(Typeface.MONOSPACE, view.getTypeface() == null ? Typeface.NORMAL : view.getTypeface().getStyle()));
        }
    }

    @WVCProperty(name = "fontStyle")
    public void setfontStyle(WVCTextView view, String fontStyle) {
        // Only italic is handled, and it switches to the default family with italic style; other
        // values change nothing.
        if (fontStyle.contains("italic")) {
            view.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
        }
    }

    @WVCProperty(name = "textDecorationLine")
    public void setTextDecoration(WVCTextView view, String decorline) {
        TaoLog.d("setTextDecoration", decorline);
        // Flags are OR-ed in, so "underline line-through" sets both, and a decoration that is
        // absent is not cleared here.
        if (decorline.contains("underline")) {
            int flag = view.getPaint().getFlags();
            view.getPaint().setFlags(flag | Paint.UNDERLINE_TEXT_FLAG);
        }
        if (decorline.contains("line-through")) {
            int flag = view.getPaint().getFlags();
            view.getPaint().setFlags(flag | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
