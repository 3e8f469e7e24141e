/*
 * Styles a span of text as a bold link and reports taps to a listener. updateDrawState sets the
 * color and optionally an underline, and onClick calls SpanClickListener.spanClick when a listener
 * was given.
 */
package com.milavan.wireless.homepage.view.util;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.ColorRes;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class LinkClickableSpan extends ClickableSpan {

    public static transient volatile IpChange $ipChange;
    private String phoneNumber;
    private Context context;
    /**
     * A color resource id, not a color value; it is resolved through context every time the span
     * is drawn.
     */
    private int textColor;
    /**
     * The initializer is always overwritten by the constructor's argument.
     */
    private boolean underlineText = true;
    private SpanClickListener clickListener;

    public LinkClickableSpan(Context context, String phoneNumber, @ColorRes int textColor,
                             boolean underlineText, SpanClickListener clickListener) {
        this.context = context;
        this.phoneNumber = phoneNumber;
        this.textColor = textColor;
        this.underlineText = underlineText;
        this.clickListener = clickListener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("c21f6b6b", new Object[]{this, ds});
        } else {
            // If the resource id is not found, the exception is swallowed and the paint keeps
            // whatever color it already had, while underline and bold still apply.
            try {
                ds.setColor(context.getResources().getColor(textColor));
            }catch (Resources.NotFoundException ex){}
            ds.setUnderlineText(underlineText);
            // Bold is forced on every draw, whatever the constructor arguments were.
            ds.setFakeBoldText(true);
        }
    }

    @Override
    public void onClick(View widget) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("8dfcefe2", new Object[]{this, widget});
        } else {
            // A null listener makes taps a no-op; the span does not open anything itself.
            if (clickListener != null) {
                clickListener.spanClick();
            }
        }
    }

    // Patch entry point for super calls; no super method can be dispatched here.
    public static Object ipc$super(LinkClickableSpan span, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/homepage/view/util/LinkClickableSpan"));
    }

    public interface SpanClickListener {
        void spanClick();
    }
}
