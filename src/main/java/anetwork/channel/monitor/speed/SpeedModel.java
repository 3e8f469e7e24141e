/*
 * Classifies the network as Fast or Slow from the latest Mtop and CDN response times, the current
 * network status and two thresholds, and queues a change notification when the class flips.
 * Timings, thresholds, smoothing weight, meter delay, server URLs, switch and last speed are kept
 * in the MtopConfigStore SharedPreferences under a common key prefix. The constructor reloads
 * them, and applyParameterFromConfig overwrites them from a string map. Callers feed samples
 * through setMtopNetworkTime and setCDNNetworkTime and set the network status before calling
 * computeNetworkSpeed; reset marks every sample as absent.
 */
package anetwork.channel.monitor.speed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import anetwork.channel.http.NetworkStatusHelper;
import anetwork.channel.monitor.Monitor;
import anetwork.channel.task.DelayTaskMgr;
import anetwork.channel.task.Task;

import java.util.Map;

/**
 *
 * 1.记录上次网络速度的计算结果（缓存）
 * 2.读取网络速度标尺配置（缓存）
 * 3.根据标尺配置计算出网络速度
 */
class SpeedModel {
    public static final String MTOP_NETWORK_TIME_KEY = "Monitor_Speed_MtopNetworkTime";
    public static final String CDN_NETWORK_TIME_KEY = "Monitor_Speed_CDNNetworkTime";
    public static final String METER_DELAY_TIME_KEY = "Monitor_Speed_MeterDelayTime";
    public static final String MTOP_THRESHOLD_KEY = "Monitor_Speed_MtopThreshold";
    public static final String CDN_THRESHOLD_KEY = "Monitor_Speed_CdnThreshold";
    public static final String A_KEY = "Monitor_Speed_a";
    public static final String CDN_SERVER_URL = "Monitor_Speed_CDN_Server_Url";
    public static final String MTOP_SERVER_URL = "Monitor_Speed_Mtop_Server_Url";

    public static final String SPEED_SWITCH = "Monitor_Speed";
    public static final String NETWORK_STATE = "Monitor_Speed_State";

    private static final String SHARED_PREFS_NAME = "MtopConfigStore";
    private static final String SHARED_PREFS_PREFIX = "SPEED_MODEL_STORE.";

    /**
     * Both thresholds default to 1200 and are compared with the smoothed times using <=, so a time
     * equal to the threshold still counts as fast.
     */
    private long mMtopNetworkTime,mMtopThreshold = 1200,mCdnThreshold = 1200; //记录最近的Mtop返回的网络时间 (单位毫秒)和阈值
    private long mCDNNetworkTime;
    /**
     * Filled only by the setters, not from preferences, so smoothing starts with the second sample
     * after construction.
     */
    private long mPreMtopNetworkTime,mPreCDNNetworkTime; //上一次结果,考虑其缓存一次
    private int mMeterDelayTime = 5 * 60 * 1000; //默认网络标尺检测时间 5分钟
    /**
     * Weight of the previous sample when smoothing; the new sample gets 1 - mA.
     */
    private float mA = 0.4F;
    private Context mContext;
    /**
     * Starts as NONE, which makes the single-sample branch of computeNetworkSpeed report Slow
     * until setNetworkStatus is called.
     */
    private NetworkStatusHelper.NetworkStatus networkStatus = NetworkStatusHelper.NetworkStatus.NONE;
    /**
     * Restored from NETWORK_STATE at construction, defaulting to Fast's code.
     */
    private NetworkSpeed currentNetworkSpeed; //当前网络状态

    private SharedPreferences sharedPreferences;
    private String mMtopServerUrl = "http://mtop.status.example/status";
    private String mCDNServerUrl =  "http://cdn.status.example/status?SERVICE=tengine";

    /**
     * Stays null when neither preferences nor config supply it, which isSwitchOff treats as on.
     */
    private String speedSwitch;//网络速度计算开关

    public SpeedModel(Context context){
        mContext = context;
        sharedPreferences = mContext.getSharedPreferences(SHARED_PREFS_NAME,  Context.MODE_PRIVATE);
        // Runs before any computation so persisted times, thresholds and the last speed replace
        // the field defaults.
        applyParameterFromSharePreference();
    }

