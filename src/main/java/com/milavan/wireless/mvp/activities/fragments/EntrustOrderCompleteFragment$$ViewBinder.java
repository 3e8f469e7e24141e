/*
 * Binds the completed-order fragment's views for ButterKnife. bind first lets the base-fragment
 * binder fill its own fields. It then looks up each of the seventeen widgets by resource id in
 * source and assigns it, cast to the field's declared type, into the target fragment. unbind
 * reverses this: it delegates to the base binder first, then sets every field it bound back to
 * null. Both methods write the fragment's fields directly, so those fields must stay non-private,
 * live in this package, and match the ids used here.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;
import com.pnf.dex2jar0;

public class EntrustOrderCompleteFragment$$ViewBinder<T extends EntrustOrderCompleteFragment> extends BaseFragment$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        dex2jar0.b(dex2jar0.a()?1:0);
        // Runs the base binder before this fragment's own lookups, so inherited view fields are
        // set first.
        super.bind(finder, target, source);

        // One View variable is reused for every lookup, and each findRequiredView is paired with a
        // castView on the same id.
        View view;
        // findRequiredView throws, naming the quoted field, when the id is absent from source, so
        // each of these views must exist in the inflated layout. castView then converts the view
        // to the field's type, so a layout widget of a different type also fails here.
        view = finder.findRequiredView(source, R.id.entrust_order_complete_head_imageview, "field 'mHeadImageView'");
        target.mHeadImageView = finder.castView(view, R.id.entrust_order_complete_head_imageview, "field 'mHeadImageView'");
        view = finder.findRequiredView(source, R.id.entrust_order_complete_name, "field 'mIntrustName'");
        target.mIntrustName = finder.castView(view, R.id.entrust_order_complete_name, "field 'mIntrustName'");
        view = finder.findRequiredView(source, R.id.entrust_order_complete_good_evaluate_num, "field 'mGoodEvaluateNum'");
        target.mGoodEvaluateNum = finder.castView(view, R.id.entrust_order_complete_good_evaluate_num, "field 'mGoodEvaluateNum'");
        view = finder.findRequiredView(source, R.id.entrust_order_complete_student_num, "field 'mIntrustStudentNum'");
        target.mIntrustStudentNum = finder.castView(view, R.id.entrust_order_complete_student_num, "field 'mIntrustStudentNum'");
        view = finder.findRequiredView(source, R.id.entrust_order_complete_reward, "field 'mReward'");
        target.mReward = finder.castView(view, R.id.entrust_order_complete_reward, "field 'mReward'");
        view = finder.findRequiredView(source, R.id.entrust_order_complete_time, "field 'mTime'");
        target.mTime = finder.castView(view, R.id.entrust_order_complete_time, "field 'mTime'");
        view = finder.findRequiredView(source, R.id.entrust_order_complete_switch_bottom_button, "field 'mButton'");
        target.mButton = finder.castView(view, R.id.entrust_order_complete_switch_bottom_button, "field 'mButton'");
        view = finder.findRequiredView(source, R.id.entrust_order_complete_call_layout, "field 'mCallLayout'");
        target.mCallLayout = finder.castView(view, R.id.entrust_order_complete_call_layout, "field 'mCallLayout'");
        view = finder.findRequiredView(source, R.id.entrust_order_complete_loading, "field 'mLoadingView'");
        target.mLoadingView = finder.castView(view, R.id.entrust_order_complete_loading, "field 'mLoadingView'");
        view = finder.findRequiredView(source, R.id.entrust_order_complete_message_layout, "field 'mMessageLayout'");
        target.mMessageLayout = finder.castView(view, R.id.entrust_order_complete_message_layout, "field 'mMessageLayout'");
        view = finder.findRequiredView(source, R.id.entrust_order_complete_evaluate_type_image, "field 'mTypeImage'");
        target.mTypeImage = finder.castView(view, R.id.entrust_order_complete_evaluate_type_image, "field 'mTypeImage'");
        view = finder.findRequiredView(source, R.id.entrust_order_complete_evaluate_type_text, "field 'mTypeText'");
        target.mTypeText = finder.castView(view, R.id.entrust_order_complete_evaluate_type_text, "field 'mTypeText'");
        view = finder.findRequiredView(source, R.id.entrust_order_complete_tips_layout, "field 'mTipsLayout'");
        target.mTipsLayout = finder.castView(view, R.id.entrust_order_complete_tips_layout, "field 'mTipsLayout'");
        view = finder.findRequiredView(source, R.id.entrust_order_complete_time_unit, "field 'mTimeUnit'");
        target.mTimeUnit = finder.castView(view, R.id.entrust_order_complete_time_unit, "field 'mTimeUnit'");
        // mTitleLayout is the banner container and mTitleLayoutText its text; the fragment shows
        // and hides the container, not the text.
        view = finder.findRequiredView(source, R.id.entrust_order_complete_title, "field 'mTitleLayout'");
        target.mTitleLayout = finder.castView(view, R.id.entrust_order_complete_title, "field 'mTitleLayout'");
        view = finder.findRequiredView(source, R.id.entrust_order_complete_title_text, "field 'mTitleLayoutText'");
        target.mTitleLayoutText = finder.castView(view, R.id.entrust_order_complete_title_text, "field 'mTitleLayoutText'");
        view = finder.findRequiredView(source, R.id.entrust_order_complete_close_title_button, "field 'mCloseTitleButton'");
        target.mCloseTitleButton = finder.castView(view, R.id.entrust_order_complete_close_title_button, "field 'mCloseTitleButton'");
    }

    @Override
    public void unbind(T target) {
        // Base fields are cleared first. Then each field bound above is set to null so the
        // fragment stops referring to the destroyed view hierarchy; this list must mirror bind
        // exactly.
        super.unbind(target);
        target.mHeadImageView = null;
        target.mIntrustName = null;
        target.mGoodEvaluateNum = null;
        target.mIntrustStudentNum = null;
        target.mReward = null;
        target.mTime = null;
        target.mButton = null;
        target.mCallLayout = null;
        target.mLoadingView = null;
        target.mMessageLayout = null;
        target.mTypeImage = null;
        target.mTypeText = null;
        target.mTipsLayout = null;
        target.mTimeUnit = null;
        target.mTitleLayout = null;
        target.mTitleLayoutText = null;
        target.mCloseTitleButton = null;
    }
}
