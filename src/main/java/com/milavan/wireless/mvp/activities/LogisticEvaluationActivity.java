/*
 * Lets the user rate a logistics delivery as good, so-so or not good and submit the rating.
 * onCreate binds the views, connects the LogisticEvaluationPresenter, preselects good, builds the
 * package item from the intent extras, shows a company header fragment and attaches the four click
 * listeners. The listener classes write the chosen score into mEvaluationValue and swap the icon
 * images. Confirming calls execEvaluationAction, which shows the progress mask and hands the score
 * to the presenter. The presenter reports back through showToast and finishView.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.fragments.LogisticCompanyHeaderFragment;
import com.milavan.wireless.mvp.presenter.LogisticEvaluationPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ILogisticEvaluationView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.ToastUtil;
import com.pnf.dex2jar0;

public class LogisticEvaluationActivity extends BaseFragmentActivity implements ILogisticEvaluationView {

    @Bind(R.id.evaluation_confirm)
    LinearLayout btConfrimEvaluation;
    @Bind(R.id.logistic_evaluation_activity_titleBarView)
    TitleBarView mTitleBarView;
    @Bind(R.id.eval_img_good)
    ImageView mButtonGood;
    @Bind(R.id.eval_img_soso)
    ImageView mButtonSoSo;
    @Bind(R.id.eval_img_not_good)
    ImageView mButtonNotGood;

    private LogisticCompanyHeaderFragment mCompanyHeaderFragment;

    private FragmentManager mFragmentManager;

    /**
     * Created along with the activity, so it already exists when onCreate wires it to this view
     * with setView.
     */
    private LogisticEvaluationPresenter mPresenter = new LogisticEvaluationPresenter();

    /**
     * These are the scores stored in mEvaluationValue; the listener classes write the same numbers
     * as literals, so changing one set means changing both.
     */
    private static final int EVALUATION_VALUE_GOOD = 1;
    private static final int EVALUATION_VALUE_SOSO = 2;
    private static final int EVALUATION_VALUE_NOT_GOOD = 3;

    /**
     * Package-private so the listener classes can read and write it; -1 means nothing is chosen,
     * but initEvaluateButtons replaces it with good during onCreate.
     */
    int mEvaluationValue = -1;//Default eval value -1

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.logistic_evaluation_activity);

        ButterKnife.bind(this);

        mPresenter.setView(this);

        needRegisteSticky = true;

        initTitleBar();

        initEvaluateButtons();

        // getData must run before initFragment, because initFragment reads the package item that
        // the presenter builds from these extras.
        getData();

        initFragment();

        initListener();
    }

    private void initTitleBar(){
        mTitleBarView.updateTitle(R.string.logistic_evaluation);
        mTitleBarView.hiddenRightButton(true);
    }

    private void initEvaluateButtons(){
        mEvaluationValue = EVALUATION_VALUE_GOOD;//Default value :good
        mButtonGood.setImageResource(R.drawable.eval_good_sel);
        mButtonSoSo.setImageResource(R.drawable.eval_soso);
        mButtonNotGood.setImageResource(R.drawable.eval_not_good);
    }

    private void getData(){
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Bundle logisticPackageParams = getIntent().getExtras();

        // With no extras, initLogisticPackageItem is not called at all.
        if(logisticPackageParams != null){
            String mailNum = logisticPackageParams.getString("mail_number");
            String orderCode = logisticPackageParams.getString("order_code");
            String companyCode = logisticPackageParams.getString("company_code");
            String companyName = logisticPackageParams.getString("company_name");

            //initialize logistic info object
            mPresenter.initLogisticPackageItem(mailNum, orderCode, companyCode, companyName);
        }
    }


    private void initFragment(){
        Bundle logisticPackage = new Bundle();

        // Only a non-empty name and number are copied, so the header fragment gets a missing key
        // rather than an empty one; TextUtils.isEmpty treats null as empty.
        if(!TextUtils.isEmpty(mPresenter.getmLogisticPackageItem().partnerName))logisticPackage.putString("company_name", mPresenter.getmLogisticPackageItem().partnerName);
        if(!TextUtils.isEmpty(mPresenter.getmLogisticPackageItem().mailNo))logisticPackage.putString("mail_number", mPresenter.getmLogisticPackageItem().mailNo);

        mCompanyHeaderFragment = new LogisticCompanyHeaderFragment();
        mCompanyHeaderFragment.setArguments(logisticPackage);

        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.logistic_evaluation_companyinfo_content, mCompanyHeaderFragment);
        mFragmentTransaction.commitAllowingStateLoss();
    }

    private void initListener(){
        mButtonGood.setOnClickListener(new LogisticEvaluationActivity$1(this));
        mButtonSoSo.setOnClickListener(new LogisticEvaluationActivity$2(this));
        mButtonNotGood.setOnClickListener(new LogisticEvaluationActivity$3(this));
        btConfrimEvaluation.setOnClickListener(new LogisticEvaluationActivity$4(this));
    }

    /**
     * Reached only from the confirm listener, with a score of 1, 2 or 3 written by the icon
     * listeners.
     */
    final void execEvaluationAction(int score, String comment){
        showProgressMask(true);
        mPresenter.evaluationLogistic(score, comment);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showToast(String msg) {
       ToastUtil.show(LogisticEvaluationActivity.this, msg);
    }

    @Override
    public void finishView() {
        LogisticEvaluationActivity.this.finish();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }
}
