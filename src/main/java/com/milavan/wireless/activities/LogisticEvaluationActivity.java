/*
 * Lets the user rate a delivery as good, so-so or not good, then submit the rating. onCreate sets
 * the title, preselects good, and copies the mail number, order code and company code and name
 * from the intent into mLogisticPackageItem. It then adds a company header fragment and attaches
 * the button listeners. execEvaluationAction shows a progress mask and calls the evaluation API.
 * The reply arrives in onEvent, which hides the mask and shows a toast. On success or "already
 * evaluated" it also posts EvaluatedEvent and closes.
 */
package com.milavan.wireless.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboFragmentActivity;
import com.milavan.wireless.activities.fragments.LogisticCompanyHeaderFragment;
import com.milavan.wireless.mtop.business.datamodel.TBLogisticPackageItem;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import unnamed.ConfirmClickListener;
import unnamed.EventBusHelper;
import unnamed.EvaluatedEvent;
import unnamed.EvaluationResultEvent;
import unnamed.GoodClickListener;
import unnamed.LogisticEvaluationApi;
import unnamed.NotGoodClickListener;
import unnamed.SoSoClickListener;
import unnamed.ToastUtils;

@ContentView(R.layout.logistic_evaluation_activity)
public class LogisticEvaluationActivity extends BaseRoboFragmentActivity {
	@InjectView(R.id.logistic_evaluation_activity_titleBarView)
    private TitleBarView mTitleBarView;
	
	@Inject
	private LogisticEvaluationApi mLogisticEvaluationAPI;
	
	/**
	 * 公司头Fragment.
	 */
	private LogisticCompanyHeaderFragment mCompanyHeaderFragment;
	
	/**
	 * Fragment管理器.
	 */
	private FragmentManager mFragmentManager;
	
	/**
     * 快递详情信息.
     */
	public TBLogisticPackageItem mLogisticPackageItem = new TBLogisticPackageItem();
	
	/**
     * 评价值.
     */
	private static final int EVALUATION_VALUE_GOOD = 1;
	private static final int EVALUATION_VALUE_SOSO = 2;
	private static final int EVALUATION_VALUE_NOT_GOOD = 3;
	/**
	 * Stays -1 only until initEvaluateButtons sets it to the good value, 1, during onCreate.
	 */
	public int mEvaluationValue = -1;

	@InjectView(R.id.eval_img_good)
    public ImageView mButtonGood;
	
	@InjectView(R.id.eval_img_soso)
    public ImageView mButtonSoSo;
	
	@InjectView(R.id.eval_img_not_good)
    public ImageView mButtonNotGood;
	
	@InjectView(R.id.evaluation_confirm)
    private LinearLayout btConfrimEvaluation;
	
	@Override
	protected void registeEventBus(boolean shouldRegiste) {
		// The event bus is always registered, so onEvent receives evaluation results whatever the
		// argument says.
		super.registeEventBus(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// initEvaluateButtons must run before initListener so the good button shows as selected
		// from the start.
		initTitleBar();
		
		initEvaluateButtons();
		
		//获得需要的数据
		getData();
		
		//初始化Fragment
		initFragment();
		
		//初始化监听
		initListener();
	}
	
    private void initTitleBar() {
    	mTitleBarView.setTitle(R.string.logistic_evaluation);
    	mTitleBarView.showBackButton(true);
    }
    
    private void initEvaluateButtons() {
    	mEvaluationValue = EVALUATION_VALUE_GOOD;
        mButtonGood.setImageResource(R.drawable.eval_good_sel);
        mButtonSoSo.setImageResource(R.drawable.eval_soso);
        mButtonNotGood.setImageResource(R.drawable.eval_not_good);
    }
    
    private void getData() {
    	// Keys missing from the extras leave the matching item fields null.
    	Bundle bundle = getIntent().getExtras();
    	mLogisticPackageItem.mailNo = bundle.getString("mail_number");
    	mLogisticPackageItem.orderCode = bundle.getString("order_code");
    	mLogisticPackageItem.partnerCode = bundle.getString("company_code");
    	mLogisticPackageItem.partnerName = bundle.getString("company_name");
    }
    
    /**
     * 初始化Fragment.
     */
	private void initFragment() {
		
		// Only a non-empty company name and mail number go to the header. The order code is not
		// passed.
		Bundle bundle = new Bundle();
		//公司名称
		if (!TextUtils.isEmpty(mLogisticPackageItem.partnerName)) {
			bundle.putString("company_name", mLogisticPackageItem.partnerName);
        }
		
		//物流单号
		if (!TextUtils.isEmpty(mLogisticPackageItem.mailNo)) {
			bundle.putString("mail_number", mLogisticPackageItem.mailNo);
        }

		mCompanyHeaderFragment = new LogisticCompanyHeaderFragment();
		mCompanyHeaderFragment.setArguments(bundle);
		mFragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.replace(R.id.logistic_evaluation_companyinfo_content,
				mCompanyHeaderFragment);
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 初始化监听.
	 */
	private void initListener() {
		mButtonGood.setOnClickListener(new GoodClickListener(this));
		mButtonSoSo.setOnClickListener(new SoSoClickListener(this));
		mButtonNotGood.setOnClickListener(new NotGoodClickListener(this));
		btConfrimEvaluation.setOnClickListener(new ConfirmClickListener(this));
	}
	
	/**
     * 执行评价操作.
     */
    public final void execEvaluationAction(final String mailNo,final int value,final String companyCode) {
    	// The mask stays up until onEvent receives the result and hides it.
    	showProgressMask(true);
    	mLogisticEvaluationAPI.evaluate(mailNo, value, companyCode);
    }
    
    /**
     * 处理评价结果.
     */
    public void onEvent(EvaluationResultEvent event) {
    	showProgressMask(false);
    	if(event.isSuccess()) {
			// Codes 1 (success) and 2 (already evaluated) both post EvaluatedEvent with the mail
			// number and company code, then close. Code 0 asks the user to retry. Any other code
			// only hides the mask.
			if(event.resultCode == 1) {
				ToastUtils.show(LogisticEvaluationActivity.this, "恭喜，评价成功");
				//发出评价状态更新事件
				EvaluatedEvent evaluatedEvent = new EvaluatedEvent(mLogisticPackageItem.mailNo,mLogisticPackageItem.partnerCode);
				EventBusHelper.getDefault().post(evaluatedEvent);
	    		LogisticEvaluationActivity.this.finish();
			} else if(event.resultCode == 0){
				ToastUtils.show(LogisticEvaluationActivity.this,"评价失败,请重新评价");
			}else if(event.resultCode == 2){
				ToastUtils.show(LogisticEvaluationActivity.this,"您已评价过了");
				
				//发出评价状态更新事件
				EvaluatedEvent evaluatedEvent = new EvaluatedEvent(mLogisticPackageItem.mailNo,mLogisticPackageItem.partnerCode);
				EventBusHelper.getDefault().post(evaluatedEvent);
				
				LogisticEvaluationActivity.this.finish();
			}
		} else {
			ToastUtils.show(LogisticEvaluationActivity.this,"评价失败");
		}
    
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	  /**
     * 显示或者隐藏进度条蒙版
     * 
     * @param show 是否显示
     */
	private void showProgressMask(boolean show) {
    	if (show) {
            mProgressDialog.show();
        } else {
            mProgressDialog.dismiss();
        }
	}
}
