/*
 * Draws a five-star rating from a numeric string, using image views built once in the constructor.
 * setScore fills whole stars from the integer part, capped at five, and marks the next star as
 * half when any fraction remains.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.milavan.wireless.R;
import com.milavan.wireless.utils.DensityUtil;
import java.util.ArrayList;

public class LogisticDetailCardRatingBar extends LinearLayout {

    private static final int NUMBER = 5;
    private ArrayList<ImageView> imageViewArrayList = new ArrayList<>();

    public LogisticDetailCardRatingBar(Context context) {
        this(context, null);
    }

    public LogisticDetailCardRatingBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailCardRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        for (int i= 0;i<NUMBER;i++) {
            // Each star is 10dp square, with a 3dp gap before every star except the first.
            LayoutParams layoutParams = new LayoutParams(DensityUtil.dip2px(getContext(), 10), DensityUtil.dip2px(getContext(), 10));
            ImageView bar = new ImageView(getContext());
            bar.setImageResource(R.drawable.logistic_detail_card_ratingbar_progress);
            if (i != 0){
                layoutParams.leftMargin = DensityUtil.dip2px(getContext(), 3);
            }
            addView(bar, layoutParams);
            imageViewArrayList.add(bar);
        }
    }

    /**
     * Throws on a non-numeric string, which the card panel catches. For example, "3.4" gives three
     * full stars, a half fourth star and an empty fifth; "7" gives five full stars and no half.
     */
    public void setScore (String scoreStr) {
        double score = Double.parseDouble(scoreStr);
        int scoreInt = (int) score;
        if (scoreInt > 5){
            scoreInt = 5;
        }
        for (int i = 0;i < NUMBER;i++){
            if (i < scoreInt){
                imageViewArrayList.get(i).setImageResource(R.drawable.logistic_detail_card_ratingbar_progress);
            }else {
                imageViewArrayList.get(i).setImageResource(R.drawable.logistic_detail_card_ratingbar_background);
            }
        }
        double missScore = score - scoreInt;
        // Any fraction of at least 0.00001 counts as a half star, so "4.05" still shows a half
        // fifth star. The NUMBER check stops a half star from being placed past the last view when
        // the score reaches five.
        if (missScore >= 0.00001 && scoreInt != NUMBER){
            imageViewArrayList.get(scoreInt).setImageResource(R.drawable.logistic_detail_card_ratingbar_half);
        }
    }
}