    /**
     *
     * 对网络速度进行计算，并返回最新的计算结果，如果有必要则回调网络速度变化通知
     * @return NetworkSpeed.Fast 快   NetworkSpeed.Slow 慢
     */
    public NetworkSpeed computeNetworkSpeed(){
        NetworkSpeed networkSpeed;
        // 2G skips the timing logic entirely; it notifies only on a Fast-to-Slow change and,
        // unlike the path below, does not write NETWORK_STATE.
        if(is2G()){//是2G网,则上报状态"慢"
            if(currentNetworkSpeed == NetworkSpeed.Fast) {//若网络速度前一个状态为"快",则此时触发"速度"变化通知
                DelayTaskMgr.sendTask(new Task(new Runnable() {
                    @Override
                    public void run() {
                        Monitor.NotifyNetworkQualityChanged(NetworkSpeed.Slow);
                    }
                }));
            }
            currentNetworkSpeed = NetworkSpeed.Slow;
            return NetworkSpeed.Slow;
        }

        //两个网络耗时时间都可用，则计算网络速度
        networkSpeed = currentNetworkSpeed == null ? NetworkSpeed.Fast : currentNetworkSpeed ; //若无之前的计算结果,则认为网络是快的
        // Values of 0 or the -1 set by reset count as missing samples.
        if (mCDNNetworkTime > 0 && mMtopNetworkTime > 0){
            long currentCDNTime = mCDNNetworkTime ; //设定CDN耗时
            if(mPreCDNNetworkTime > 0){
                // Example with mA 0.4: previous 1000, new 2000 gives 0.4*1000 + 0.6*2000 = 1600,
                // which is Slow against the default 1200.
                currentCDNTime = (long)(mA * mPreCDNNetworkTime + (1 - mA) * mCDNNetworkTime);
            }
            long currentMtopTime = mMtopNetworkTime; //经过平均的Mtop耗时
            if(mPreMtopNetworkTime > 0){
                currentMtopTime = (long)(mA * mPreMtopNetworkTime + (1 - mA) * mMtopNetworkTime );
            }

            // Both smoothed times must pass; CDN 1000 with Mtop 1300 against 1200 and 1200 gives
            // Slow.
            if( currentCDNTime <= mCdnThreshold && currentMtopTime <= mMtopThreshold){
                networkSpeed = NetworkSpeed.Fast;
            }else{
                networkSpeed = NetworkSpeed.Slow;
            }
        }else if (mCDNNetworkTime > 0 || mMtopNetworkTime > 0){//只有一个请求数据,使用之前的网络记录
            // With only one sample, a status of NONE or NO gives Slow. Otherwise the
            // larger time is compared with the Mtop threshold, even if that time is the CDN one.
            if(networkStatus == NetworkStatusHelper.NetworkStatus.NONE || networkStatus == NetworkStatusHelper.NetworkStatus.NO){
                networkSpeed = NetworkSpeed.Slow;
            }else if(Math.max(mCDNNetworkTime,mMtopNetworkTime) > mMtopThreshold){
                // Example: CDN missing, Mtop 1500 against 1200 gives Slow; Mtop 800 leaves the
                // previous speed unchanged.
                networkSpeed = NetworkSpeed.Slow;
            }
        }else{
            // With no sample this returns early, so currentNetworkSpeed, NETWORK_STATE and
            // listeners are left untouched.
            return NetworkSpeed.Slow;
        }

        if(networkSpeed.getCode() != currentNetworkSpeed.getCode()){ //上次和这次的网络速度码表不一样，也就是网络速度状态不一样
            // Persisted so the next SpeedModel restores the last class through
            // applyParameterFromSharePreference.
            saveInt(NETWORK_STATE, networkSpeed.getCode());
        }

        if(currentNetworkSpeed != networkSpeed){//网络速度改变时通知
            // Sent as a Task through DelayTaskMgr, carrying the new speed in a
            // SpeedChangeNotifier.
            DelayTaskMgr.sendTask(new Task(new SpeedChangeNotifier(this,networkSpeed)));
        }
        // Updated after saving and notifying, because both comparisons above need the old value.
        currentNetworkSpeed = networkSpeed;
        return networkSpeed;
    }

    public boolean is2G(){
        return networkStatus.is2G();
    }

    public long getCDNNetworkTime() {
        return mCDNNetworkTime;
    }

    public long getMtopNetworkTime(){
        return mMtopNetworkTime;
    }

