package com.milavan.wireless.footer.bean;

import com.milavan.wireless.recommend.CNRecommendView;

import java.io.Serializable;

/**
 * A tab of the recommendation footer: which kind of page it shows, whether it is the one selected
 * at first, and the page it sits on. Handed to the tab's fragment in its arguments.
 */
public class MultiFooterTabItem implements Serializable {

    public enum FOOTER_TAB_TYPE {
        FEEDS, UGC, CONCERN
    }

    private final FOOTER_TAB_TYPE type;
    private final boolean defaultSelected;
    private final CNRecommendView.PageSource pageSource;

    public MultiFooterTabItem(FOOTER_TAB_TYPE type, boolean defaultSelected, CNRecommendView.PageSource pageSource) {
        this.type = type;
        this.defaultSelected = defaultSelected;
        this.pageSource = pageSource;
    }

    public FOOTER_TAB_TYPE getType() {
        return type;
    }

    public CNRecommendView.PageSource getPageSource() {
        return pageSource;
    }
}
