/*
 * Receives deep links that bring the user back into the app, reports them, and shows no screen of
 * its own. onCreate first logs the link URL and its query parameters as a "call_app_back" event.
 * Next, if no HomePageActivity is being tracked, it starts the app's launch intent in a new task.
 * It then always finishes itself. Errors in either step are passed to TryCatchExceptionHandler and
 * logged, and they never stop the activity from finishing.
 */
package com.milavan.wireless.homepage.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.ActivityLifecycleTracker;
import unnamed.StatisticsTracker;

@TryCatchMonitor(moduleName = "Other")
public class SchemeTransformActivity extends Activity {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "TransformActivity" ;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        uploadBackInfo(getIntent());
        // This relaunch lets a link that arrives while the home page is gone still land in a
        // running app; if a HomePageActivity exists, finishing simply returns to it.
        if (!ActivityLifecycleTracker.INSTANCE.hasActivityOf(HomePageActivity.class)) {
            //首页不存在时重新拉起应用
            try {
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                // If getLaunchIntentForPackage returns null, this line throws and the catch below
                // logs the error; the activity still finishes.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchIntent);
            }catch (Exception e){
                TryCatchExceptionHandler.process(e,
                        "com/milavan/wireless/homepage/view/activity/SchemeTransformActivity", "", "onCreate", 0);
                MilavanLog.i(TAG , "call back error: " + e.getMessage());
            }
        }

        finish();
    }

    private void uploadBackInfo(Intent intent){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bb14dd9a", new Object[]{this, intent});
            return;
        }
        //获取来源信息并上报
        if(intent!=null){
            Uri uri = intent.getData();
            if(uri!=null){
                try{
                    Set<String> keys = uri.getQueryParameterNames() ;
                    HashMap<String,String> paramsMap = new HashMap<>() ;
                    // scheme_url is put first, so a query parameter that is also named scheme_url
                    // overwrites it.
                    paramsMap.put("scheme_url" , uri.toString()) ;
                    for(String key : keys){
                        paramsMap.put(key , uri.getQueryParameter(key)) ;
                        MilavanLog.i(TAG , "key:" + key + ",value:" + uri.getQueryParameter(key)) ;
                    }

                    StatisticsTracker.ctrlClickEventWithMap("Page_CNHome" , "call_app_back" , paramsMap);

                }catch (Exception e){
                    // Opaque URIs such as "mailto:a" make getQueryParameterNames throw
                    // UnsupportedOperationException, and in that case no event is sent.
                    TryCatchExceptionHandler.process(e,
                            "com/milavan/wireless/homepage/view/activity/SchemeTransformActivity", "", "uploadBackInfo",
                            0);
                    MilavanLog.i(TAG , "parse query params error: " + e.getMessage()) ;
                }

            }
        }
    }
}
