/*
 * Click handler for the good icon: it records score 1 on the activity, shows the selected image on
 * that icon and restores the plain images on the other two, so only one icon looks chosen.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;

import com.milavan.wireless.R;
import com.pnf.dex2jar0;

class LogisticEvaluationActivity$1 implements View.OnClickListener {
    final LogisticEvaluationActivity activity;

    LogisticEvaluationActivity$1(LogisticEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        this.activity.mEvaluationValue = 1;
        this.activity.mButtonGood.setImageResource(R.drawable.eval_good_sel);
        this.activity.mButtonSoSo.setImageResource(R.drawable.eval_soso);
        this.activity.mButtonNotGood.setImageResource(R.drawable.eval_not_good);
    }
}
