/*
 * Click handler for the confirm control. While the activity's score is still -1 it only shows a
 * toast asking for a satisfaction choice. Otherwise it sends the score with a fixed comment text
 * through execEvaluationAction.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;

import com.milavan.wireless.utils.ToastUtil;
import com.pnf.dex2jar0;

class LogisticEvaluationActivity$4 implements View.OnClickListener {
    final LogisticEvaluationActivity activity;

    LogisticEvaluationActivity$4(LogisticEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if(this.activity.mEvaluationValue == -1){
            ToastUtil.show(this.activity.getApplicationContext(), "请选择满意度");
        }else {
            //发送评价请求
            this.activity.execEvaluationAction(this.activity.mEvaluationValue, "来自示例应用android的评价");
        }

    }
}
