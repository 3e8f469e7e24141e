/*
 * Collects receiver and sender details for a package order and hands them to the host activity.
 * Seven inputs each get a text watcher, and every edit re-runs refreshNextStepButtonStatus, which
 * enables the next-step button only when the agreement box is checked and all seven inputs are
 * non-empty. Sender name and phone are saved per user id in shared preferences by cacheInfoForNext
 * and read back by autoCompleteInfo; if nothing was saved, a user-info query is made and its
 * CNUserDTO event fills the sender fields. A UserAddressEvent fills the receiver fields, and
 * saveReceiverInfo and saveSenderInfo pass the entered values to a SendPackageActivity host.
 */
package com.milavan.wireless.activities.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.SendPackageActivity;
import com.milavan.wireless.activities.base.BaseRoboFragment;
import com.milavan.wireless.custom.view.CityPicker;
import com.milavan.wireless.mtop.datamodel.CNUserDTO;
import com.milavan.wireless.mtop.business.datamodel.ReceiverInfo;
import com.milavan.wireless.mtop.business.datamodel.SenderInfo;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mtop.business.datamodel.UserAddressInfoData;
import com.milavan.wireless.utils.uikit.CheckableTextView;
import com.google.inject.Inject;

import roboguice.inject.InjectView;

import unnamed.ChkAgreeClickListener;
import unnamed.CityPickedListener;
import unnamed.ChooseExistAddressListener;
import unnamed.ReceiverAreaClickListener;
import unnamed.NextStepClickListener;
import unnamed.DeclarationClickListener;
import unnamed.QueryUserInfoAPI;
import unnamed.UserAddressEvent;
import unnamed.LoginManager;
import com.milavan.wireless.utils.SharedPreUtils;
import unnamed.AddressUtils;
import unnamed.ToastUtils;

public class SendPackageFillReceiverInfoFragment extends BaseRoboFragment{

    private static final String SERVICE_DECLARATION_URL = "http://www.market.example/declaration/wxfwsm.php";
    
	@Inject
	public SharedPreUtils mSharedPreUtils;

	@InjectView(R.id.sender_service_receiver_subtitle1)
	private View mSubtitle;
	
    @InjectView(R.id.sender_service_receiver_root_view)
    private RelativeLayout rootView;
    
	@InjectView(R.id.sender_service_choose_exsit_address)
	private View mChooseExistAddress;
	
	@InjectView(R.id.sender_service_receiver_name)
	private EditText mReceiverName;
	
	@InjectView(R.id.sender_service_receiver_phone)
	public EditText mReceiverPhone;
	
	@InjectView(R.id.sender_service_receiver_area)
    public TextView mReceiverArea;
	
	@InjectView(R.id.sender_service_receiver_citypicker)
	public CityPicker mCityPicker;
	
	@InjectView(R.id.sender_service_receiver_area_id)
    public TextView mReceiverAreaId;
	
	@InjectView(R.id.sender_service_receiver_area_detail)
	private EditText mReceiverAreaDetail;
	
	@InjectView(R.id.sender_service_receiver_goods_type)
	private EditText mReceiverGoodsType;

	@InjectView(R.id.sender_service_sender_name)
	private EditText mSenderName;
	
	@InjectView(R.id.sender_service_sender_phone)
	public EditText mSenderPhone;
	
	@InjectView(R.id.chk_agree)
	public CheckableTextView mChkAgree;
	
	@InjectView(R.id.declaration_btn)
	private Button declarationBtn;
	
	@InjectView(R.id.sender_service_receiver_next_step)
	private Button mNextStep;
	
	/**
	 * Host activity, set in onAttach and cleared in onDetach; confirmOrder falls back to a toast
	 * while it is null.
	 */
	private OnConfirmOrderListener mListener;
	
