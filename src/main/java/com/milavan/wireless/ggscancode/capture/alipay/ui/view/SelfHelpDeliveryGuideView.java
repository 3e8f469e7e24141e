/*
 * Shows a guide layout holding an animated loading image that callers turn on and off with
 * showLoadingView and hideLoadingView. Each constructor inflates the layout into this view and
 * looks up the image, so both toggles rely on init having stored it. The animation url is the
 * static one held by SelfHelpDeliveryPackageItemView, so the guide and the package items show the
 * same loader. Every method first checks the static $ipChange hook and, when one is set, hands the
 * call to it instead of running its own body.
 */
package com.milavan.wireless.ggscancode.capture.alipay.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;

public class SelfHelpDeliveryGuideView extends LinearLayout {

    /**
     * Static hook shared by all instances; when non-null, each method forwards its receiver and
     * arguments with an ipc$dispatch key and skips its local logic.
     */
    public static transient volatile IpChange $ipChange;

    private ImageView loadingGifView;

    public SelfHelpDeliveryGuideView(Context context) {
        super(context);
        init();
    }

    public SelfHelpDeliveryGuideView(Context context, @android.support.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelfHelpDeliveryGuideView(Context context, @android.support.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates with this as the parent so the layout's views become children here; loadingGifView
     * stays null if the hook takes the call instead.
     */
    private void init(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fede197", new Object[]{this});
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.ggscan_self_help_delivery_guide, this);

            loadingGifView = findViewById(R.id.loading_image_gif_view);
        }
    }

    public void showLoadingView(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c8f114b", new Object[]{this});
        } else {
            loadingGifView.setVisibility(View.VISIBLE);

            // Starts a new animated load on every call; hideLoadingView only changes visibility
            // and makes no loader call.
            ImageLoaderFacade.getInstance().loadAnimateImage(loadingGifView, SelfHelpDeliveryPackageItemView.loadingGifUrl);
        }
    }

    public void hideLoadingView(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a7409c66", new Object[]{this});
        } else {
            loadingGifView.setVisibility(View.GONE);
        }
    }

    /**
     * Never returns: for any name it throws InstantReloadException carrying the name, its hashCode
     * and this class path.
     */
    public static Object ipc$super(SelfHelpDeliveryGuideView view, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()),
                "com/milavan/wireless/ggscancode/capture/alipay/ui/view/SelfHelpDeliveryGuideView"));
    }
}
