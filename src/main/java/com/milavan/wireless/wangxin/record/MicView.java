/*
 * Shows a microphone volume level by choosing one of seven drawables from an integer rate. Every
 * constructor calls init, which sets the stored rate to 0.5 but leaves the image unchanged until
 * updateVolumRate runs.
 */
package com.milavan.wireless.wangxin.record;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.milavan.wireless.R;

public class MicView extends ImageView{

    public MicView(Context context) {
        super(context);

        init();
    }

    public MicView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public MicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private int[] resArray = new int[]{
        R.drawable.im_wxvolume_0,
        R.drawable.im_wxvolume_1,
        R.drawable.im_wxvolume_2,
        R.drawable.im_wxvolume_3,
        R.drawable.im_wxvolume_4,
        R.drawable.im_wxvolume_5,
        R.drawable.im_wxvolume_6
    };
    private double volumRate;
    private void init(){
        volumRate = 0.5;
    }

    public void toggleRecord(){

    }


    public void updateVolumRate(int rate){
        rate = (rate<0)?0:rate;
        rate = (rate>10)?10:rate;
        // The rate is first clamped to 0..10, then capped at 6, the last index of resArray. So 8
        // shows index 6, 3 shows index 3, and -2 shows index 0.
        volumRate = rate>resArray.length-1?resArray.length-1:(double)rate;
        MicView.this.setImageResource(resArray[(int)volumRate]);
    }
}
