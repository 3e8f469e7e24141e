/*
 * Supplies the mmc_guide piece of the home-page guide mask. getView inflates that layout, and the
 * getters return fixed placement values (anchor 2, fit position 32, x offset 0, y offset 10), with
 * no state kept between calls.
 */
package com.milavan.wireless.homepage.view.widget.cubex;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.guidemask.MaskComponent;

public class MMCComponent implements MaskComponent {
    /**
     * A non-null value takes over every method below through ipc$dispatch, passing the same
     * arguments.
     */
    public static transient volatile IpChange $ipChange;
    @Override
    public View getView(LayoutInflater infalter) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return (View) ipChange.ipc$dispatch("7fb2382", new Object[]{this, infalter});
        }
        // Inflating with a null parent leaves the root's layout_ attributes unapplied until a
        // caller attaches it. The cast throws ClassCastException unless the layout root is a
        // LinearLayout.
        LinearLayout view = (LinearLayout) infalter.inflate(R.layout.mmc_guide,null);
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
