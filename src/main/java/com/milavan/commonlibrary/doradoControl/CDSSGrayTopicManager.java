/*
 * Decides from remote and stored switches whether the V4 package list topic is enabled, and keeps
 * that switch up to date from an ad request. A single instance is created on the first getInstance
 * call; its constructor registers for events and resolves the topic from the "openNewDorado"
 * config value and the stored flag of the same key. refresh and a PickUpResetEvent fetch the ad
 * content and write the stored flag, and a DoradoGrayResetEvent writes it false. The topic field
 * is resolved only in the constructor, so later flag writes take effect only when a new instance
 * resolves again.
 */
package com.milavan.commonlibrary.doradoControl;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.event.DoradoGrayResetEvent;
import com.milavan.wireless.components.event.PickUpResetEvent;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.utils.SharedPreUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 灰度
 */
@Deprecated
public class CDSSGrayTopicManager {


    private static final String TAG = "CDSSGrayTopicManager";

    /**
     * Ad placement id sent with each gray request and written into every log line about its
     * result.
     */
    private final long AD_PIT_ID = 1257;

    private static final String KEY_OPEN_NEW_DORADO = "openNewDorado";

    /**
     * Resolved once, in the constructor; later flag writes do not change it.
     */
    private String topic;

    public static class SingletonHolder {
        /**
         * Built when SingletonHolder is first loaded, so the JVM runs the constructor, with its
         * event registration and config reads, once and thread-safely on the first getInstance
         * call.
         */
        private static final CDSSGrayTopicManager INSTANCE = new CDSSGrayTopicManager();

        private SingletonHolder() {
        }

        public static CDSSGrayTopicManager getInstance() {
            return INSTANCE;
        }
    }

    public static CDSSGrayTopicManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private CDSSGrayTopicManager() {
        topic = CDSSConstantHelper.getPackageListV3Topic();
        // Registration is what lets the onEvent methods receive PickUpResetEvent and
        // DoradoGrayResetEvent.
        EventBus.getDefault().register(this);
        resolveTopic();
    }


    /**
     * 正常逻辑
     */
    private void resolveTopic() {
        // The remote switch must be exactly the string "true" (and defaults to "true" when unset);
        // any other value, such as "TRUE" or "false", forces V3 without looking at the stored
        // flag.
        if (!TextUtils.equals("true", OrangeConfigManager.getInstance().getConfig("common", KEY_OPEN_NEW_DORADO, "true"))) {
            topic = CDSSConstantHelper.getPackageListV3Topic();
        } else {
            // A missing stored flag counts as true, so with the switch on, V4 is chosen until a
            // fetch or reset event writes false.
            boolean openNewV4 = SharedPreUtils.getInstance().getBooleanStorage(KEY_OPEN_NEW_DORADO,true);
            MilavanLog.e(TAG, "openNewV4 from sp is " + openNewV4);
            topic = openNewV4 ? CDSSConstantHelper.getPackageListV4Topic() : CDSSConstantHelper.getPackageListV3Topic();
        }
    }


    public void refresh() {
        fetchAdGrayInfo();
    }


    private void fetchAdGrayInfo() {
        AdRequest adRequest = new AdRequest();
        adRequest.pit = AD_PIT_ID;
        adRequest.appName = "guoguo";
        // The listener's only effect is the stored openNewDorado flag; it does not touch the topic
        // field.
        AdEngine.getInstance().getAdInfoJsonByPitId(adRequest, new GetAdInfoJsonListener() {
            @Override
            public void notifyAdUpdate(String result) {
                MilavanLog.e(TAG,"result from advertisement_"+AD_PIT_ID+" is "+result);
                if (TextUtils.isEmpty(result)) {
                    MilavanLog.e(TAG,"result from advertisement_"+AD_PIT_ID+" is empty ");
                    setNewDoradoEnabled(CDSSGrayTopicManager.this, false);
                    return;
                }
                List<JSONObject> list = null;

                try {
                    // The result is parsed as a JSON array; on a parse failure list stays null, so
                    // after this false write control also reaches the false write at the end.
                    list = JSONObject.parseArray(result,JSONObject.class);
                }catch (Exception e){
                    setNewDoradoEnabled(CDSSGrayTopicManager.this, false);
                    e.printStackTrace();
                    MilavanLog.e(TAG,"parse recommend data error",e);
                }
                if(null != list && !list.isEmpty()){
                    JSONObject jsonObject = list.get(0);
                    if(null != jsonObject){
                        // Only the first element counts: [{"openNewDorado":"true"}] stores true,
                        // while [] or a first element without that key stores false.
                        if(TextUtils.equals("true",jsonObject.getString(KEY_OPEN_NEW_DORADO))){
                            MilavanLog.e(TAG,"result from advertisement_"+AD_PIT_ID+" "+KEY_OPEN_NEW_DORADO+" is true ");
                            setNewDoradoEnabled(CDSSGrayTopicManager.this, true);
                            return;
                        }
                    }
                }

                MilavanLog.e(TAG,"result from advertisement_"+AD_PIT_ID+" list is empty ");
                setNewDoradoEnabled(CDSSGrayTopicManager.this, false);
            }

            @Override
            public void onFail(int errorNo, int errorType, String errMsg) {
                // A failed request only logs, leaving the stored flag as it was.
                Log.e(TAG, "onFail " + errMsg);
            }
        });
    }

    /**
     * Static entry that writes the flag for the given manager; it does not re-resolve the topic.
     */
    public static void setNewDoradoEnabled(CDSSGrayTopicManager manager, boolean enabled){
        manager.saveOpenNewDoradoFlag(enabled);
    }

    private void saveOpenNewDoradoFlag(boolean enabled){
        SharedPreUtils.getInstance().saveStorage(KEY_OPEN_NEW_DORADO,enabled);
    }


    public void onEvent(PickUpResetEvent event) {
        fetchAdGrayInfo();
    }


    /**
     * Stores false directly, with no ad request.
     */
    public void onEvent(DoradoGrayResetEvent event) {
        saveOpenNewDoradoFlag(false);
    }


    /**
     * Returns the V4 topic constant.
     */
    public String getTopic() {
        return CDSSConstantHelper.getPackageListV4Topic();
    }
}
