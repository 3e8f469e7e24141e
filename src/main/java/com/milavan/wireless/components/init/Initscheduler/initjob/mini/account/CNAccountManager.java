/*
 * Keeps the mini-app login token. refreshToken sends the given refresh token, with the config's
 * ttid as appId, to the token-refresh API through CNMiniMtopRequest. On success it stores the
 * returned TokenModel as JSON under the key "token" in the "milavan_mini" SharedPreferences before
 * handing it to the callback. getToken reads that entry back. The preferences are opened lazily
 * from CNMiniConfig's Application, so that Application must be set before a token is saved or
 * read.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.mini.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.mini.CNMiniConfig;
import com.milavan.wireless.mini.mtop.CNMiniMtopParams;
import com.milavan.wireless.mini.mtop.CNMiniMtopRequest;
import com.milavan.wireless.mini.mtop.CNMiniMtopResponse;
import com.milavan.wireless.mini.mtop.CNMtopListener;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class CNAccountManager {

    private static CNAccountManager instance;

    private CNAccountManager(){

    }

    /**
     * Created on the first call; every later call returns the same object.
     */
    public static CNAccountManager getInstance(){
        if (instance == null){
            instance = new CNAccountManager();
        }
        return instance;
    }

    /***
     * 调起登录
     */
    public void requestLogin(CNOnloginCallback cnOnloginCallback){
        handleLogin(cnOnloginCallback);
    }

    /** 刷新token
     */
    public void refreshToken(String refreshToken,CNOnloginCallback callback){
        // The api name and data keys are sent as given, so they must match what the token-refresh
        // service expects.
        CNMiniMtopParams params = new CNMiniMtopParams();
        params.api = "mtop.milavan.tokenproxy.token.refreshtoken.v2";
        params.addData("refreshToken",refreshToken);
        params.addData("appId", CNMiniConfig.getInstance().getTtid());
        new CNMiniMtopRequest().request(params,TokenResponse.class,new CNMtopListener() {
            @Override
            public void onSuccess(CNMiniMtopResponse mtopResponse, Map map) {
                // The cast holds because TokenResponse.class is passed as the response type to
                // request above.
                handleResponse((TokenResponse) mtopResponse,map);
            }

            public void handleResponse(TokenResponse mtopResponse, Map<String, List<String>> map){
                // A missing response or missing data reports failure without saving, so any
                // previously stored token stays in place.
                if (null == mtopResponse || null == mtopResponse.data) {
                    callback.onFail();
                    return;
                }
                TokenResponse.TokenModel tm = mtopResponse.data;
                // The server's cnUid is replaced before saving with the signed-in user id that
                // MiniAppInitJob keeps in CNMiniConfig's appVersion. tm is the same object as
                // mtopResponse.data, so the caller also sees the replaced value.
                tm.cnUid = CNMiniConfig.getInstance().getAppVersion();
                saveToken(tm);
                saveToken(mtopResponse.data);
                callback.onSuccess(mtopResponse.data);
            }

            @Override
            public void onFail(String code, String message, Map rawResponse) {
                // The error code, message and raw response are dropped; the callback learns only
                // that the refresh failed.
                callback.onFail();
            }
        });
    }

    private void runAsync(Context context, String ttid, final CNOnloginCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    private ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);

    private void onLoginResult(String authCode, CNOnloginCallback callback){
    }

    /**
     * Shared by saveToken and getToken and opened by whichever runs first.
     */
    private SharedPreferences storage;
    /***
     * 保存账号信息
     */
    private void saveToken(TokenResponse.TokenModel token){
        if (storage == null){
            storage = CNMiniConfig.getInstance().getApplication().getSharedPreferences("milavan_mini",Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = storage.edit();
        // The key is fixed, so each save overwrites the previous token. fastjson uses the
        // TokenModel field names as the JSON keys.
        editor.putString("token",JSON.toJSONString(token));
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getToken right after this sees the new token.
        editor.apply();
    }

    public TokenResponse.TokenModel getToken(){
        if (storage == null){
            storage = CNMiniConfig.getInstance().getApplication().getSharedPreferences("milavan_mini",Context.MODE_PRIVATE);
        }
        String str = storage.getString("token","");
        // No saved token, or an empty one, yields null rather than an empty model.
        if (TextUtils.isEmpty(str)){
            return null;
        }
        try {
            TokenResponse.TokenModel tm = JSON.parseObject(str,TokenResponse.TokenModel.class);
            return tm;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    private void handleLogin(CNOnloginCallback callback){
    }

    public static class TokenResponse extends CNMiniMtopResponse<TokenResponse.TokenModel>{
        /**
         * Plain public fields that are both filled from the refresh response and serialized for
         * storage; renaming one changes the stored JSON key.
         */
        public static class TokenModel implements Serializable {
            public String accessToken;
            public String refreshToken;
            public String cnUid;
            public String alipayUid;
        }
    }
}
