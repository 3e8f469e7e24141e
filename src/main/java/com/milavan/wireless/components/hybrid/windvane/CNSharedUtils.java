/*
 * WindVane bridge plugin that handles the "CNShareInfomation" call by starting a share from JSON
 * parameters. execute reads a required "v" and three required channel objects (sms, plainTxt,
 * imageTxt), plus an optional channel list, an optional share type and a required
 * isPlainTextPrefered flag. It copies them into an InvitationCodeShareDto and passes it to
 * InvitationShareHelper when the context is a FragmentActivity. A JSONException makes the reply an
 * error; otherwise the reply is success. Activity results are forwarded to the same helper
 * instance.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.milavan.wireless.mtop.business.datamodel.InvitationCodeShareDto;
import com.milavan.wireless.utils.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.milavan.wireless.components.share.InvitationShareHelper;

/**
 * 分享相关方法
 */
public class CNSharedUtils extends WVApiPlugin {
    /**
     * One helper per plugin instance, used both by execute and by onActivityResult.
     */
    private InvitationShareHelper mShare=new InvitationShareHelper();
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if(action.equals("CNShareInfomation")) {
            // Used when shareTypeConfigue is absent; a present but non-numeric value becomes 0
            // through optInt.
            int shareTypeConfigue=1;
            //需要的参数
            String smsMsg = "",smsUrl="",smsTitle="";
            String plainTxtMsg,plainTxtUrl,plainTxtTitle;
            String imageTxtMsg,imageTxturl,imageTxtTitle,imgUrl;
            boolean isPlainTextPrefered;
            //用户自定义的分享渠道
            ArrayList shareRoad= new ArrayList<String>();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(params);
                // The value is discarded; the call only throws JSONException when "v" is missing,
                // which rejects the request.
                jsonObject.getString("v");
                // optString gives "" for a missing key and parsing "" throws, so the sms, plainTxt
                // and imageTxt objects are each required.
                JSONObject object = new JSONObject(jsonObject.optString("sms"));
                smsMsg = object.optString("msg");
                if (object.has("url")) {
                    smsUrl = object.getString("url");
                }
                smsTitle = object.optString("title");
                object = new JSONObject(jsonObject.optString("plainTxt"));
                plainTxtMsg = object.optString("msg");
                plainTxtUrl = object.optString("url");
                plainTxtTitle = object.optString("title");
                object = new JSONObject(jsonObject.optString("imageTxt"));
                imageTxtMsg = object.optString("msg");
                imageTxturl = object.optString("url");
                imageTxtTitle = object.optString("title");
                imgUrl = object.optString("imgUrl");

                // Titles that StringUtil.isBlank reports as blank are replaced by a single space;
                // messages and urls are passed on unchanged.
                if(StringUtil.isBlank(imageTxtTitle)){
                    imageTxtTitle=" ";
                }

                if(StringUtil.isBlank(plainTxtTitle)){
                    plainTxtTitle=" ";
                }

                if(StringUtil.isBlank(smsTitle)){
                    smsTitle=" ";
                }
                if (jsonObject.has("shareChannelConfigue")) {
                    JSONArray array = jsonObject.getJSONArray("shareChannelConfigue");
                    for (int index = 0; index < array.length(); index++) {
                        shareRoad.add(array.getString(index));
                    }
                }
                // A missing isPlainTextPrefered throws and sends the whole request to the error
                // reply.
                isPlainTextPrefered = jsonObject.getBoolean("isPlainTextPrefered");
                if (jsonObject.has("shareTypeConfigue")) {
                    shareTypeConfigue = jsonObject.optInt("shareTypeConfigue");
                }
                //将参数拼装在一起
                InvitationCodeShareDto shareDto
                        =new InvitationCodeShareDto();

                shareDto.setSmsMsg(smsMsg);
                shareDto.setSmsUrl(smsUrl);
                shareDto.setSmsTitle(smsTitle);

                shareDto.setPlainTxtMsg(plainTxtMsg);
                shareDto.setPlainTxtUrl(plainTxtUrl);
                shareDto.setPlainTxtTitle(plainTxtTitle);

                shareDto.setImageTxtMsg(imageTxtMsg);
                shareDto.setImageTxturl(imageTxturl);
                shareDto.setImageTxtTitle(imageTxtTitle);
                shareDto.setIsPlainTextPrefered(isPlainTextPrefered);
                shareDto.setShareTypeConfigue(shareTypeConfigue);
                shareDto.setImgUrl(imgUrl);
                shareDto.setShareRoad(shareRoad);
                // Without a FragmentActivity context the DTO is built but no share starts, and the
                // call still gets a success reply.
                if(mContext!=null&&mContext instanceof FragmentActivity){
                    FragmentActivity monitor=(FragmentActivity)mContext;
                    mShare.share(monitor,shareDto);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // Clearing the object is what routes the reply below to error.
                jsonObject = null;
            }

            // Success means only that parsing finished; the result carries the fixed pair "key"
            // and "value".
            if (jsonObject != null && StringUtil.isNotBlank(jsonObject.toString())) {
                WVResult result = new WVResult();
                result.addData("key", "value");
                callback.success(result);
            } else {
                callback.error();
            }
            // True is returned for this action even after an error, since the error reply has
            // already been sent.
            return true;
        }
        return false;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intentData) {
        // Every result is forwarded to the share helper without checking the request code.
        mShare.onActivityResult(requestCode,resultCode,intentData);
    }
}
