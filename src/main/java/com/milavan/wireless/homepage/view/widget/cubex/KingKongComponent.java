/*
 * Supplies one home-page guide-mask piece. getView inflates the kingkong_guide layout, and the
 * four int getters return fixed placement values (anchor 4, fit position 32, x offset 0, y offset
 * 10) to whatever MaskComponent consumer lays the mask out. No state is kept, so the calls may
 * come in any order.
 */
package com.milavan.wireless.homepage.view.widget.cubex;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.guidemask.MaskComponent;

public class KingKongComponent implements MaskComponent {
    /**
     * When set, each method forwards its call and arguments to this object through ipc$dispatch
     * and returns that result instead of running its own body. While it is null, the instanceof
     * test fails and the local code runs.
     */
    public static transient volatile IpChange $ipChange;
    @Override
    public View getView(LayoutInflater infalter) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return (View) ipChange.ipc$dispatch("7fb2382", new Object[]{this, infalter});
        }
        LinearLayout view = (LinearLayout) infalter.inflate(R.layout.kingkong_guide,null);
        return view;
    }

    @Override
    public int getAnchor() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return ((Number)ipChange.ipc$dispatch("a0de9ca5", new Object[]{this})).intValue();
        }
        return 4;
    }

    @Override
    public int getFitPosition() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return ((Number)ipChange.ipc$dispatch("74e5819e", new Object[]{this})).intValue();
        }
        return 32;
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
