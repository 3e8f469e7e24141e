/*
 * Click handler for the not-good icon: it records score 3 on the activity, shows the selected
 * image on that icon and restores the plain images on the other two, so only one icon looks
 * chosen.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;

import com.milavan.wireless.R;
import com.pnf.dex2jar0;

class LogisticEvaluationActivity$3 implements View.OnClickListener {
    final LogisticEvaluationActivity activity;

    LogisticEvaluationActivity$3(LogisticEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        this.activity.mEvaluationValue = 3;
        this.activity.mButtonGood.setImageResource(R.drawable.eval_good);
        this.activity.mButtonSoSo.setImageResource(R.drawable.eval_soso);
        this.activity.mButtonNotGood.setImageResource(R.drawable.eval_not_good_sel);
    }
}