    public int getMeterDelayTime(){
        // Clamps upward in memory only: 60000 becomes 300000, 600000 stays, and the stored
        // preference keeps the raw value.
        mMeterDelayTime = mMeterDelayTime <= 5 * 60 * 1000 ? 5 * 60 * 1000 : mMeterDelayTime;
        return mMeterDelayTime;
    }

    public void setMtopNetworkTime(long mtopNetworkTime) {
        // The old sample moves into the pre field first, so two calls in a row give the smoothing
        // pair; after reset that pair is -1 and smoothing is skipped.
        this.mPreMtopNetworkTime = mMtopNetworkTime;
        this.mMtopNetworkTime = mtopNetworkTime;

        // Only the latest sample is persisted; the previous one is lost on restart.
        saveLong(MTOP_NETWORK_TIME_KEY, mtopNetworkTime);
    }

    public void setCDNNetworkTime(long cdnNetworkTime) {
        this.mPreCDNNetworkTime = mCDNNetworkTime;
        this.mCDNNetworkTime = cdnNetworkTime;

        saveLong(CDN_NETWORK_TIME_KEY, cdnNetworkTime);
    }

    public void setMeterDelayTime(int meterDelayTime) {
        // Stored unclamped; the five-minute minimum is applied only when read through
        // getMeterDelayTime.
        this.mMeterDelayTime = meterDelayTime;

        saveInt(METER_DELAY_TIME_KEY, meterDelayTime);
    }

    public long getMtopThreshold() {
        return mMtopThreshold;
    }

    public void setMtopThreshold(long mtopThreshold) {
        this.mMtopThreshold = mtopThreshold;

        saveLong(MTOP_THRESHOLD_KEY, mtopThreshold);
    }

    public long getCdnThreshold() {
        return mCdnThreshold;
    }

    public void setCdnThreshold(long cdnThreshold) {
        this.mCdnThreshold = cdnThreshold;

        saveLong(CDN_THRESHOLD_KEY, cdnThreshold);
    }

    public float getA() {
        return mA;
    }

    public void setA(float a) {
        this.mA = a;

        saveFloat(A_KEY, a);
    }

    public String getMtopServerUrl() {
        return mMtopServerUrl;
    }

    public void setMtopServerUrl(String mtopServerUrl) {
        this.mMtopServerUrl = mtopServerUrl;

        saveString(MTOP_SERVER_URL, mtopServerUrl);
    }

    public String getCDNServerUrl() {
        return mCDNServerUrl;
    }

    public void setCDNServerUrl(String CDNServerUrl) {
        this.mCDNServerUrl = CDNServerUrl;

        saveString(CDN_SERVER_URL, CDNServerUrl);
    }

    public boolean isSwitchOff(){
        // True only for the exact, case-sensitive string "off".
        return speedSwitch == null ? false : "off".equals(speedSwitch);
    }

    private void saveEditor(SharedPreferences.Editor editor){
        // apply writes to disk asynchronously and exists from API level 9; older releases fall
        // back to the synchronous commit.
        if (Build.VERSION.SDK_INT >= 9) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * Every save and get helper adds SHARED_PREFS_PREFIX, so callers pass the bare key constants.
     */
    public  void saveInt(String key,int value){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(SHARED_PREFS_PREFIX + key, value);
        saveEditor(editor);
    }

    public int getInt(String key,int defVaule){
        key = SHARED_PREFS_PREFIX + key;
        return sharedPreferences.getInt(key, defVaule);
    }

    public  void saveLong(String key,long value){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(SHARED_PREFS_PREFIX + key, value);
        saveEditor(editor);
    }

    public long getLong(String key,long defVaule){
        key = SHARED_PREFS_PREFIX + key;
        return sharedPreferences.getLong(key, defVaule);
    }

    public  void saveFloat(String key,float value){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(SHARED_PREFS_PREFIX + key, value);
        saveEditor(editor);
    }

    public float getFloat(String key,float defVaule){
        key = SHARED_PREFS_PREFIX + key;
        return sharedPreferences.getFloat(key, defVaule);
    }

    public  void saveString(String key,String value){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SHARED_PREFS_PREFIX + key, value);
        saveEditor(editor);
    }

    public String getString(String key,String defVaule){
        key = SHARED_PREFS_PREFIX + key;
        return sharedPreferences.getString(key, defVaule);
    }

