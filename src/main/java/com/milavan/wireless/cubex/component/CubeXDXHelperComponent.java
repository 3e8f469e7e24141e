package com.milavan.wireless.cubex.component;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.GuoguoActivityManager;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.IComponent;
import com.milavan.wireless.cubex.mvvm.view.CubeXActivity;
import com.milavan.wireless.cubex.mvvm.view.DefaultCubeXFragment;

/**
 * Lets DinamicX widgets redraw the card page they sit on: "refresh" renders the "data" param (the
 * page's cards as a JSON array) again on the CubeX page in front.
 */
public class CubeXDXHelperComponent implements IComponent {

    @Override
    public String getName() {
        return "CubeXDXHelperComponent";
    }

    @Override
    public boolean onAction(ComponentAction action) {
        if ("refresh".equals(action.getActionName())) {
            String data = action.getParamItem("data");
            Activity activity = GuoguoActivityManager.getInstance().getCurrentActivity();
            if (!TextUtils.isEmpty(data) && activity instanceof CubeXActivity) {
                DefaultCubeXFragment fragment = ((CubeXActivity) activity).getCurrentFragment();
                if (fragment != null && fragment.getCubeXEngine() != null) {
                    fragment.getCubeXEngine().setData(JSON.parseArray(data));
                }
            }
        }
        return false;
    }
}