	@Inject
	private QueryUserInfoAPI queryUserInfoAPI;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.sender_service_receiver_info_fragment, container,false);
		
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);	
		
		System.out.println("onViewCreated");
		
		// The agreement box starts checked, set before any listener is attached.
		mChkAgree.setChecked(true);
		mChkAgree.setOnClickListener(new ChkAgreeClickListener(this));
	
		initCityPicker();
		initListener();		
		// Runs after initListener, so sender text restored here passes through the text watchers
		// and refreshes the next-step button.
		autoCompleteInfo();
	}
	
	private void initCityPicker()
	{
		mCityPicker.setCityPickerListener(new CityPickedListener(this));
	}

	private void initListener(){
		mChooseExistAddress.setOnClickListener(new ChooseExistAddressListener(this));
		
		mReceiverArea.setOnClickListener(new ReceiverAreaClickListener(this));
		
		// One local watcher class, with a separate instance per field; only afterTextChanged does
		// any work.
		class RefreshTextWatcher implements TextWatcher {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				refreshNextStepButtonStatus();
			}
		};

		mReceiverName.addTextChangedListener(new RefreshTextWatcher());
		mReceiverPhone.addTextChangedListener(new RefreshTextWatcher());
		mReceiverArea.addTextChangedListener(new RefreshTextWatcher());
		mReceiverAreaDetail.addTextChangedListener(new RefreshTextWatcher());
		mReceiverGoodsType.addTextChangedListener(new RefreshTextWatcher());
		mSenderName.addTextChangedListener(new RefreshTextWatcher());
		mSenderPhone.addTextChangedListener(new RefreshTextWatcher());
		
		mNextStep.setOnClickListener(new NextStepClickListener(this));
		
		declarationBtn.setOnClickListener(new DeclarationClickListener(this));
	}

	
	/**
	 * Keys are the fixed prefix plus the user id, e.g. user id 42 gives key_sender_name42 and
	 * key_sender_phone42, so each logged-in user gets their own saved sender; autoCompleteInfo
	 * reads the same keys.
	 */
	public final void cacheInfoForNext(){
		String userId = LoginManager.getInstance().getUserId();
		String keyForSenderName = "key_sender_name" + userId;
		mSharedPreUtils.saveString(keyForSenderName, mSenderName.getText().toString());
		
		String keyForSenderPhone = "key_sender_phone" + userId;
		mSharedPreUtils.saveString(keyForSenderPhone, mSenderPhone.getText().toString());
	}
	
	/**
	 * With no listener, as after onDetach, the order is not confirmed and a failure toast built
	 * from the default failure string is shown instead.
	 */
	public final void confirmOrder(){
		if(mListener != null){
			mListener.onOrderConfirm();
		}else{
			String title  = getResources().getString(R.string.send_package_order_failure_default) + "界面发出错误";
			ToastUtils.show(getActivity() , title);
		}
	}
	
	/**
	 * Fills the receiver fields from a chosen address, overwriting what was typed; a null address
	 * info leaves the form untouched. The area id goes into its own view so saveReceiverInfo can
	 * read it back.
	 */
	public void onEvent(UserAddressEvent userAddressEvent){
		UserAddressInfoData userAddressInfoData = userAddressEvent.getAddressInfo();
		
		if(userAddressInfoData != null){
			mReceiverName.setText(userAddressInfoData.name);
			mReceiverPhone.setText(userAddressInfoData.mobilePhone);
			String tempAreaString = userAddressInfoData.areaString;
			// Falls back to province, city and area joined by single spaces, e.g. Zhejiang,
			// Hangzhou and Xihu give Zhejiang Hangzhou Xihu.
			if(!AddressUtils.isEmpty(tempAreaString)){
				mReceiverArea.setText(userAddressInfoData.areaString);
			}else{
				mReceiverArea.setText(userAddressInfoData.provName + " " + userAddressInfoData.cityName + " " + userAddressInfoData.areaName);
			}
			
			mReceiverAreaId.setText(userAddressInfoData.areaId);
			mReceiverAreaDetail.setText(userAddressInfoData.address);
		}
	}
	
	/**
	 * Any one failing check disables the button; e.g. all seven fields filled but the agreement
	 * box unchecked still leaves it disabled.
	 */
	public final void refreshNextStepButtonStatus() {
		boolean shouldDisable = false;
		
	    if (!mChkAgree.isChecked() || AddressUtils.isEmpty(mReceiverName.getText().toString()) ||
	    		AddressUtils.isEmpty(mReceiverPhone.getText().toString()) ||
	    	    AddressUtils.isEmpty(mReceiverArea.getText().toString()) ||
	    		AddressUtils.isEmpty(mReceiverAreaDetail.getText().toString()) ||
	    		AddressUtils.isEmpty(mReceiverGoodsType.getText().toString()) ||
	    		AddressUtils.isEmpty(mSenderName.getText().toString()) ||
	    		AddressUtils.isEmpty(mSenderPhone.getText().toString())) {
	       shouldDisable = true;
	    }
	    
    	// setEnabled is only called when the state actually changes.
    	if(shouldDisable){
    		if(mNextStep.isEnabled()){
    			mNextStep.setEnabled(false);
    		}
    		
    	}else{
    		if(!mNextStep.isEnabled()){
    			mNextStep.setEnabled(true);
    		}
    	}
	}
	
	/**
	 * Every value is trimmed here, unlike in saveSenderInfo; nothing reaches the activity when the
	 * host is not a SendPackageActivity.
	 */
	public final void saveReceiverInfo()
	{
		ReceiverInfo receiverInfo = new ReceiverInfo();
		receiverInfo.setName(mReceiverName.getText().toString().trim());
		receiverInfo.setMobilePhone(mReceiverPhone.getText().toString().trim());
		receiverInfo.setAreaString(mReceiverArea.getText().toString().trim());
		receiverInfo.setAreaId(mReceiverAreaId.getText().toString().trim());
		receiverInfo.setAddress(mReceiverAreaDetail.getText().toString().trim());
		receiverInfo.setGoodsName(mReceiverGoodsType.getText().toString().trim());
		
		if(getActivity() instanceof SendPackageActivity)
		{
			((SendPackageActivity)getActivity()).setReceiverInfo(receiverInfo);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Re-read on every resume, so the subtitle follows the station the host currently has
		// selected.
		updateSubtitle();
	}
	
	private void updateSubtitle()
	{
		if(getActivity() instanceof SendPackageActivity)
		{
			StationStationDTO stationDTO = ((SendPackageActivity)getActivity()).getSelectedStationInfo();
			if(stationDTO != null)
			{
				// The subtitle is shown only for stations that support waybills; with a null
				// station or a host of another type its visibility is left as it was.
				mSubtitle.setVisibility(stationDTO.isSupportWayBill()?View.VISIBLE:View.GONE);
			}
		}
	}
	
	public final void hideSoftKeyBoard(View v){
		
		InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is only hidden when the input method manager reports it is active; flag 0
		// asks for no special hide behaviour.
		if (imm.isActive()){
		    imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
		}
	}
	
	@Override
	public void onPause() {
		// Cleared before the base onPause runs, so the base class sees false when it checks this
		// flag.
		needUnregisteOnPause = false;
		super.onPause();
	}
	
	public interface OnConfirmOrderListener{
		public void onOrderConfirm();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try{
			// A host that does not implement the listener fails fast here, with a message naming
			// the activity.
			mListener = (OnConfirmOrderListener)activity;
		}catch(ClassCastException e){
			throw new ClassCastException(activity.toString() + " must implement OnConfirmOrderListener");
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	/**
	 * Unlike saveReceiverInfo, name and phone are passed untrimmed.
	 */
	public final void saveSenderInfo() {
		SenderInfo senderInfo = new SenderInfo();
		senderInfo.setName(mSenderName.getText().toString());
		senderInfo.setPhone(mSenderPhone.getText().toString());
		if(getActivity() instanceof SendPackageActivity)
		{
			((SendPackageActivity)getActivity()).setSenderInfo(senderInfo);
		}
	}
	
	/**
	 * Either a saved name or a saved phone is enough to skip the server query. An empty user id
	 * skips the cache lookup and always queries.
	 */
	private void autoCompleteInfo(){
		String userId = LoginManager.getInstance().getUserId();
		boolean shouldQueryInfo = true;
		if(AddressUtils.isNotEmpty(userId)){
			String keyForSenderName = "key_sender_name" + userId;
			String senderName = mSharedPreUtils.getString(keyForSenderName);
			
			String keyForSenderPhone = "key_sender_phone" + userId;

			String senderPhone = mSharedPreUtils.getString(keyForSenderPhone);
			
			if(AddressUtils.isNotEmpty(senderName)){
				shouldQueryInfo = false;
				mSenderName.setText(senderName);
			}
			
			if(AddressUtils.isNotEmpty(senderPhone)){
				shouldQueryInfo = false;
				mSenderPhone.setText(senderPhone);
			}
		}
		
		
		if(shouldQueryInfo){
			queryUserInfoAPI.queryUserInfo();
		}
	}
	
	/**
	 * Sender fields are filled only when both are blank, so saved or typed values are never
	 * overwritten; the full name is preferred and the nick used when it is empty.
	 */
	public void onEvent(CNUserDTO cnUserDTO){
		if(cnUserDTO != null){
			if(AddressUtils.isBlank(mSenderName.getText().toString()) && 
				AddressUtils.isBlank(mSenderPhone.getText().toString())){
				String sernderName = AddressUtils.isNotEmpty(cnUserDTO.fullname)?cnUserDTO.fullname:cnUserDTO.nick;
				mSenderName.setText(sernderName);
				
				String senderPhone = cnUserDTO.mobilePhone;
				mSenderPhone.setText(senderPhone);
			}
		}
	}
}
