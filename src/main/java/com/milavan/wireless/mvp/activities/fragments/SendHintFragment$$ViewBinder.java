/*
 * Binds the three step labels and the hint container from the send-hint layout into the fragment's
 * fields, after the base binder has bound its own. Each view is looked up as required and cast to
 * its field's type, so a missing id fails at bind time. unbind lets the base clear its fields
 * first, then nulls all four; after that, hideSendHint finds a null container and does nothing.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;
import com.pnf.dex2jar0;

public class SendHintFragment$$ViewBinder<T extends SendHintFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    dex2jar0.b(dex2jar0.a()?1:0);
    super.bind(finder, target, source);
    View view;
    view = (View) finder.findRequiredView(source, R.id.send_hit_step_one, "field 'mStepOneTextView'");
    target.mStepOneTextView = finder.castView(view, R.id.send_hit_step_one, "field 'mStepOneTextView'");
    view = (View) finder.findRequiredView(source, R.id.send_hit_step_two, "field 'mStepTwoTextView'");
    target.mStepTwoTextView = finder.castView(view, R.id.send_hit_step_two, "field 'mStepTwoTextView'");
    view = (View) finder.findRequiredView(source, R.id.send_hit_step_three, "field 'mStepThreeTextView'");
    target.mStepThreeTextView = finder.castView(view, R.id.send_hit_step_three, "field 'mStepThreeTextView'");
    view = (View) finder.findRequiredView(source, R.id.linearLayout_send_hint_container, "field 'mSendHintContainer'");
    target.mSendHintContainer = finder.castView(view, R.id.linearLayout_send_hint_container, "field 'mSendHintContainer'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.mStepOneTextView = null;
    target.mStepTwoTextView = null;
    target.mStepThreeTextView = null;
    target.mSendHintContainer = null;
  }
}
