/*
 * Base for Pri actions that sorts the current page into a string tag for subclasses.
 */
package com.alibaba.triver.kit.widget.action;

import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.model.FrameType;
import com.alibaba.triver.kit.api.widget.Action;
import com.alibaba.triver.kit.api.widget.action.IHomeAction;

public abstract class PriAction extends Action {
    /**
     * Returns "" for a null page or a non-Pri frame type. Otherwise a home page gives "index", a
     * non-null home action gives "reflux", and anything else gives "subpage".
     */
    protected String getPageType(Page page, IHomeAction iHomeAction) {
        if (page == null || !FrameType.isPriType(page.getApp().getFrameType())) {
            return "";
        }
        if (page.isHomePage()) {
            return "index";
        }
        if (iHomeAction != null) {
            return "reflux";
        }
        return "subpage";
    }
}
