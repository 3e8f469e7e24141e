/*
 * Runs the startup sync for the current user as a chain of processor callbacks: connect, then
 * first login alongside per-key data initialization, then an ask for each group whose data is
 * done. init admits one run at a time and at most one per user every three minutes, then blocks on
 * the InitTask latch until the run ends. The connect callback registers one InitDO per config key
 * in the shared InitTask. Each data-init and first-login callback records its result there and
 * calls checkInitTask. Once the task reports finished, checkInitTask sets allDataInited, may call
 * ACDSBizConfiguration.update, clears taskRunning and releases the latch.
 */
package com.taobao.acds.core.init;

import android.content.Intent;
import android.text.TextUtils;

import com.taobao.acds.ACDSContext;
import com.taobao.acds.adapter.LoggerAdapter;
import com.taobao.acds.core.init.InitTask.InitDO;
import com.taobao.acds.core.processors.AbstractProcessor.ProcessCallback;
import com.taobao.acds.core.processors.AskProcessor;
import com.taobao.acds.core.processors.ConnectProcessor;
import com.taobao.acds.core.processors.FirstLoginProcessor;
import com.taobao.acds.core.processors.InitDataProcessor;
import com.taobao.acds.core.processors.request.AskProcessorRequest;
import com.taobao.acds.core.processors.request.ConnectProcessorRequest;
import com.taobao.acds.core.processors.request.FirstLoginProcessorRequest;
import com.taobao.acds.core.processors.request.InitDataProcessorRequest;
import com.taobao.acds.core.processors.response.AskProcessorResponse;
import com.taobao.acds.core.processors.response.ConnectProcessorResponse;
import com.taobao.acds.core.processors.response.FirstLoginProcessorResponse;
import com.taobao.acds.core.processors.response.InitDataProcessorResponse;
import com.taobao.acds.domain.ACDSBizConfiguration;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.network.accs.sender.ACCSRequestWrapper;
import com.taobao.acds.utils.ACDSLogger;
import com.taobao.acds.utils.BeanFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ACDSInitializer {
    
    /**
     * TAG doubles as the lock object in init, so every ACDSInitializer instance shares that one
     * lock.
     */
    private static final String TAG = "ACDSINIT";
    /**
     * Start time in milliseconds of the latest admitted init run per user id, used to refuse a new
     * run within three minutes.
     */
    private Map<String, Long> lastInitTime = new HashMap<String, Long>();
    
    private ConnectProcessor connectProcessor;
    private FirstLoginProcessor firstLoginProcessor;
    private InitDataProcessor initDataProcessor;
    private AskProcessor askProcessor;

    /**
     * True from the moment a run is admitted until checkInitTask, a failed connect or an exception
     * ends it. It is volatile so that a clear made inside a processor callback is seen by later
     * init calls on other threads.
     */
    volatile boolean taskRunning;
    /**
     * User id captured when the run starts; initBizData compares it with the current one so data
     * is not initialized for a user who has since changed.
     */
    private String userId;
    /**
     * Outcome of the last finished task, set by checkInitTask.
     */
    private boolean allDataInited;
    
    public ACDSInitializer(ConnectProcessor connectProcessor, FirstLoginProcessor firstLoginProcessor, InitDataProcessor initDataProcessor, AskProcessor askProcessor){
        this.connectProcessor = connectProcessor;
        this.firstLoginProcessor = firstLoginProcessor;
        this.initDataProcessor = initDataProcessor;
        this.askProcessor = askProcessor;
    }
    
    public void init() {
        
        // Without an ACCS connection or a usable database, nothing is started and taskRunning is
        // left untouched.
        if(!ACDSContext.accsConnected || ACDSContext.isDatabaseInService == false){
            ACDSLogger.debug(TAG,"init skiped because {},{} ",ACDSContext.accsConnected,ACDSContext.isDatabaseInService);
            return;
        }
        
        userId = ACDSBizConfiguration.getInstance().userId;
        //防止短时间内重复调用init，导致出现多个InitTast同时工作。
        synchronized (TAG) {
            // The check and the claim happen under one lock, so two overlapping calls cannot both
            // start a task.
            if (this.taskRunning) {
                ACDSLogger.debug(TAG, "skiped ~~~~~  task is running");
                return;
            }
            Long lastTime = this.lastInitTime.get(userId);
                    
            if (lastTime != null) {
                // 3 * 60 * 1000 is 180000 ms. A run for this user that started less than that long
                // ago blocks this one, whether or not it succeeded, because the time is recorded
                // before the run starts.
                if (System.currentTimeMillis() - lastTime < 3 * 60 * 1000) {
                    ACDSLogger.debug(TAG, "skiped ~~~~~  init in 3 minutes");
                    return;
                }
            }
            lastInitTime.put(userId, System.currentTimeMillis());
            taskRunning = true;
        }
        
        final InitTask task = new InitTask();
        try {
            ACDSLogger.debug(TAG, "start init acds...");
            ACCSRequestWrapper wrapper = new ACCSRequestWrapper();
            wrapper.context = ACDSContext.context;
            wrapper.serviceId = ACDSContext.ACDS_SERVICE_ID;
            wrapper.userId = userId;
            
            ACDSLogger.debug(TAG, "doConnect group is {}", wrapper.groupId);
            
            // Everything after connecting happens in processor callbacks chained from here.
            this.doConnect(wrapper, task);
        } catch (Throwable t) {
            ACDSLogger.warn(TAG, ">>>>>>>>> init exception , {}", t.getMessage());
            BeanFactory.getInstance(LoggerAdapter.class).loge("init", "do total init ", t);
            // Clears the running flag and releases the latch so the await in finally returns.
            taskRunning = false;
            task.countDownLatch.countDown();
        } finally {
            try {
                // Blocks the caller until the run ends, which happens when checkInitTask, a failed
                // connect or the catch branch counts the latch down.
                task.countDownLatch.await();
                ACDSLogger.debug(TAG, ">>>>>>>>> init complete");
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag that catching InterruptedException cleared.
                Thread.currentThread().interrupt();
            }
        }
    }
    
    /**
     * 连接,连接成功之后，会返回配置信息
     * @param wrapper
     * @param task
     */
    private void doConnect(final ACCSRequestWrapper wrapper,final InitTask task) {
        ConnectProcessorRequest request = new ConnectProcessorRequest();
        request.accsRequestWrapper =  wrapper.clone();
        ACDSLogger.debug(TAG, " >>> (1) do connect ");
        connectProcessor.process(request, new ProcessCallback<ConnectProcessorResponse>() {
            @Override
            public void callback(ConnectProcessorResponse t) {
                // Marks the connect step as done whether it succeeded or not.
                task.hasConnected = true;
                ACDSLogger.debug(TAG, " >>> (2) connect result is {} ", t.success);
                if (t.success) {
                    //连接成功之后开始请求initData 
                    ACDSLogger.debug(TAG, " >>> (3) do first Login");
                    // First login is started before the InitDOs are registered; its callback goes
                    // through checkInitTask like the data-init callbacks do.
                    doFirstLogin(wrapper, task);
                    Map<String, List<ConfigDO>> map = new HashMap<String, List<ConfigDO>>();               
                    // Groups configs by group and registers one InitDO per key in keyConfig, so
                    // the task holds every item before any group's data init is started below.
                    for(ConfigDO cdo : t.configDOs){
                        List<ConfigDO> list = map.get(cdo.group);
                        if(list == null){
                            list = new ArrayList<ConfigDO>();
                            map.put(cdo.group, list);
                        }
                        list.add(cdo);
                        
                        for(String key : cdo.keyConfig.keySet()){
                            InitDO initDO = new InitDO(cdo, key);
                            //这里把所有的initDO加到task中
                            task.addInitDO(initDO);
                        }
                    }
                    for(String groupId : map.keySet()){
                        ACDSLogger.debug(TAG, " >>> (4) do init group data for {} , {}", groupId);
                        initGroupData(task, groupId, map.get(groupId), wrapper.clone());
                    }
                }else{
                    // A failed connect ends the run at once: the flag is cleared and init is
                    // released from its await.
                    taskRunning = false;
                    task.countDownLatch.countDown();
                }
            }
        });
    }
    
    /**
     * 一个task的所有子任务都结束的时候，停止task，更新本地通用配置版本号
     * @param task
     */
    final void checkInitTask(InitTask task){
        // Called after each finished sub-step; it returns without effect until the task reports it
        // is finished.
        if(!task.isFinish()){
            ACDSLogger.debug(TAG, "initTask is not finished");
               return;
        }
        if(task.isInitSuccess()){
            ACDSLogger.debug(TAG, "checkInitTaskMapDone is OK");
            allDataInited = true;
            ACDSBizConfiguration config = ACDSBizConfiguration.getInstance();
            //更新上次init user的数据结束之后才更新本次启动的版本
            if((config.isUpdate || config.isFirst) && task.isFirstLoginSuccess){
                ACDSBizConfiguration.getInstance().update(config.isFirst, config.isUpdate);
            }
        }else{
            ACDSLogger.debug(TAG, "checkInitTaskMapDone FAILED");
            allDataInited = false;
        }
        ACDSLogger.debug(TAG, "all task is finished , allDataInited is {}", allDataInited);
        // Clearing the flag and counting down end the run; the three-minute guard in init still
        // applies to the next call.
        taskRunning = false;
        task.countDownLatch.countDown();
        // In develop mode, a com.taobao.acds.init broadcast carries the task's success as the
        // success extra.
        if(ACDSContext.developMode){
            Intent broadcastIntent = new Intent("com.taobao.acds.init");
            broadcastIntent.putExtra("success", task.isInitSuccess());
            ACDSContext.context.sendBroadcast(broadcastIntent);
        }
        
    }
    
    /**
     * 启动每个group的数据初始化
     * @param task
     * @param groupId
     * @param list
     * @param wrapper
     */
    final void initGroupData(final  InitTask task,String groupId,List<ConfigDO> list, final ACCSRequestWrapper wrapper){
        ACDSLogger.debug(TAG, " >>>>>>>>> start  loop init group data {}, {}",groupId,list.size());
        
        for(ConfigDO cdo : list){
            initBizData(task, cdo, wrapper);
        }
    }
    
    private void initBizData(final InitTask task, final ConfigDO cdo,final ACCSRequestWrapper wrapper){
        ACDSLogger.debug(TAG, " >>>>>>>>> start  loop init data {}",cdo.keyConfig.size());
        
        for(final InitDO initDO : task.list){
            // Matches by reference. Each InitDO holds the same ConfigDO object it was built from
            // in doConnect, so only this config's keys are picked.
            if(initDO.configDO == cdo){
                // If the processor is missing, or the current user differs from the one this run
                // started for, the item is recorded as failed instead of being sent.
                // TextUtils.equals treats two null ids as equal.
                if(initDataProcessor != null && TextUtils.equals(ACDSBizConfiguration.getInstance().userId, this.userId)){
                    ACDSLogger.debug(TAG, " >>>>>>>>> start init data");
                    doInitData(wrapper, task, initDO);
                    ACDSLogger.debug(TAG, " >>>>>>>>> end init data");
                }else{
                    ACDSLogger.debug(TAG, " >>>>>>>>> process is null {}");
                    task.addFailInitDO(initDO);
                    checkInitTask(task);
                }
            }
        }
    }
    
    private void doInitData(final  ACCSRequestWrapper wrapper,final  InitTask task, final InitDO initDO) {
        InitDataProcessorRequest request = new InitDataProcessorRequest();
        request.accsRequestWrapper = wrapper.clone();
        request.namespace = initDO.configDO.namespace;
        request.key = initDO.key;
        request.isInit = true;
        this.initDataProcessor.process(request, new ProcessCallback<InitDataProcessorResponse>() {
            @Override
            public void callback(InitDataProcessorResponse t) {
                // Stores the processor's realInited flag before the success or failure is recorded
                // on the task.
                initDO.realInited = t.realInited;
                if (t.success) {
                    task.addSuccInitDO(initDO);
                    ACDSLogger.debug(TAG, " >>> (3) init data {}, {}  >> success", initDO.configDO.namespace, initDO.key);
                } else {
                    task.addFailInitDO(initDO);
                    ACDSLogger.debug(TAG, " >>> (3) init data {}, {} >> fail", initDO.configDO.namespace, initDO.key);
                }
                // Each response rechecks the whole task and then this item's group, which may
                // trigger that group's ask.
                checkInitTask(task);
                doAskIfInitFinish(wrapper, task ,initDO.configDO.group);
            }
        });
    }
    
    /**
     * 判断每一组的初始化是否结束
     * @param groupId
     * @param wrapper
     */
    final void doAskIfInitFinish(final ACCSRequestWrapper wrapper, final InitTask task, final String groupId){
        
        // The ask is sent only once InitTask reports this group done, and only if an askProcessor
        // is set.
        if(task.isGroupInitDone(groupId)){
            ACDSLogger.debug(TAG," >>>>>>>>> biz data init finished {}",wrapper.groupId);
            if(this.askProcessor != null){
                ACDSLogger.debug(TAG," >>> (6) do ask for group {}",groupId);
                // Works on a clone so setting groupId does not change the wrapper shared by the
                // group's other requests.
                ACCSRequestWrapper askWrapper = wrapper.clone();
                askWrapper.groupId = groupId;
                AskProcessorRequest request = new AskProcessorRequest();
                request.accsRequestWrapper = askWrapper;
                this.askProcessor.process(request, new ProcessCallback<AskProcessorResponse>() {
                    
                    @Override
                    public void callback(AskProcessorResponse t) {
                        
                        // The ask result is only logged; it does not affect the task or the latch.
                        ACDSLogger.debug(TAG, " >>>>>>>>> ask result is  {} {}", t.success,wrapper.groupId);
                    }
                });
            }
        }
    }
    
    /**
     * 首次登陆
     * @param wrapper
     */
    final void doFirstLogin(final  ACCSRequestWrapper wrapper,final  InitTask task){
        FirstLoginProcessorRequest request = new FirstLoginProcessorRequest();
        request.accsRequestWrapper = wrapper.clone();
        this.firstLoginProcessor.process(request, new ProcessCallback<FirstLoginProcessorResponse>() {
            @Override
            public void callback(FirstLoginProcessorResponse t) {
               
                ACDSLogger.debug(TAG, " >>> (3.1) first Login result is {}", t.success);
                // Records that first login finished and whether it succeeded; checkInitTask uses
                // isFirstLoginSuccess to decide on the configuration update.
                task.hasFirstLogined = true;
                task.isFirstLoginSuccess = t.success;
                checkInitTask(task);
            }
        });
    }
}
