/*
 * Answers the action named rtbTimeoutAction by publishing AdsUtil.getRtbRequestTimeout() under the
 * key rtbTimeout, keyed to the action's id. Any other action name gets no result, and onAction
 * returns false either way.
 */
package com.milavan.wireless.ads.component;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.component.IComponent;
import com.milavan.wireless.homepage.view.util.AdsUtil;

public class AdSplashConfigComponent implements IComponent{
    @Override
    public boolean onAction(ComponentAction action) {
        switch (action.getActionName()) {
            case "rtbTimeoutAction":
                ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.success("rtbTimeout", AdsUtil.getRtbRequestTimeout()));
                break;
        }
        return false;
    }

    @Override
    public String getName() {
        return "adSplashConfigComponent";
    }
}
