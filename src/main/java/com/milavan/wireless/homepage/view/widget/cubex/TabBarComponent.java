/*
 * Supplies the tab-bar piece of the home-page guide mask. getView inflates tabbar_guide and
 * stretches its guide_tabbar_layout to the screen width before returning it, while the getters
 * return fixed placement values (anchor 2, fit position 64, x offset 0, y offset 10).
 */
package com.milavan.wireless.homepage.view.widget.cubex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.utils.SystemUtil;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.guidemask.MaskComponent;

public class TabBarComponent implements MaskComponent {
    /**
     * When set, this object answers each call below through ipc$dispatch and the local body is
     * skipped.
     */
    public static transient volatile IpChange $ipChange;
    @Override
    public View getView(LayoutInflater infalter) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return (View) ipChange.ipc$dispatch("7fb2382", new Object[]{this, infalter});
        }
        // No parent is passed, so the root's own layout_ attributes are not applied here.
        LinearLayout view = (LinearLayout) infalter.inflate(R.layout.tabbar_guide,null);
        LinearLayout lFooterContentLayout = (LinearLayout) view.findViewById(R.id.guide_tabbar_layout);
        // Replaces the inner layout's XML params with wrap-content height and a fixed pixel width
        // equal to the screen width, read through the application instance rather than the
        // inflater's context.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SystemUtil.getScreenWidth(MilavanApplication.getInstance()),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lFooterContentLayout.setLayoutParams(params);
        return view;
    }

    @Override
    public int getAnchor() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return ((Number)ipChange.ipc$dispatch("a0de9ca5", new Object[]{this})).intValue();
        }
        return 2;
    }

    @Override
    public int getFitPosition() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return ((Number)ipChange.ipc$dispatch("74e5819e", new Object[]{this})).intValue();
        }
        return 64;
    }

    @Override
    public int getXOffset() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return ((Number)ipChange.ipc$dispatch("f4ee54ef", new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override
    public int getYOffset() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return ((Number)ipChange.ipc$dispatch("89d307b0", new Object[]{this})).intValue();
        }
        return 10;
    }
}
