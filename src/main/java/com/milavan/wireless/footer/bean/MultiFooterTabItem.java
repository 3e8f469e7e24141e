package com.milavan.wireless.footer.bean;

import com.milavan.wireless.recommend.CNRecommendView;

import java.io.Serializable;

/**
 * One page of the footer's tab pager: which feed it shows, whether it is the selected one, and the
 * page the footer sits on. Handed to the page fragments in their arguments.
 */
public class MultiFooterTabItem implements Serializable {

    public enum FOOTER_TAB_TYPE {
        FEEDS,
        UGC,
        CONCERN
    }

    private FOOTER_TAB_TYPE type;
    private boolean selected;
    private CNRecommendView.PageSource pageSource;

    public MultiFooterTabItem(FOOTER_TAB_TYPE type, boolean selected, CNRecommendView.PageSource pageSource) {
        this.type = type;
        this.selected = selected;
        this.pageSource = pageSource;
    }

    public FOOTER_TAB_TYPE getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public CNRecommendView.PageSource getPageSource() {
        return pageSource;
    }
}
