/*
 * Keeps the type and code of one sent item, read from a Bundle under send_type and send_code, and
 * passes them with the user's complaint text to the complaint API. The result comes back later as
 * a CreateSenderComplainEvent, which is turned into the view's success or failure display.
 * initParams or the setters must run before complain, or the API gets null type and code. setView
 * must run before the result event arrives.
 */
package com.milavan.wireless.mvp.presenter;

import android.os.Bundle;

import com.milavan.wireless.eventbus.event.CreateSenderComplainEvent;
import com.milavan.wireless.mvp.model.ICreateSenderComplainAPI;
import unnamed.BasePresenter;
import com.milavan.wireless.mvp.view.ISendComplaintView;
import com.milavan.wireless.startup.InjectContainer;

public class SendComplaintPresenter extends BasePresenter {
	
	public static final String EXTRA_KEY_send_type = "send_type";
    
    public static final String EXTRA_KEY_send_code = "send_code";
	
	private ISendComplaintView mView;
	
    private ICreateSenderComplainAPI mCreateSenderComplainAPI;
    
    private String mSendCode;
    
    private String mSendType;
	
	public SendComplaintPresenter() {
        mCreateSenderComplainAPI = InjectContainer.getICreateSenderComplainAPI();
    }
	
	public void setView(final ISendComplaintView view) {
        this.mView = view;
    }

    public void initParams(Bundle data) {
    	// Bundle.getString returns null for a missing key, so an absent extra leaves the field
    	// null.
    	mSendType = data.getString(SendComplaintPresenter.EXTRA_KEY_send_type);
        mSendCode = data.getString(SendComplaintPresenter.EXTRA_KEY_send_code);
    }

	public String getSendCode() {
		return mSendCode;
	}

	public void setSendCode(String sendCode) {
		this.mSendCode = sendCode;
	}

	public String getmSendType() {
		return mSendType;
	}

	public void setmSendType(String sendType) {
		this.mSendType = sendType;
	}
	
	public void complain(String content) {
		mCreateSenderComplainAPI.complain(mSendType, mSendCode, content);
	}
    
    /**
     * Handles the result of complain; only the success flag is read, and the event's other
     * contents are ignored.
     */
    public void onEvent(CreateSenderComplainEvent event) {
    	if (event.isSuccess()) {
    		mView.showComplainSuccess();
    	} else {
    		mView.showComplainFailure();
    	}
    }

}
