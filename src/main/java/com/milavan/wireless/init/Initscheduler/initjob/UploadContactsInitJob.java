package com.milavan.wireless.init.Initscheduler.initjob;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.contacts.CNContactsUpload;
import com.milavan.wireless.utils.OrangeConfigInitDataUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.ut.device.UTDevice;

/**
 * Starts the contacts upload of a signed-in user when the config allows it, as the login receiver does.
 */
public class UploadContactsInitJob implements IInitJob {
    @Override
    public void execute(String jobName) {
        Context appContext = MilavanApplication.getInstance();
        if (!OrangeConfigInitDataUtils.getContactsUploadAvailable() || !RuntimeUtils.getInstance().isLogin()
                || TextUtils.isEmpty(UTDevice.getUtdid(appContext))) {
            return;
        }
        CNContactsUpload.ExchangeWrap exchangeWrap = new CNContactsUpload.ExchangeWrap();
        exchangeWrap.userId = RuntimeUtils.getInstance().getUserId();
        exchangeWrap.utdId = UTDevice.getUtdid(appContext);
        Intent contactUpload = new Intent(appContext, CNContactsUpload.class);
        contactUpload.putExtra("contacts_upload_exchange_wrap", exchangeWrap);
        appContext.startService(contactUpload);
    }
}
