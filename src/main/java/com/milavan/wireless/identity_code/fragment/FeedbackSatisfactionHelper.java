package com.milavan.wireless.identity_code.fragment;

import android.view.View;

import com.milavan.wireless.feedbackV2.FeedbackInlineCache;
import com.milavan.wireless.feedbackV2.FeedbackUTHelper;
import com.milavan.wireless.feedbackV2.base.IPageFinishListener;
import com.milavan.wireless.feedbackV2.component.satisfaction.SatisfactionViewForIdentifyCode;

/**
 * The inline satisfaction card of the identity code page: shows the survey that the feedback
 * manager holds for the page's position until it is answered or closed.
 */
public class FeedbackSatisfactionHelper {

    private static final String PAGE_NAME = "Page_CNIdentity_code";

    private final View container;
    private final SatisfactionViewForIdentifyCode satisfactionView;
    private FeedbackInlineCache inlineCache;
    private FeedbackUTHelper utHelper;
    private boolean closed;

    public FeedbackSatisfactionHelper(View container, SatisfactionViewForIdentifyCode satisfactionView) {
        this.container = container;
        this.satisfactionView = satisfactionView;
    }

    public void setPageFinishListener(IPageFinishListener listener) {
        if (satisfactionView != null) {
            satisfactionView.setPageFinishNotify(listener);
        }
    }

    public void setInlineCache(FeedbackInlineCache cache) {
        this.inlineCache = cache;
        this.utHelper = cache == null ? null : new FeedbackUTHelper(PAGE_NAME, "id_code", cache.accsData);
        refresh();
    }

    /** Shows the card while a survey is held, not yet answered and not closed; hides it otherwise. */
    public void refresh() {
        if (container == null) {
            return;
        }
        boolean show = !closed && inlineCache != null && !inlineCache.submitted && inlineCache.accsData != null
                && inlineCache.accsData.pages != null && !inlineCache.accsData.pages.isEmpty()
                && satisfactionView != null && satisfactionView.bindPage(inlineCache.accsData.pages.get(0));
        boolean wasShown = container.getVisibility() == View.VISIBLE;
        container.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show && !wasShown && utHelper != null) {
            utHelper.userTrackDisplay();
        }
    }

    public void userTrackClick() {
        if (utHelper != null) {
            utHelper.userTrackClick();
        }
    }

    public void close() {
        closed = true;
    }

    public void afterClose() {
        if (utHelper != null) {
            utHelper.userTrackClose();
        }
    }
}
