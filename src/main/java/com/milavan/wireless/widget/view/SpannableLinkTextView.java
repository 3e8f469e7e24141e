/*
 * Styles part of the view's current text. Each setter copies getText() into a SpannableString and
 * finds the first occurrence of a given substring. It adds spans over that range (bold, color,
 * clickable) and sets the result back with LinkMovementMethod so clickable spans receive taps. A
 * tap goes to the router component, or, when mNoRouter is true, opens the url in a web view
 * activity with a plain ACTION_VIEW intent as fallback. Most methods first check the static
 * $ipChange hook; when it is set they hand their arguments to ipc$dispatch and return without
 * running their own body.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.component.ComponentAction;

/**
 * 带高亮和Spannable的TextView
 */
public class SpannableLinkTextView extends AppCompatTextView {

    /**
     * Static dispatch hook checked at the top of most methods, including the span callbacks; while
     * it is null each method runs its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Holds the last SpannableString a setter built from getText(). A setter replaces it before
     * its match checks, so it can change even when the setter then returns without touching the
     * displayed text.
     */
    private SpannableString mSpannableStr;
    /**
     * Highlight color for the single-substring setters, set from XML or setSpannableTextColor. It
     * is read when a span is created, so changing it later does not recolor spans that already
     * exist.
     */
    private int mSpannableTextColor;
    /**
     * 无需路由
     */
    private boolean mNoRouter = false;

    public SpannableLinkTextView(Context context) {
        this(context, null);
    }

