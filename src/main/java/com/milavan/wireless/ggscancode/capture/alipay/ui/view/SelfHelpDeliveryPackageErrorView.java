/*
 * Shows an error message with a retry control and passes retry taps on to a listener the caller
 * supplies. init inflates the layout and attaches a single click handler to the retry view at
 * construction. That handler reads the retryListener field at tap time, so setRetryListener may be
 * called at any point and a replacement takes effect on the next tap. setErrorMsg writes the
 * message text. Each method first defers to the static $ipChange hook when it is set.
 */
package com.milavan.wireless.ggscancode.capture.alipay.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;

public class SelfHelpDeliveryPackageErrorView extends LinearLayout {

    public static transient volatile IpChange $ipChange;

    private TextView errorMsgView;

    private TextView retryView;

    /**
     * Null until setRetryListener is called; retry taps before then do nothing.
     */
    private View.OnClickListener retryListener;

    public SelfHelpDeliveryPackageErrorView(Context context) {
        super(context);
        init();
    }

    public SelfHelpDeliveryPackageErrorView(Context context, @android.support.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelfHelpDeliveryPackageErrorView(Context context, @android.support.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fede197", new Object[]{this});
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.ggscan_self_help_delivery_package_error, this);

            errorMsgView = findViewById(R.id.tv_scan_error_msg);
            retryView = findViewById(R.id.tv_scan_error_retry);

            // Installed once and never replaced; changing what a retry does goes through
            // retryListener instead.
            retryView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    // $ipChange here resolves to the outer class's static field, so the same hook
                    // gates taps; the dispatched array holds the anonymous listener, not the view.
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    } else {
                        if (retryListener != null) {
                            retryListener.onClick(view);
                        }
                    }
                }
            });
        }
    }

    /**
     * Passing null disables retry handling while the click handler stays attached.
     */
    public void setRetryListener(View.OnClickListener retryListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e7d502d8", new Object[]{this, retryListener});
        } else {
            this.retryListener = retryListener;
        }
    }

    public void setErrorMsg(String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8f562541", new Object[]{this, errorMsg});
        } else {
            // A null message shows as empty text, since TextView treats null as an empty string.
            errorMsgView.setText(errorMsg);
        }
    }

    /**
     * Never returns: for any name it throws InstantReloadException with the name, its hashCode and
     * this class path.
     */
    public static Object ipc$super(SelfHelpDeliveryPackageErrorView view, String name, Object... args)
            throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()),
                "com/milavan/wireless/ggscancode/capture/alipay/ui/view/SelfHelpDeliveryPackageErrorView"));
    }
}
