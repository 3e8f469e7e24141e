package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.milavan.wireless.R;

import butterknife.ButterKnife;

import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;

/**
 * Binds each annotated view of the fragment by id, after the base binder; the three evaluate-type layouts call switchEvaluateType when clicked.
 */
public class CrowdSourceEvaluateFragment$$ViewBinder<T extends CrowdSourceEvaluateFragment> extends BaseFragment$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.crowdsource_evaluate_good_layout, "field 'mEvaluateGoodLayout'");
        target.mEvaluateGoodLayout = finder.castView(view, R.id.crowdsource_evaluate_good_layout, "field 'mEvaluateGoodLayout'");
        view = finder.findRequiredView(source, R.id.crowdsource_evaluate_general_layout, "field 'mEvaluateGeneralLayout'");
        target.mEvaluateGeneralLayout = finder.castView(view, R.id.crowdsource_evaluate_general_layout, "field 'mEvaluateGeneralLayout'");
        view = finder.findRequiredView(source, R.id.crowdsource_evaluate_bad_layout, "field 'mEvaluateBadLayout'");
        target.mEvaluateBadLayout = finder.castView(view, R.id.crowdsource_evaluate_bad_layout, "field 'mEvaluateBadLayout'");
        view = finder.findRequiredView(source, R.id.crowdsource_evaluate_good_image, "field 'mEvaluateGoodImage'");
        target.mEvaluateGoodImage = finder.castView(view, R.id.crowdsource_evaluate_good_image, "field 'mEvaluateGoodImage'");
        view = finder.findRequiredView(source, R.id.crowdsource_evaluate_good_textview, "field 'mEvaluateGoodText'");
        target.mEvaluateGoodText = finder.castView(view, R.id.crowdsource_evaluate_good_textview, "field 'mEvaluateGoodText'");
        view = finder.findRequiredView(source, R.id.crowdsource_evaluate_general_image, "field 'mEvaluateGeneralImage'");
        target.mEvaluateGeneralImage = finder.castView(view, R.id.crowdsource_evaluate_general_image, "field 'mEvaluateGeneralImage'");
        view = finder.findRequiredView(source, R.id.crowdsource_evaluate_general_textview, "field 'mEvaluateGeneralText'");
        target.mEvaluateGeneralText = finder.castView(view, R.id.crowdsource_evaluate_general_textview, "field 'mEvaluateGeneralText'");
        view = finder.findRequiredView(source, R.id.crowdsource_evaluate_bad_image, "field 'mEvaluateBadImage'");
        target.mEvaluateBadImage = finder.castView(view, R.id.crowdsource_evaluate_bad_image, "field 'mEvaluateBadImage'");
        view = finder.findRequiredView(source, R.id.crowdsource_evaluate_bad_textview, "field 'mEvaluateBadText'");
        target.mEvaluateBadText = finder.castView(view, R.id.crowdsource_evaluate_bad_textview, "field 'mEvaluateBadText'");
        view = finder.findRequiredView(source, R.id.crowdsource_evaluate_impress_tips_layout, "field 'mTipsLayout'");
        target.mTipsLayout = finder.castView(view, R.id.crowdsource_evaluate_impress_tips_layout, "field 'mTipsLayout'");
        view = finder.findRequiredView(source, R.id.crowdsource_evaluate_inviter_image, "field 'mHeadImageView'");
        target.mHeadImageView = finder.castView(view, R.id.crowdsource_evaluate_inviter_image, "field 'mHeadImageView'");
        view = finder.findRequiredView(source, R.id.crowdsource_evaluate_invitate_name, "field 'mInvitorName'");
        target.mInvitorName = finder.castView(view, R.id.crowdsource_evaluate_invitate_name, "field 'mInvitorName'");
        view = finder.findRequiredView(source, R.id.crowdsource_evaluate_loading_layout, "field 'loadingLayout'");
        target.loadingLayout = finder.castView(view, R.id.crowdsource_evaluate_loading_layout, "field 'loadingLayout'");
        view = finder.findRequiredView(source, R.id.crowdsource_evaluate_loading_text, "field 'loadErrorText'");
        target.loadErrorText = finder.castView(view, R.id.crowdsource_evaluate_loading_text, "field 'loadErrorText'");
        view = finder.findRequiredView(source, R.id.crowdsource_evaluate_loading_button, "field 'againButton'");
        target.againButton = finder.castView(view, R.id.crowdsource_evaluate_loading_button, "field 'againButton'");
        view = finder.findRequiredView(source, R.id.crowdsource_evaluate_loading_button_return, "field 'returnButton'");
        target.returnButton = finder.castView(view, R.id.crowdsource_evaluate_loading_button_return, "field 'returnButton'");
        view = finder.findRequiredView(source, R.id.crowdsource_evaluate_finish_layout, "field 'finishLayout'");
        target.finishLayout = finder.castView(view, R.id.crowdsource_evaluate_finish_layout, "field 'finishLayout'");
        view = finder.findRequiredView(source, R.id.crowdsource_evaluate_submit_button, "field 'mCommitButton'");
        target.mCommitButton = finder.castView(view, R.id.crowdsource_evaluate_submit_button, "field 'mCommitButton'");
        view = finder.findRequiredView(source, R.id.crowdsource_evaluate_finish, "field 'finishButton'");
        target.finishButton = finder.castView(view, R.id.crowdsource_evaluate_finish, "field 'finishButton'");
        ((View) finder.findRequiredView(source, R.id.crowdsource_evaluate_good_layout, "method 'switchEvaluateType'")).setOnClickListener(new CrowdSourceEvaluateFragment$$ViewBinder$1(this, target));
        ((View) finder.findRequiredView(source, R.id.crowdsource_evaluate_bad_layout, "method 'switchEvaluateType'")).setOnClickListener(new CrowdSourceEvaluateFragment$$ViewBinder$2(this, target));
        ((View) finder.findRequiredView(source, R.id.crowdsource_evaluate_general_layout, "method 'switchEvaluateType'")).setOnClickListener(new CrowdSourceEvaluateFragment$$ViewBinder$3(this, target));
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mEvaluateGoodLayout = null;
        target.mEvaluateGeneralLayout = null;
        target.mEvaluateBadLayout = null;
        target.mEvaluateGoodImage = null;
        target.mEvaluateGoodText = null;
        target.mEvaluateGeneralImage = null;
        target.mEvaluateGeneralText = null;
        target.mEvaluateBadImage = null;
        target.mEvaluateBadText = null;
        target.mTipsLayout = null;
        target.mHeadImageView = null;
        target.mInvitorName = null;
        target.loadingLayout = null;
        target.loadErrorText = null;
        target.againButton = null;
        target.returnButton = null;
        target.finishLayout = null;
        target.mCommitButton = null;
        target.finishButton = null;
    }
}
