/*
 * Fetches a JSON document for the current app version off the main thread and stores its
 * data.hotpatch object as a string under the key "andfix" in a private preferences file.
 * onStartCommand starts FetchHotpatchTask, whose background step downloads the text and whose
 * main-thread step parses and saves it. Any download or parse failure leaves the stored value
 * unchanged.
 */
package com.milavan.wireless.components.safemode;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;

import java.io.IOException;

import unnamed.UrlContentReader;

public class SafeModeService extends Service {

    String version = "";
    String ttid = "";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Read from the starting intent and kept in fields; the fetch URL below is built from
        // AppUtils, not from these values.
        version = intent.getStringExtra("APP_VERSION");
        ttid = intent.getStringExtra("TTID");

        // Each start command starts another fetch, and each successful one overwrites the stored
        // value.
        new FetchHotpatchTask().execute();
        /**
         *     START_STICKY
         * 如果service进程被kill掉，保留service的状态为开始状态，但不保留递送的intent对象。
         * 随后系统会尝试重新创建service，由于服务状态为开始状态，所以创建服务后一定会调用onstartCommand(Intent,int,int)方法。
         * 如果在此期间没有任何启动命令被传递到service，那么参数Intent将为null。
         *
         *     START_NOT_STICKY
         * "非粘性的"。使用这个返回值时，如果在执行完onStartCommand后，服务被异常kill掉，系统不会自动重启该服务。
         *
         *     START_REDELIVER_INTENT
         * 重传Intent。使用这个返回值时，如果在执行完onStartCommand后，服务被异常kill掉，系统会自动重启该服务，并将Intent的值传入。
         *
         *     START_STICKY_COMPATIBILITY
         * START_STICKY的兼容版本，但不保证服务被kill后一定能重启
         */
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    class FetchHotpatchTask extends AsyncTask<Object,Object,Object> {

        @Override
        protected Object doInBackground(Object... params) {
            String url = "https://download.cdn.example/wireless/app4android/mudpvrmodelinfo/app4android-" +
                    AppUtils.getAppVerName(MilavanApplication.getInstance()) +
                    ".json";
            CharSequence content = null;
            try {
                // Passes a limit of 1024*100 = 102400 to readString; on IOException content stays
                // null and the task returns an empty string.
                content = UrlContentReader.readString(url,1024*100);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return content != null ? content.toString() : "";
        }

        @Override
        protected void onPostExecute(Object o) {
            String json = (String) o;
            // An empty string means the download failed or returned nothing, so nothing is
            // written.
            if (!TextUtils.isEmpty(json)){
                try {
                    JSONObject jsonObject = JSON.parseObject(json);
                    SharedPreferences sharedPreferences = getSharedPreferences("com.milavan.wireless.SAVE_MODE", Context.MODE_PRIVATE);
                    // A missing "data" or "hotpatch" key or malformed JSON throws a
                    // RuntimeException here, which is caught so the stored value is kept.
                    String value = jsonObject.getJSONObject("data").getJSONObject("hotpatch").toString();
                    // commit() writes synchronously on the main thread, replacing any earlier
                    // "andfix" value.
                    sharedPreferences.edit().putString("andfix",value).commit();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
