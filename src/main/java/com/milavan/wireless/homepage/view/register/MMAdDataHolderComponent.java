/*
 * Runs when a component action is received: it always prepares the splash through MmSplashUtil,
 * and for the "preload" action also tells AdDataHolder to preload.
 */
package com.milavan.wireless.homepage.view.register;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.IComponent;
import com.milavan.wireless.homepage.view.util.MmSplashUtil;
import com.milavan.wireless.homepage.view.util.AdDataHolder;

public class MMAdDataHolderComponent implements IComponent{
    public static transient volatile IpChange $ipChange;

    @Override
    public boolean onAction(ComponentAction cn){
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&(ipChange instanceof IpChange)) {
            return((Boolean) ipChange.ipc$dispatch("dd305c16", new Object[]{this, cn})).booleanValue();
        }
        MmSplashUtil.getInstance().prepareSplash();
        if ("preload".equals(cn.getActionName())) {
            AdDataHolder.getInstance().preload();
        }
        // Returns false for every action, including "preload".
        return false;
    }

    @Override
    public String getName(){
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&(ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("7c09e698", new Object[]{this});
        }
        // Fixed name under which the component identifies itself, matching the class name.
        return "MMAdDataHolderComponent";
    }
}