    /**
     * 从SharePreference中获取参数记录
     */
    public void applyParameterFromSharePreference(){
        // Each contains check keeps the field default when a key was never saved, so the 0
        // defaults below are never actually used.
        if (sharedPreferences.contains(SHARED_PREFS_PREFIX + CDN_NETWORK_TIME_KEY)) {
            mCDNNetworkTime = getLong(CDN_NETWORK_TIME_KEY, 0);
        }
        if (sharedPreferences.contains(SHARED_PREFS_PREFIX + MTOP_NETWORK_TIME_KEY)) {
            mMtopNetworkTime = getLong(MTOP_NETWORK_TIME_KEY, 0);
        }
        if (sharedPreferences.contains(SHARED_PREFS_PREFIX + MTOP_THRESHOLD_KEY)) {
            mMtopThreshold = getLong(MTOP_THRESHOLD_KEY, 0);
        }
        if (sharedPreferences.contains(SHARED_PREFS_PREFIX + CDN_THRESHOLD_KEY)) {
            mCdnThreshold = getLong(CDN_THRESHOLD_KEY, 0);
        }
        if (sharedPreferences.contains(SHARED_PREFS_PREFIX + METER_DELAY_TIME_KEY)) {
            mMeterDelayTime = getInt(METER_DELAY_TIME_KEY, mMeterDelayTime);
        }
        if (sharedPreferences.contains(SHARED_PREFS_PREFIX + A_KEY)) {
            mA = getFloat(A_KEY, 0.4F);
        }
        if (sharedPreferences.contains(SHARED_PREFS_PREFIX + CDN_SERVER_URL )) {
            mCDNServerUrl = getString(CDN_SERVER_URL, mCDNServerUrl);
        }
        if (sharedPreferences.contains(SHARED_PREFS_PREFIX + MTOP_SERVER_URL )) {
            mMtopServerUrl = getString(MTOP_SERVER_URL, mMtopServerUrl);
        }
        if (sharedPreferences.contains(SHARED_PREFS_PREFIX + SPEED_SWITCH )) {
            // Left null when absent, which isSwitchOff reads as on.
            speedSwitch = getString(SPEED_SWITCH , "");
        }
        // Read unconditionally; without a saved state the code of Fast is used.
        currentNetworkSpeed = NetworkSpeed.valueOfCode(getInt(NETWORK_STATE ,NetworkSpeed.Fast.getCode()));//默认"网络速度"为快
    }

    /**
     * Map keys are the bare constants. A missing or non-numeric value makes the parse methods
     * throw NumberFormatException, and settings applied before it stay saved. Network times are
     * not taken from this map.
     */
    public void applyParameterFromConfig(Map<String, String> params) {
        if (params != null) {
            if (params.containsKey(MTOP_THRESHOLD_KEY)) {
                setMtopThreshold(Long.parseLong(params.get(MTOP_THRESHOLD_KEY)));
            }
            if (params.containsKey(CDN_THRESHOLD_KEY)) {
                setCdnThreshold(Long.parseLong(params.get(CDN_THRESHOLD_KEY)));
            }
            if (params.containsKey(METER_DELAY_TIME_KEY)) {
                setMeterDelayTime(Integer.parseInt(params.get(METER_DELAY_TIME_KEY)));
            }
            if (params.containsKey(A_KEY)) {
                setA(Float.parseFloat(params.get(A_KEY)));
            }
            if (params.containsKey(CDN_SERVER_URL)) {
                setCDNServerUrl(params.get(CDN_SERVER_URL));
            }
            if (params.containsKey(MTOP_SERVER_URL)) {
                setMtopServerUrl(params.get(MTOP_SERVER_URL));
            }
            if (params.containsKey(SPEED_SWITCH)) {
                // No setter exists for the switch, so it is assigned and persisted here directly.
                speedSwitch =  params.get(SPEED_SWITCH);
                saveString(SPEED_SWITCH , speedSwitch );
            }
        }
    }

    public NetworkStatusHelper.NetworkStatus getNetworkStatus() {
        return networkStatus;
    }

    public void setNetworkStatus(NetworkStatusHelper.NetworkStatus networkStatus) {
        // Held in memory only and never persisted, so it must be set again after construction.
        this.networkStatus = networkStatus;
    }

    public void reset(){
       // In memory only: the next computeNetworkSpeed returns Slow until a sample arrives, and the
       // preferences still hold the old times for the next construction.
       mPreCDNNetworkTime = mPreMtopNetworkTime = mCDNNetworkTime = mMtopNetworkTime = - 1;
    }

}
