/*
 * A clickable span that paints its text fake-bold in a color looked up from a resource id,
 * underlines it if asked, and passes clicks to an optional listener.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.ColorRes;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ColoredClickableSpan extends ClickableSpan {
    private Context context;
    private String phoneNumber;
    private int textColor;
    private boolean underlineEnabled = true;
    private ClickListener clickListener;

    public interface ClickListener{

        public void onSpanClick();
    }

    public ColoredClickableSpan(Context context, String phoneNumber, @ColorRes int textColorResId, boolean underLine, ClickListener clickListener) {
        super();
        this.context = context;
        this.phoneNumber = phoneNumber;
        // Holds a color resource id, not a color value; updateDrawState resolves it on each draw.
        this.textColor = textColorResId;
        this.underlineEnabled = underLine;
        this.clickListener = clickListener;
    }

    @Override
    public void updateDrawState(final TextPaint ds) {
        try {
            // A missing resource is ignored, leaving the paint's current color.
            ds.setColor(context.getResources().getColor(textColor));
        } catch (Resources.NotFoundException e) {
        }
        ds.setUnderlineText(underlineEnabled);
        ds.setFakeBoldText(true);
    }

    @Override
    public void onClick(View arg0) {
        // With no listener, a click does nothing.
        if (clickListener != null) {
            clickListener.onSpanClick();
        }
    }
}