    public SpannableLinkTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpannableLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the TextView constructor has applied android:text, so the XML highlight can
        // find its substring in getText().
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        IpChange ipChange$s = $ipChange;
        if (ipChange$s instanceof IpChange) {
            ipChange$s.ipc$dispatch("266d01bf", new Object[]{this, context, attrs});
            return;
        }
        // Reads the highlight substring, color (defaulting to the link color resource), url and
        // no-router flag from XML. With no spannableText attribute, setSpannableLinkText returns
        // at once and nothing is styled.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SpannableLinkTextView);
        String spannableText = ta.getString(R.styleable.SpannableLinkTextView_spannableText);
        mSpannableTextColor = ta.getColor(R.styleable.SpannableLinkTextView_spannableColor, context.getResources().getColor(R.color.cn_link_text_color));
        String url = ta.getString(R.styleable.SpannableLinkTextView_spannableLinkUrl);
        mNoRouter = ta.getBoolean(R.styleable.SpannableLinkTextView_spannableLinkNoRouter, false);
        setSpannableLinkText(spannableText, url);
        ta.recycle();
    }

    /**
     * 设置带高亮的文本
     */
    public void setSpannableText(CharSequence spannableText) {
        IpChange ipChange$s = $ipChange;
        if (ipChange$s instanceof IpChange) {
            ipChange$s.ipc$dispatch("e6cef74", new Object[]{this, spannableText});
            return;
        }
        // Same as a link with no url: the first match is colored but gets no click handling.
        setSpannableLinkText(spannableText, null);
    }

    /**
     * 设置加粗的文本
     */
    public void setBoldSpannableText(CharSequence spannableText) {
        IpChange ipChange$s = $ipChange;
        if (ipChange$s instanceof IpChange) {
            ipChange$s.ipc$dispatch("8081f6f", new Object[]{this, spannableText});
            return;
        }
        if (TextUtils.isEmpty(spannableText)) {
            return;
        }

        CharSequence text = getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // SpannableString copies the spans of a Spanned source, so spans added by earlier setters
        // survive this rebuild.
        mSpannableStr = new SpannableString(text);
        String content = text.toString();
        if (!content.contains(spannableText)) {
            return;
        }

        // Only the first occurrence is styled; for example, text "Agree to Terms" with "Terms"
        // gives start 9 and end 14.
        int start = content.indexOf(spannableText.toString());
        int end = start + spannableText.length();
        if (start < 0 || end > mSpannableStr.length()) {
            return;
        }
        mSpannableStr.setSpan(new StyleSpan(Typeface.BOLD), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(mSpannableStr);
        // setText does not install a movement method, so this keeps clickable spans carried over
        // from getText() tappable.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Makes the first match of spannableText clickable through the given listener and colors it
     * with mSpannableTextColor. A null listener leaves the range colored but inert, and any
     * exception the listener throws is swallowed.
     */
    public void setSpannableLinkTextWithListener(CharSequence spannableText,
                                                 final OnClickListener listener) {
        IpChange ipChange$s = $ipChange;
        if (ipChange$s instanceof IpChange) {
            ipChange$s.ipc$dispatch("afca0d71", new Object[]{this, spannableText, listener});
            return;
        }
        if (TextUtils.isEmpty(spannableText)) {
            return;
        }

        CharSequence text = getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        mSpannableStr = new SpannableString(text);
        String content = text.toString();
        if (!content.contains(spannableText)) {
            return;
        }

        int start = content.indexOf(spannableText.toString());
        int end = start + spannableText.length();
        if (start < 0 || end > mSpannableStr.length()) {
            return;
        }
        mSpannableStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                IpChange ipChange$s = $ipChange;
                if (ipChange$s instanceof IpChange) {
                    ipChange$s.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    return;
                }
                try {
                    if (listener != null) {
                        listener.onClick(view);
                    }
                } catch (Exception ignore) {

                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                IpChange ipChange$s = $ipChange;
                if (ipChange$s instanceof IpChange) {
                    ipChange$s.ipc$dispatch("c21f6b6b", new Object[]{this, paint});
                    return;
                }
                //设置显示文字无下划线
                paint.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the same range as the clickable span, so the range shows mSpannableTextColor
        // rather than the theme link color.
        mSpannableStr.setSpan(new ForegroundColorSpan(mSpannableTextColor), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(mSpannableStr);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Colors the first match of spannableText and, when url is non-empty, makes it open url on
     * tap. An empty spannableText, empty current text or no match leaves the view as it is.
     */
    public void setSpannableLinkText(CharSequence spannableText, final String url) {
        IpChange ipChange$s = $ipChange;
        if (ipChange$s instanceof IpChange) {
            ipChange$s.ipc$dispatch("3b282fd8", new Object[]{this, spannableText, url});
            return;
        }
        if (TextUtils.isEmpty(spannableText)) {
            return;
        }

        CharSequence text = getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        mSpannableStr = new SpannableString(text);
        String content = text.toString();
        if (!content.contains(spannableText)) {
            return;
        }

        // contains has already matched, so start is non-negative and end stays within the text;
        // this check only guards.
        int start = content.indexOf(spannableText.toString());
        int end = start + spannableText.length();
        if (start < 0 || end > mSpannableStr.length()) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            mSpannableStr.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    IpChange ipChange$s = $ipChange;
                    if (ipChange$s instanceof IpChange) {
                        ipChange$s.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                        return;
                    }
                    // mNoRouter is read at tap time, so calling setNoRouter after the span is
                    // built still changes where the click goes.
                    if (mNoRouter) {
                        try {
                            // Tries the web view first. If starting it throws, the error is logged
                            // and a generic ACTION_VIEW intent for the url is tried; a failure
                            // there is ignored.
                            GuoGuoPrivacyWebViewActivity.start(getContext(), url);
                        } catch (Exception ex) {
                            MilavanLog.e("SpannableLinkTextView", "打开WebView出错:" + ex.getMessage());
                            try {
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                getContext().startActivity(intent);
                            } catch (Exception ignore) {
                            }
                        }
                    } else {
                        router(url);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint paint) {
                    IpChange ipChange$s = $ipChange;
                    if (ipChange$s instanceof IpChange) {
                        ipChange$s.ipc$dispatch("c21f6b6b", new Object[]{this, paint});
                        return;
                    }
                    //设置显示文字无下划线
                    paint.setUnderlineText(false);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mSpannableStr.setSpan(new ForegroundColorSpan(mSpannableTextColor), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(mSpannableStr);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 开启列表高亮，list_size == url_size
     */
    public void setSpannableLinkTextArray(final CharSequence[] linkTexts, final String[] linkUrls) {
        IpChange ipChange$s = $ipChange;
        if (ipChange$s instanceof IpChange) {
            ipChange$s.ipc$dispatch("e3433283", new Object[]{this, linkTexts, linkUrls});
            return;
        }
        // Uses a fixed highlight color rather than mSpannableTextColor.
        setSpannableLinkTextArray(linkTexts, linkUrls, Color.parseColor("#24A3FF"));
    }

    /**
     * 设置高亮字体颜色
     */
    public void setSpannableTextColor(int textColor) {
        IpChange ipChange$s = $ipChange;
        if (ipChange$s instanceof IpChange) {
            ipChange$s.ipc$dispatch("c550ad82", new Object[]{this, new Integer(textColor)});
            return;
        }
        // Affects only spans created after this call, so call it before the setters whose color it
        // should change.
        mSpannableTextColor = textColor;
    }

    /**
     * Pairs linkTexts[i] with linkUrls[i]. Each non-empty text found in the current text gets
     * textColor on its first occurrence, plus a click handler when its url is non-empty. Null
     * arrays or arrays of different lengths leave the text unchanged, and empty or absent texts
     * are skipped. For example, {"Terms", "Privacy"} with {u1, ""} links Terms to u1 and only
     * colors Privacy.
     */
    public void setSpannableLinkTextArray(final CharSequence[] linkTexts,
                                          final String[] linkUrls, int textColor) {
        IpChange ipChange$s = $ipChange;
        if (ipChange$s instanceof IpChange) {
            ipChange$s.ipc$dispatch("852390e0",
                    new Object[]{this, linkTexts, linkUrls, new Integer(textColor)});
            return;
        }
        if (linkTexts == null || linkUrls == null || (linkTexts.length != linkUrls.length)) {
            return;
        }
        int size = linkTexts.length;

        CharSequence text = getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        mSpannableStr = new SpannableString(text);
        // content is taken once, so every entry is searched in the original text and duplicate
        // entries land on the same range, stacking spans there.
        String content = text.toString();

        for (int i = 0; i < size; i++) {
            CharSequence spannableText = linkTexts[i];
            if (TextUtils.isEmpty(spannableText) || !content.contains(spannableText)) {
                continue;
            }

            int start = content.indexOf(spannableText.toString());
            int end = start + spannableText.length();
            if (start < 0 || end > mSpannableStr.length()) {
                return;
            }

            final String url = linkUrls[i];
            if (!TextUtils.isEmpty(url)) {
                mSpannableStr.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        IpChange ipChange$s = $ipChange;
                        if (ipChange$s instanceof IpChange) {
                            ipChange$s.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                            return;
                        }
                        // With mNoRouter set, each entry opens its own url in the web view, with a
                        // plain intent as the fallback.
                        if (mNoRouter) {
                            try {
                                GuoGuoPrivacyWebViewActivity.start(getContext(), url);
                            } catch (Exception ex) {
                                MilavanLog.e("SpannableLinkTextView",
                                        "打开WebView出错:" + ex.getMessage());
                                try {
                                    Uri uri = Uri.parse(url);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    getContext().startActivity(intent);
                                } catch (Exception ignore) {
                                }
                            }
                        } else {
                            router(url);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint paint) {
                        IpChange ipChange$s = $ipChange;
                        if (ipChange$s instanceof IpChange) {
                            ipChange$s.ipc$dispatch("c21f6b6b", new Object[]{this, paint});
                            return;
                        }
                        //设置显示文字无下划线
                        paint.setUnderlineText(false);
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mSpannableStr.setSpan(new ForegroundColorSpan(textColor), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Set once after the loop, so all pairs appear together.
        setText(mSpannableStr);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 高亮部分不需要进行路由， false：进行路由 ；true：无需路由
     */
    public void setNoRouter(boolean noRouter) {
        IpChange ipChange$s = $ipChange;
        if (ipChange$s instanceof IpChange) {
            ipChange$s.ipc$dispatch("38eb97c1", new Object[]{this, new Boolean(noRouter)});
            return;
        }
        // Read by the click handlers when tapped, so it also applies to spans already built.
        mNoRouter = noRouter;
    }

    /**
     * 路由
     */
    private void router(String url) {

        IpChange ipChange$s = $ipChange;
        if (ipChange$s instanceof IpChange) {
            ipChange$s.ipc$dispatch("2300451a", new Object[]{this, url});
            return;
        }
        // Builds a "Router" action on "RouterComponent" with the view's context, an empty extras
        // Bundle and the url, then runs it. When the builder returns null, the tap only logs an
        // error.
        ComponentAction componentAction = ComponentAction.Companion.obtainBuilder("RouterComponent")
                .setActionName("Router")
                .addParam("context", getContext())
                .addParam("extras", new Bundle())
                .addParam("url", url).build();
        if (componentAction != null) {
            componentAction.doAction();
            return;
        }
        MilavanLog.e("SpannableLinkTextView", "SpannableLinkTextView router error component not found!!");
    }

    /**
     * Always throws, since this class forwards no superclass calls through the hook; the message
     * carries the method name and its hash code.
     */
    public static Object ipc$super(SpannableLinkTextView view, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/widget/view/SpannableLinkTextView"));
    }

}
