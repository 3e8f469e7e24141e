/*
 * Handles the "CNShareInfomation" action. It reads SMS, plain-text and image-text share content,
 * plus channel and type settings, from the JSON params. It packs these into an
 * InvitationCodeShareDto and hands that to ShareInvitationCode to open the share dialog. The same
 * ShareInvitationCode instance receives onActivityResult through shareCallBack. The callback gets
 * success once parsing finishes, whether or not a dialog could be opened, and gets error when a
 * JSONException stops parsing.
 */
package com.milavan.wireless.windvane;

import android.content.Intent;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.milavan.commonlibrary.base.windvane.BaseWebViewActivity;
import com.milavan.wireless.mtop.business.datamodel.InvitationCodeShareDto;
import com.milavan.wireless.share.ShareInvitationCode;
import com.milavan.wireless.utils.LOG;
import com.milavan.wireless.utils.StringUtil;
import com.ut.share.ShareApi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CNSharedUtils extends WVApiPlugin {
    /**
     * One instance lives for the plugin's lifetime, so the dialog started in execute and the later
     * shareCallBack use the same object.
     */
    private ShareInvitationCode mShare = new ShareInvitationCode();

    @Override
    public boolean execute(String action, final String params, final WVCallBackContext callbackContext) {
        if (action.equals("CNShareInfomation")) {
            LOG.i("devuser", "CNSharedUtils CNShareInfomation:" + params);

            //分享渠道配置
            ArrayList<String> shareRoad = new ArrayList<String>();
            //分享配置
            int shareTypeConfigue = 1;

            // Reset to null on JSONException; that null later chooses the error callback.
            JSONObject jsStr = null;
            try {
                jsStr = new JSONObject(params);
                // The value of "v" is not used, but getString throws when "v" is missing, so
                // params without it end in the error callback.
                jsStr.getString("v");

                // sms, plainTxt and imageTxt must each be a JSON object string: optString gives ""
                // for a missing key, and new JSONObject("") throws, which sends the call to error.
                JSONObject smsStr = new JSONObject(jsStr.optString("sms"));
                String smsMsg = smsStr.optString("msg");
                String smsUrl = smsStr.has("url") ? smsStr.getString("url") : "";
                String smsTitle = smsStr.optString("title");

                JSONObject plainStr = new JSONObject(jsStr.optString("plainTxt"));
                String plainTxtMsg = plainStr.optString("msg");
                String plainTxtUrl = plainStr.optString("url");
                String plainTxtTitle = plainStr.optString("title");

                JSONObject imageTxtStr = new JSONObject(jsStr.optString("imageTxt"));
                String imageTxtMsg = imageTxtStr.optString("msg");
                String imageTxtUrl = imageTxtStr.optString("url");
                String imgTxtTitle = imageTxtStr.optString("title");
                String imageTxtImgUrl =imageTxtStr.optString("imgUrl");

                // Titles that StringUtil.isBlank reports as blank are replaced by a single space;
                // other titles pass through unchanged.
                imgTxtTitle = StringUtil.isBlank(imgTxtTitle) ? " " : imgTxtTitle;
                plainTxtTitle = StringUtil.isBlank(plainTxtTitle) ? " " : plainTxtTitle;
                smsTitle = StringUtil.isBlank(smsTitle) ? " " : smsTitle;

                // Channels are optional; without shareChannelConfigue, shareRoad stays empty.
                if (jsStr.has("shareChannelConfigue")) {
                    JSONArray jsonArray = jsStr.getJSONArray("shareChannelConfigue");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        shareRoad.add(jsonArray.getString(i));
                    }
                }

                // isPlainTextPrefered is required: getBoolean throws when it is missing or not a
                // boolean, which ends in error.
                boolean isPlainTextPrefered = jsStr.getBoolean("isPlainTextPrefered");
                // shareTypeConfigue stays 1 when absent; when it is present but not a number,
                // optInt gives 0.
                if (jsStr.has("shareTypeConfigue")) {
                    shareTypeConfigue = jsStr.optInt("shareTypeConfigue");
                }

                InvitationCodeShareDto shareModel = new InvitationCodeShareDto();
                shareModel.setSmsMsg(smsMsg);
                shareModel.setSmsUrl(smsUrl);
                shareModel.setSmsTitle(smsTitle);

                shareModel.setPlainTxtMsg(plainTxtMsg);
                shareModel.setPlainTxtUrl(plainTxtUrl);
                shareModel.setPlainTxtTitle(plainTxtTitle);

                shareModel.setImageTxtMsg(imageTxtMsg);
                shareModel.setImageTxturl(imageTxtUrl);
                shareModel.setImageTxtTitle(imgTxtTitle);

                shareModel.setIsPlainTextPrefered(isPlainTextPrefered);
                shareModel.setShareTypeConfigue(shareTypeConfigue);

                shareModel.setImgUrl(imageTxtImgUrl);

                shareModel.setShareRoad(shareRoad);

                //调起分享的弹出对话框
                if(callbackContext.getWebview().getContext() instanceof BaseWebViewActivity){
                    BaseWebViewActivity CNSharedUtilsActivity = (BaseWebViewActivity)callbackContext.getWebview().getContext();

                    mShare.shareInvitationCode(CNSharedUtilsActivity,shareModel);
                }
                LOG.i("devuser", "CNSharedUtils CNShareInfomation post");
            } catch (JSONException e) {
                e.printStackTrace();
                jsStr = null;
            }

            // jsStr is non-null only when every parse step above succeeded; the success data is
            // the fixed pair "key":"value".
            if(jsStr != null && StringUtil.isNotBlank(jsStr.toString())){
                WVResult result = new WVResult();
                result.addData("key", "value");
                callbackContext.success(result);
            } else {
                callbackContext.error();
            }
            // Returns true even on error, because the action was recognised.
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        ShareApi.a().b();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every request code straight to the share helper without calling super.
        mShare.shareCallBack(requestCode, resultCode, data);
    }
}
