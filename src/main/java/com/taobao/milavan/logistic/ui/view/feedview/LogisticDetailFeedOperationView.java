/*
 * A LinearLayout that inflates its own operation layout and exposes setters for the button's text,
 * a highlighted look and a left-side icon. Each constructor calls initView first, so the button
 * and area fields are set before any setter can run. Highlighting only ever adds the special
 * background and white text. Passing false leaves the current look as it is.
 */
package com.taobao.milavan.logistic.ui.view.feedview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;

public class LogisticDetailFeedOperationView extends LinearLayout {
    /**
     * Static hook field shared by the class. When it holds an IpChange, each method hands its
     * receiver and arguments to ipc$dispatch and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    private TextView button;
    /**
     * Container whose background is swapped when the view is highlighted.
     */
    private ViewGroup mOperationArea;

    public LogisticDetailFeedOperationView(Context context) {
        super(context);
        initView(context);
    }

    public LogisticDetailFeedOperationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LogisticDetailFeedOperationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f359fd6c", new Object[]{this, context});
            return;
        }
        // Inflating with this as the parent attaches the layout as children, so the lookups below
        // find them. Each setter later dereferences these fields, which needs the layout to
        // contain both ids.
        View root = LayoutInflater.from(context).inflate(R.layout.logistic_detail_feed_opteration_view_1, this);
        this.button = (TextView) root.findViewById(R.id.logistic_detail_feed_operation_button);
        this.mOperationArea = (ViewGroup) root.findViewById(R.id.logistic_detail_feed_operation_area);
    }

    public void setContent(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("52a9c508", new Object[]{this, text});
            return;
        }
        this.button.setText(text);
    }

    public void setHighLight(boolean highLight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The primitive flag is boxed so it can travel in the Object[] argument list.
            ipChange.ipc$dispatch("4956141b", new Object[]{this, new Boolean(highLight)});
        } else if (highLight) {
            this.mOperationArea.setBackgroundResource(R.drawable.logistic_detail_feeds_operation_view_background);
            // -1 is the ARGB int 0xFFFFFFFF, opaque white.
            this.button.setTextColor(-1);
        }
    }

    public void setLeftDrawable(Drawable drawable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d08c3872", new Object[]{this, drawable});
            return;
        }
        // setCompoundDrawables draws nothing for a drawable without bounds, so bounds are set from
        // its minimum size first. A null drawable throws a NullPointerException at this call.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.button.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Never resolves a call. It always throws InstantReloadException, and the message carries the
     * requested name and its hash code.
     */
    public static Object ipc$super(LogisticDetailFeedOperationView view, String name, Object... args)
            throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()),
                "com/taobao/milavan/logistic/ui/view/feedview/LogisticDetailFeedOperationView"));
    }
}
