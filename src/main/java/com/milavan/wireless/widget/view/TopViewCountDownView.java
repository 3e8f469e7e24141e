/*
 * A FrameLayout that layers a 36 by 15 dp drawable background under a centered, white, 11sp
 * TextView whose text starts as "8 s". The children are built once in the constructor, and
 * setDateText replaces the text afterwards.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.utils.DensityUtil;

public class TopViewCountDownView extends FrameLayout {

    /**
     * When set, the guarded methods hand their calls to ipc$dispatch instead of running their own
     * bodies.
     */
    public static  transient volatile IpChange $ipChange;

    private final String TAG = TopViewCountDownView.class.getSimpleName();

    private TextView countdownText;
    private Context mContext;

    public TopViewCountDownView(Context context) {
        this(context, null);
    }

    /**
     * Logs at error level on every construction, then builds the children.
     */
    public TopViewCountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        mContext = context;
        Log.e(TAG, "TopViewCountDownView initView");
        initView();
    }

    private void initView(){
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        // The background is added first so that the text view, added after it, draws on top.
        ImageView backgroundView = new ImageView(mContext);
        backgroundView.setBackgroundResource(R.drawable.homepage_topview_countdown_bg);
        FrameLayout.LayoutParams backLayoutParams = new LayoutParams(DensityUtil.dp2px(getContext(), 36F), DensityUtil.dp2px(getContext(), 15F));
        addView(backgroundView, backLayoutParams);

        // No layout params are passed, so FrameLayout's default makes the text view fill the
        // frame, and CENTER gravity places the text in the middle.
        countdownText = new TextView(mContext);
        countdownText.setGravity(Gravity.CENTER);
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        countdownText.setTextColor(Color.parseColor("#FFFFFF"));
        countdownText.setText("8 s");
        addView(countdownText);
    }

    public void setDateText(String text){
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a5b0cf4e", new Object[]{this, text});
            return;
        }
        // The null check guards calls made before initView has created the text view.
        if(countdownText != null){
            countdownText.setText(text);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("60eb4d95", new Object[]{this});
            return;
        }
        // Only delegates to super.
        super.onAttachedToWindow();
    }

    /**
     * Same hash-code routing as the other view, here for onAttachedToWindow only.
     */
    public static Object ipc$super(TopViewCountDownView view, String name, Object... args) throws InstantReloadException {
        switch(name.hashCode()) {
            case 1626033557:
                view.super$onAttachedToWindow();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{name, Integer.valueOf(name.hashCode()), "com/milavan/wireless/widget/view/TopViewCountDownView"}));
        }
    }

    private void super$onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
