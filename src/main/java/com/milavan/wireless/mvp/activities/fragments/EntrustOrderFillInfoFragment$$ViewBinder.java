package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.milavan.wireless.R;

import butterknife.ButterKnife;

import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;

/**
 * Binds each annotated view of the fragment by id, after the base binder; the four inputs call isShowCommitButton as their text changes.
 */
public class EntrustOrderFillInfoFragment$$ViewBinder<T extends EntrustOrderFillInfoFragment> extends BaseFragment$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.entrue_fill_info_name, "field 'mName'");
        target.mName = finder.castView(view, R.id.entrue_fill_info_name, "field 'mName'");
        view = finder.findRequiredView(source, R.id.entrue_fill_info_phone, "field 'mPhone'");
        target.mPhone = finder.castView(view, R.id.entrue_fill_info_phone, "field 'mPhone'");
        view = finder.findRequiredView(source, R.id.entrue_fill_info_address, "field 'mAdress'");
        target.mAdress = finder.castView(view, R.id.entrue_fill_info_address, "field 'mAdress'");
        view = finder.findRequiredView(source, R.id.entrust_fill_info_reward_edittext, "field 'mReward'");
        target.mReward = finder.castView(view, R.id.entrust_fill_info_reward_edittext, "field 'mReward'");
        view = finder.findRequiredView(source, R.id.fill_info_fragment_button, "field 'mCommitButton'");
        target.mCommitButton = finder.castView(view, R.id.fill_info_fragment_button, "field 'mCommitButton'");
        view = finder.findRequiredView(source, R.id.entrue_fill_info_layout, "field 'mTipsLayout'");
        target.mTipsLayout = finder.castView(view, R.id.entrue_fill_info_layout, "field 'mTipsLayout'");
        view = finder.findRequiredView(source, R.id.entrue_fill_info_male, "field 'mMaleRadioButton'");
        target.mMaleRadioButton = finder.castView(view, R.id.entrue_fill_info_male, "field 'mMaleRadioButton'");
        view = finder.findRequiredView(source, R.id.entrue_fill_info_female, "field 'mFemaleRadioButton'");
        target.mFemaleRadioButton = finder.castView(view, R.id.entrue_fill_info_female, "field 'mFemaleRadioButton'");
        view = finder.findRequiredView(source, R.id.entrue_fill_info_sex, "field 'mSexRadioGroup'");
        target.mSexRadioGroup = finder.castView(view, R.id.entrue_fill_info_sex, "field 'mSexRadioGroup'");
        view = finder.findRequiredView(source, R.id.entrust_fill_info_reward_layout, "field 'mRewardLayout'");
        target.mRewardLayout = finder.castView(view, R.id.entrust_fill_info_reward_layout, "field 'mRewardLayout'");
        ((TextView) finder.findRequiredView(source, R.id.entrust_fill_info_reward_edittext, "method 'isShowCommitButton'")).addTextChangedListener(new EntrustOrderFillInfoFragment$$ViewBinder$1(this, target));
        ((TextView) finder.findRequiredView(source, R.id.entrue_fill_info_name, "method 'isShowCommitButton'")).addTextChangedListener(new EntrustOrderFillInfoFragment$$ViewBinder$2(this, target));
        ((TextView) finder.findRequiredView(source, R.id.entrue_fill_info_phone, "method 'isShowCommitButton'")).addTextChangedListener(new EntrustOrderFillInfoFragment$$ViewBinder$3(this, target));
        ((TextView) finder.findRequiredView(source, R.id.entrue_fill_info_address, "method 'isShowCommitButton'")).addTextChangedListener(new EntrustOrderFillInfoFragment$$ViewBinder$4(this, target));
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mName = null;
        target.mPhone = null;
        target.mAdress = null;
        target.mReward = null;
        target.mCommitButton = null;
        target.mTipsLayout = null;
        target.mMaleRadioButton = null;
        target.mFemaleRadioButton = null;
        target.mSexRadioGroup = null;
        target.mRewardLayout = null;
    }
}
