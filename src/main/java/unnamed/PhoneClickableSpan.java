/*
 * Clickable span for a phone number in text: it draws the text bold in a color resource,
 * optionally underlined, and forwards clicks to an optional listener.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.ColorRes;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 电话点击事件（修改字体颜色、通知点击监听）
 *
 */
public class PhoneClickableSpan extends ClickableSpan {

    private Context context;
    private String phoneNumber;
    /**
     * textColor
     */
    private int textColor;
    /**
     * 是否要下划线
     */
    private boolean underlined = true;

    private Listener listener;

    /**
     * textColor is a color resource id, not a color value, and it is resolved each time the span
     * is drawn.
     */
    public PhoneClickableSpan(Context context, String phoneNumber, @ColorRes int textColor, boolean underlined, Listener listener) {
        this.context = context;
        this.phoneNumber = phoneNumber;
        this.textColor = textColor;
        this.underlined = underlined;
        this.listener = listener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        try {
            // If the id cannot be resolved, the paint keeps its current color; underline and bold
            // are still applied.
            ds.setColor(context.getResources().getColor(textColor));
        }catch (Resources.NotFoundException e){

        }
        ds.setUnderlineText(underlined);
        ds.setFakeBoldText(true);
    }

    @Override
    public void onClick(View arg0) {
        // With no listener a click does nothing; onClicked receives no arguments, so the number is
        // not passed along.
        if (listener != null) {
            listener.onClicked();
        }
    }

    public static interface Listener {
        public void onClicked();
    }
}
