/*
 * Binds the five views of the evaluation screen. bind runs the base binder first, then looks up
 * each required id in the source and casts it to its field type: a LinearLayout confirm control,
 * the title bar and three ImageView rating icons. unbind resets the same five fields to null after
 * the base fields.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity$$ViewBinder;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.pnf.dex2jar0;

public class LogisticEvaluationActivity$$ViewBinder<T extends LogisticEvaluationActivity> extends BaseFragmentActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    super.bind(finder, target, source);

    View view;
    // Each lookup throws if its id is missing, naming the field in the message, so every one of
    // these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.evaluation_confirm, "field 'btConfrimEvaluation'");
    target.btConfrimEvaluation = finder.<LinearLayout>castView(view, R.id.evaluation_confirm, "field 'btConfrimEvaluation'");
    view = finder.findRequiredView(source, R.id.logistic_evaluation_activity_titleBarView, "field 'mTitleBarView'");
    target.mTitleBarView = finder.<TitleBarView>castView(view, R.id.logistic_evaluation_activity_titleBarView, "field 'mTitleBarView'");
    view = finder.findRequiredView(source, R.id.eval_img_good, "field 'mButtonGood'");
    target.mButtonGood = finder.<ImageView>castView(view, R.id.eval_img_good, "field 'mButtonGood'");
    view = finder.findRequiredView(source, R.id.eval_img_soso, "field 'mButtonSoSo'");
    target.mButtonSoSo = finder.<ImageView>castView(view, R.id.eval_img_soso, "field 'mButtonSoSo'");
    view = finder.findRequiredView(source, R.id.eval_img_not_good, "field 'mButtonNotGood'");
    target.mButtonNotGood = finder.<ImageView>castView(view, R.id.eval_img_not_good, "field 'mButtonNotGood'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields drops the references so the views are not held after unbinding.
    target.btConfrimEvaluation = null;
    target.mTitleBarView = null;
    target.mButtonGood = null;
    target.mButtonSoSo = null;
    target.mButtonNotGood = null;
  }
}
