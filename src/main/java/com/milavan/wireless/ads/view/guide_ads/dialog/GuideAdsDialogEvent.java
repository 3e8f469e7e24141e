package com.milavan.wireless.ads.view.guide_ads.dialog;

/**
 * Posted when the guide ads dialog shows or goes away, so the home tab can hold its own guide
 * until the dialog is gone.
 */
public class GuideAdsDialogEvent {

    private final boolean showing;

    public GuideAdsDialogEvent(boolean showing) {
        this.showing = showing;
    }

    public boolean isShowing() {
        return showing;
    }
}
