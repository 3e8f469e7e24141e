/*
 * Picks one splash ad per launch from three ad channels whose results arrive at different times.
 * Callers hand in a channel's result with sendAds, or schedule an empty result with
 * sendTimeoutMessage. Both become messages handled one at a time on a private handler thread,
 * where the channel handlers and findBestSplash share the per-channel results, handled flags,
 * priority list and currentChannel. ADX sets the priority list and which channel to wait for; an
 * awaited channel is shown as soon as it arrives, and once all three have reported the list is
 * walked for the first usable ad. handleSplash hands at most one choice per round to the attached
 * listener, and reset starts a new round.
 */
package com.milavan.wireless.homepage.view.splash;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ads.utils.AdsHttpReportUtils;
import com.milavan.wireless.ads.utils.DynamicServerConfigRequestStrategyManager;
import com.milavan.wireless.BootTimeStats;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.homepage.rpc.rtb.utils.AdxRtbReportUtils;
import com.milavan.wireless.homepage.rpc.rtb.utils.AdxRtbTransformUtils;
import com.milavan.wireless.homepage.rpc.rtb.utils.RtbSplashTracker;
import com.milavan.wireless.homepage.splash.csj.CsjSplashAdsManager;
import com.milavan.wireless.homepage.view.util.AdsUtil;
import com.milavan.wireless.mtop.datamodel.SplashAdsDTO;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.falco.ad.AdsFalcoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AdxPriorityProvider;
import unnamed.StatisticsTracker;

public class AdSplashProcessor {
    private static final String TAG = "AdSplashProcessor";
    /**
     * Started in the constructor; its looper backs mHandler, so every channel handler and posted
     * task runs on this one thread in queue order.
     */
    private HandlerThread mThread;
    private Handler mHandler;
    /**
     * Set by a channel's first message, whether a real result or its timeout; later messages for
     * that channel are dropped until reset. When all three are true, every channel has reported.
     */
    private boolean csjHandled = false;
    private boolean adxHandled = false;
    private boolean mamaHandled = false;

    private Activity activity;
    private AdSplashHandlerListener handlerListener;

    /**
     * This round's result per channel, null when the channel reported no data or timed out;
     * hasValidAds decides whether each one can be shown.
     */
    private SplashAdsDTO adxSplashAd;
    private SplashAdsDTO csjSplashAd;
    private SplashAdsDTO mamaSplashAd;

    /**
     * Channel codes in order of preference, assigned by handleAdx. handleAdx and findBestSplash
     * both treat a null or empty list as a round with no ad.
     */
    private List<Integer> priorityList;
    /**
     * Lets handleSplash call the listener at most once per round; reset clears it.
     */
    public boolean splashShown = false;
    /**
     * Only stored and returned through setAdsPreloaded and isAdsPreloaded; the selection logic
     * here does not consult it.
     */
    private boolean adsPreloaded;

    /**
     * Bundle keys carried by each message. handleMessage falls back to cold launch true, data
     * present true and timeout false when a key is missing.
     */
    private static final String KEY_COLD_LAUNCH = "isColdLaunch";
    private static final String KEY_HAS_DATA = "hasData";
    private static final String KEY_HAS_TIMEOUT = "has_timeout";

    // 广告类型
    public static final int CHANNEL_ADX = 1;  // RTB 广告
    public static final int CHANNEL_MAMA = 2;  // 妈妈 广告
    public static final int CHANNEL_CSJ = 3;   // 穿山甲广告
    public static final int UNKNOWN = -1;      // 默认

    /**
     * The channel handleAdx chose to wait for. When handleCsj or handleMm receives a valid ad and
     * this matches its channel, the ad is shown at once without waiting for the other channels.
     * UNKNOWN means no channel is awaited.
     */
    private int currentChannel = UNKNOWN;

    /**
     * Called on the processor thread with the chosen ad; ads is null and channel is UNKNOWN when
     * nothing is to be shown.
     */
    public interface AdSplashHandlerListener {
        void showSplash(Activity activity, SplashAdsDTO splashAdsDTO, int channel, boolean isColdStart);
    }

    /**
     * Holder idiom: INSTANCE, and with it the worker thread, is created on the first getInstance
     * call, and the JVM's class initialisation makes that creation happen once.
     */
    public static class InstanceHolder {
        private static final AdSplashProcessor INSTANCE = new AdSplashProcessor();

        private InstanceHolder() {}

        public static AdSplashProcessor getInstance() {
            return INSTANCE;
        }
    }

    public static AdSplashProcessor getInstance(){
        return InstanceHolder.getInstance();
    }

    /** Runs the task later on the processor's own thread. */
    public void postDelayed(Runnable task, long delayMillis) {
        mHandler.postDelayed(task, delayMillis);
    }

    /**
     * The thread must be started before the handler is built, because the handler needs the
     * thread's looper.
     */
    private AdSplashProcessor() {
        mThread = new HandlerThread("ads_splash_processor");
        mThread.start();
        mHandler = new Handler(mThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                Bundle dataBundle = msg.getData();
                boolean isColdLaunch = dataBundle.getBoolean(KEY_COLD_LAUNCH, true);
                boolean hasData = dataBundle.getBoolean(KEY_HAS_DATA, true);
                boolean hasTimeout = dataBundle.getBoolean(KEY_HAS_TIMEOUT, false);
                // When hasData is false, msg.obj is ignored even if it was set, so the channel is
                // recorded as having no ad.
                SplashAdsDTO ads = null;
                if (hasData) {
                    ads = (SplashAdsDTO) msg.obj;
                }

                // msg.what carries the channel code; any other value is only logged and leaves all
                // state unchanged.
                switch (msg.what) {
                    case CHANNEL_ADX: {
                        handleAdx(isColdLaunch, ads);
                        break;
                    }
                    case CHANNEL_MAMA: {
                        handleMm(isColdLaunch, ads);
                        break;
                    }
                    case CHANNEL_CSJ: {
                        handleCsj(isColdLaunch, ads, hasTimeout);
                        break;
                    }
                    default: {
                        MilavanLog.i(TAG, "非法的开屏数据");
                        break;
                    }
                }
            }
        };

        priorityList = new ArrayList<>();
    }

    private void handleAdx(boolean isColdLaunch, SplashAdsDTO ads) {
        // Whichever of the real ADX result or its timeout arrives first is used, and the other is
        // dropped here.
        if (adxHandled) {
            MilavanLog.e(TAG, "handleAdx already arrived and delete this message!");
            AdsFalcoHelper.INSTANCE.traceError("rtb", "handleAdx already arrived and delete this message!");
            return;
        }

        HashMap<String, String> reportParams = new HashMap<>();
        // 是否是冷启动打开app
        reportParams.put("isCold", isColdLaunch ? "1" : "0");
        // 是否获取到优选广告配置
        reportParams.put("adsValid", hasValidAds(ads)? "1" : "0");
        // Report fields fall back to empty strings when the ADX result or its material is missing.
        if (ads != null) {
            // 广告的数据来源
            reportParams.put("source", ads.adsDataSource);
            if (ads.materialContentMapper != null) {
                // 广告素材类型
                reportParams.put("splashMime", ads.materialContentMapper.splashMime);
            } else {
                // 广告素材类型
                reportParams.put("splashMime", "");
            }
        } else {
            // 广告的数据来源
            reportParams.put("source", "");
            // 广告素材类型
            reportParams.put("splashMime", "");
        }
        AdsUtil.reportSplashLog("handler adx splash", true, "splash_processor_handle_adx", reportParams);

        // Marking ADX handled and removing its queued messages cancels any pending ADX timeout.
        adxSplashAd = ads;
        adxHandled = true;
        mHandler.removeMessages(CHANNEL_ADX);
        MilavanLog.i(TAG, "handleAdx isColdLaunch = " + isColdLaunch + " ADX广告内容：" + JSON.toJSONString(ads));

        //发送RTB返回耗时埋点
        if (isColdLaunch) {
            recordRtbWaitTime();
        }

        // The list comes from the provider's local config when that config is ready; otherwise it
        // is derived from the ADX result, which may be null.
        if (AdxPriorityProvider.getInstance().getConfigReady()) {
            priorityList = AdxPriorityProvider.getInstance().getLocalPriorityList();
        } else {
            priorityList = AdxRtbTransformUtils.Companion.getPriorityList(ads);
        }
        MilavanLog.i(TAG, "handleAdx priority is :" + JSON.toJSONString(priorityList));

        // 优先级策略为空时不展示广告
        if (priorityList == null || priorityList.isEmpty()) {
            // Without a priority list the round ends with no ad, even when other channels already
            // hold valid ads.
            MilavanLog.e(TAG, "本地优先级策略为空");
            handleSplash(null, UNKNOWN, isColdLaunch);
            return;
        }

        // 获取到RTB的广告配置
        if (hasValidAds(ads)) {
            MilavanLog.i(TAG, "handleAdx Adx has valid ads data!");
            AdsFalcoHelper.INSTANCE.endTrace("rtb");
            AdxRtbReportUtils.Companion.report("READY_EXPOSURE", ads,new HashMap<String, String>());

            if (ads != null && ads.materialContentMapper != null) {
                RtbSplashTracker.INSTANCE.reportDispatchStart(ads,ads.materialContentMapper.adSource);
            } else {
                RtbSplashTracker.INSTANCE.reportDispatchStart(ads,"");
            }

            // With ADX valid, only the top entry matters. Any exception while reading it ends the
            // round with no ad.
            int priority;
            try {
                priority = priorityList.get(0);
            } catch (Exception e) {
                ServiceLocator.INSTANCE.getLog2().e(TAG,"多线程 priorityList 状态错误", e);
                handleSplash(null, UNKNOWN, isColdLaunch);
                return;
            }
            // Example: for list [2,1,3] with ADX valid, priority is 2. The mama ad is shown if it
            // is already valid; otherwise currentChannel becomes 2 and handleMm shows its ad on
            // arrival. A top code other than 1, 2 or 3 leaves currentChannel unchanged and falls
            // through to the readiness check.
            if (priority == CHANNEL_ADX) {
                // 优选策略中优先级最高的是RTB， 直接展示
                MilavanLog.i(TAG, "命中优先级规则，adx 优先级高，获取到 adx 广告，开始跳转广告页面, isColdStart = " + isColdLaunch);
                handleSplash(ads, CHANNEL_ADX, isColdLaunch);
                return;
            } else if (priority == CHANNEL_MAMA) {
                // 优先级最高的是妈妈，已有妈妈广告则展示，否则等待妈妈返回
                currentChannel = CHANNEL_MAMA;
                if (hasValidAds(mamaSplashAd)) {
                    handleSplash(mamaSplashAd, CHANNEL_MAMA, isColdLaunch);
                    return;
                } else {
                    MilavanLog.i(TAG, "handleAdx and wait MM splash to show!");
                }
            } else if (priority == CHANNEL_CSJ) {
                // 优先级最高的是穿山甲，已有穿山甲广告则展示，否则等待穿山甲返回
                currentChannel = CHANNEL_CSJ;
                if (hasValidAds(csjSplashAd)) {
                    handleSplash(csjSplashAd, CHANNEL_CSJ, isColdLaunch);
                    return;
                } else {
                    MilavanLog.i(TAG, "handleAdx and wait CSJ splash to show!");
                }
            }
        } else {
            AdsFalcoHelper.INSTANCE.traceError("rtb", "adx广告为空");
            // 获取到RTB的广告配置为空，开始遍历优选项中除去ADX的其他广告
            for (int i = 0; i < priorityList.size(); i++) {
                int priority = priorityList.get(i);
                if (priority != CHANNEL_ADX) {
                    currentChannel = priority;
                    if (priority == CHANNEL_MAMA) {
                        // 除ADX外优先级最高的是妈妈，已有妈妈广告则展示
                        if (hasValidAds(mamaSplashAd)) {
                            handleSplash(mamaSplashAd, CHANNEL_MAMA, isColdLaunch);
                            return;
                        } else {
                            // 妈妈广告尚未有效返回，等待妈妈
                            break;
                        }
                    } else if (priority == CHANNEL_CSJ) {
                        // 除ADX外优先级最高的是穿山甲，已有穿山甲广告则展示
                        if (hasValidAds(csjSplashAd)) {
                            handleSplash(csjSplashAd, CHANNEL_CSJ, isColdLaunch);
                            return;
                        } else {
                            // 穿山甲广告尚未有效返回，等待穿山甲
                            break;
                        }
                    }
                }
            }
        }

        // Reached only when nothing was shown above. If the other two channels have already
        // reported, the full priority walk decides now instead of waiting.
        if (isAllChannelsReady()) {
            findBestSplash(isColdLaunch, "handleAdx");
        }
    }

    private void handleCsj(boolean isColdLaunch, SplashAdsDTO ads, boolean hasTimeout) {
        if (csjHandled) {
            MilavanLog.e(TAG, "handleCsj already arrived and delete this message!");
            AdsFalcoHelper.INSTANCE.traceError("csj", "handleCsj already arrived and delete this message!");
            return;
        }

        // A timeout is reported first and then recorded like any other message, so the channel
        // counts as having reported with no ad.
        if (hasTimeout) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("externalPid", CsjSplashAdsManager.getInstance().getDirectAdCodeId());
            jsonObject.put("extPidTrack", DynamicServerConfigRequestStrategyManager.Companion.getExtPidTrack("553", "22"));
            AdsHttpReportUtils.reportTracker.sendReportWithExt(AdsHttpReportUtils.ActionName.GET_AD_TIMEOUT,
                    AdsHttpReportUtils.reportTracker.getBizCode(), AdsHttpReportUtils.reportTracker.getMainPitType(), false,
                    AdsHttpReportUtils.reportTracker.getSdkCodeA(), jsonObject);
            AdsUtil.reportSplashLog("handle csj timeout", false, null, null);
        }

        csjSplashAd = ads;
        csjHandled = true;
        MilavanLog.i(TAG, "handleCsj isColdLaunch = " + isColdLaunch + " 穿山甲广告内容：" + JSON.toJSONString(ads));

        // Clears any queued CSJ message, such as the pending timeout, from the queue once this
        // result is taken.
        mHandler.removeMessages(CHANNEL_CSJ);

        if (!hasValidAds(csjSplashAd)) {
            AdsFalcoHelper.INSTANCE.traceError("csj", "穿山甲开屏返回数据为空");
            AdsUtil.reportSplashLog("handle csj isColdLaunch = " + isColdLaunch + "，穿山甲广告内容为空", false, null, null);
            MilavanLog.e(TAG, "穿山甲开屏返回数据为空");
        } else {
            AdsFalcoHelper.INSTANCE.endTrace("csj");
            AdsUtil.reportSplashLog("handle csj isColdLaunch = " + isColdLaunch + "，穿山甲广告内容有效，尝试展示穿山甲", false, null, null);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("externalPid", CsjSplashAdsManager.getInstance().getDirectAdCodeId());
            jsonObject.put("extPidTrack", DynamicServerConfigRequestStrategyManager.Companion.getExtPidTrack("553", "22"));
            AdsHttpReportUtils.reportTracker.sendReportWithExt(AdsHttpReportUtils.ActionName.READY_EXPOSURE,
                    AdsHttpReportUtils.reportTracker.getBizCode(), AdsHttpReportUtils.reportTracker.getMainPitType(), false,
                    AdsHttpReportUtils.reportTracker.getSdkCodeA(), jsonObject);
            RtbSplashTracker.INSTANCE.reportDispatchStart(ads,"22");

            // 正在等待穿山甲时直接展示
            if (currentChannel == CHANNEL_CSJ) {
                handleSplash(ads, CHANNEL_CSJ, isColdLaunch);
                return;
            }
        }

        // Empty results also reach this check, so a channel that failed still counts toward all
        // three being ready.
        if (isAllChannelsReady()) {
            findBestSplash(isColdLaunch, "handleCsj");
        } else {
            MilavanLog.i(TAG, "handleCsj wait other ads channel");
        }
    }

    private void handleMm(boolean isColdLaunch, SplashAdsDTO ads) {
        // Same first-message-wins guard as the other channels, but no error trace is sent.
        if (mamaHandled) {
            MilavanLog.e(TAG, "handleMM already arrived and delete this message!");
            return;
        }

        mamaSplashAd = ads;
        mamaHandled = true;

        mHandler.removeMessages(CHANNEL_MAMA);

        if (!hasValidAds(mamaSplashAd)) {
            AdsFalcoHelper.INSTANCE.traceError("mm", "妈妈开屏返回数据为空");
            AdsUtil.reportSplashLog("handleMM isColdLaunch = " + isColdLaunch + "，妈妈广告内容为空", false, null, null);
            MilavanLog.e(TAG, "妈妈开屏返回数据为空");
        } else {
            AdsFalcoHelper.INSTANCE.endTrace("mm");
            AdsUtil.reportSplashLog("handleMM isColdLaunch = " + isColdLaunch + "，妈妈广告内容：" + JSON.toJSONString(ads), false, null, null);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("extPidTrack", DynamicServerConfigRequestStrategyManager.Companion.getExtPidTrack("553", "6"));
            AdsHttpReportUtils.reportTracker.sendReportWithExt(AdsHttpReportUtils.ActionName.READY_EXPOSURE,
                    AdsHttpReportUtils.reportTracker.getBizCode(), AdsHttpReportUtils.reportTracker.getMainPitType(), false,
                    AdsHttpReportUtils.reportTracker.getSdkCodeB(), jsonObject);
            RtbSplashTracker.INSTANCE.reportDispatchStart(ads,"alimama");

            // 正在等待妈妈时直接展示
            if (currentChannel == CHANNEL_MAMA) {
                handleSplash(ads, CHANNEL_MAMA, isColdLaunch);
                return;
            }
        }

        if (isAllChannelsReady()) {
            findBestSplash(isColdLaunch, "handleMM");
        } else {
            MilavanLog.i(TAG, "handleMM wait other ads channel");
        }
    }

    /**
     * Called only after all three channels have reported. It walks priorityList and stops at the
     * first channel holding a valid ad. Example: for [1,2,3] with ADX empty and mama valid, it
     * checks ADX, then mama, and picks channel 2. A code other than 1, 2 or 3 keeps the previous
     * entry's ad, which is invalid by then, so that code cannot be picked.
     */
    private void findBestSplash(boolean isColdLaunch, String source) {
        MilavanLog.i(TAG, "findBestMachSplash isColdLaunch=" + isColdLaunch + " source=" + source);
        if (priorityList == null || priorityList.size() == 0) {
            MilavanLog.e(TAG, "findBestMachSplash priorityList is null!");
            handleSplash(null, UNKNOWN, isColdLaunch);
            return;
        }
        SplashAdsDTO ads = null;
        int channel = UNKNOWN;
        // 遍历优先级队列，逐一匹配是否有对应的广告，有，就跳出循环，展示广告
        for (int i = 0; i < priorityList.size(); i++) {
            channel = priorityList.get(i);
            if (channel == CHANNEL_ADX) {
                ads = adxSplashAd;
            }
            if (channel == CHANNEL_MAMA) {
                ads = mamaSplashAd;
            }
            if (channel == CHANNEL_CSJ) {
                ads = csjSplashAd;
            }
            if (hasValidAds(ads)) {
                break;
            }
        }
        // 所有渠道都没有有效广告
        if (!hasValidAds(ads)) {
            channel = UNKNOWN;
        }

        MilavanLog.i(TAG, "findBestMachSplash execute over and channel=" + channel);
        // 跳转广告页面展示广告
        if (ads == null || channel == UNKNOWN) {
            handleSplash(null, UNKNOWN, isColdLaunch);
        } else {
            handleSplash(ads, channel, isColdLaunch);
        }
    }

    /**
     * Final step of every path. The first call per round wins; later calls, such as one from a
     * channel arriving after the choice was made, only cancel the performance trace.
     */
    private void handleSplash(SplashAdsDTO ads, int channel, boolean isColdLaunch) {
        MilavanLog.i(TAG, "handleSplash channel = " + channel + "  广告内容是否有效：" + hasValidAds(ads));
        if (splashShown) {
            MilavanLog.i(TAG, "handleSplash alreadyShowSplash");
            //cancel performance trace
            AdsFalcoHelper.INSTANCE.cancelTrace("splash_ad", "handleSplash alreadyShowSplash");
            return;
        }
        // Set before the listener check, so a round with no attached listener still counts as
        // shown and nothing is delivered for it later.
        splashShown = true;
        HashMap<String, String> reportParams = new HashMap<>();
        reportParams.put("channel", String.valueOf(channel));
        reportParams.put("channelValid", (channel != UNKNOWN ? "1" : "0"));
        reportParams.put("isCold", isColdLaunch ? "1" : "0");
        reportParams.put("priorityList", String.valueOf(priorityList));
        reportParams.put("hasMama", (hasValidAds(mamaSplashAd)? "1" : "0"));
        reportParams.put("hasAdx", (hasValidAds(adxSplashAd)? "1" : "0"));
        reportParams.put("hasCsj", (hasValidAds(csjSplashAd)? "1" : "0"));
        AdsUtil.reportSplashLog("handleSplash channel = " + channel + "  广告内容是否有效：" + hasValidAds(ads), true, "splash_select_processor", reportParams);

        // Dispatch results use the same source labels as the dispatch-start reports in the channel
        // handlers; an UNKNOWN channel sends none.
        if (handlerListener != null) {
            if (channel == CHANNEL_ADX) {
                if (ads == null || ads.materialContentMapper == null) {
                    RtbSplashTracker.INSTANCE.reportDispatchResult(ads,"");
                } else {
                    RtbSplashTracker.INSTANCE.reportDispatchResult(ads,ads.materialContentMapper.adSource);
                }
            } else if (channel == CHANNEL_MAMA) {
                RtbSplashTracker.INSTANCE.reportDispatchResult(ads,"alimama");
            } else if (channel == CHANNEL_CSJ) {
                RtbSplashTracker.INSTANCE.reportDispatchResult(ads,"22");
            }
            MilavanLog.i(TAG, "mAdSplashHandlerListener is not null");
            handlerListener.showSplash(activity, ads, channel, isColdLaunch);
        }
    }

    /**
     * handleSplash reads the listener and activity on the processor thread. Attach before results
     * arrive, because a choice made while no listener is attached still ends the round.
     */
    public void attach(Activity activity, AdSplashHandlerListener handlerListener) {
        this.handlerListener = handlerListener;
        this.activity = activity;
    }

    private boolean isAllChannelsReady() {
        return adxHandled && csjHandled && mamaHandled;
    }

    /**
     * Starts a new round by clearing results, flags, the awaited channel and the priority list,
     * and allows handleSplash again. It runs on the caller's thread and does not remove queued
     * messages, so call it before sending the new round's results.
     */
    public void reset() {
        MilavanLog.i(TAG, "----------广告优选开始----------");
        adxHandled = false;
        csjHandled = false;
        mamaHandled = false;
        adxSplashAd = null;
        csjSplashAd = null;
        mamaSplashAd = null;
        currentChannel = UNKNOWN;
        // The list can be null here when handleAdx assigned a null list from the provider or the
        // transform.
        if (priorityList != null) {
            priorityList.clear();
        }
        splashShown = false;
    }

    /**
     * An ad counts as usable when the object and its material mapper are both present; no other
     * field is checked.
     */
    private boolean hasValidAds(SplashAdsDTO adsDTO) {
        return adsDTO != null && adsDTO.materialContentMapper != null;
    }

    // 发送广告结果
    public void sendAds(boolean isColdLaunch, int channel, boolean hasAds, SplashAdsDTO ads) {
        MilavanLog.i(TAG, "sendAds isColdLaunch = " + isColdLaunch + " channel=" +channel + " hasAds=" + hasAds);
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_COLD_LAUNCH, isColdLaunch);
        bundle.putBoolean(KEY_HAS_DATA, hasAds);

        Message msg = mHandler.obtainMessage();
        msg.what = channel;
        msg.obj = ads;
        msg.setData(bundle);

        mHandler.sendMessage(msg);
    }

    /**
     * 延时发送指定渠道的广告获取超时消息
     */
    public void sendTimeoutMessage(boolean isColdStart, int channel, long timeoutMillis) {
        // Schedules an empty result for the channel after timeoutMillis. Only the CSJ handler acts
        // on the timeout flag; ADX and mama simply record that no ad came.
        MilavanLog.i(TAG, "sendAdsOverTimeEventMsg channel=" + channel);
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_COLD_LAUNCH, isColdStart);
        bundle.putBoolean(KEY_HAS_DATA, false);
        bundle.putBoolean(KEY_HAS_TIMEOUT, true);

        Message msg = mHandler.obtainMessage();
        msg.what = channel;
        msg.obj = null;
        msg.setData(bundle);
        // The timeout is delivered only if the channel's real result has not arrived first. For
        // each channel the real result removes the message.
        mHandler.sendMessageDelayed(msg, timeoutMillis);
    }

    public void postTask(Runnable runnable, long delay) {
        // A zero delay uses post and any other delay uses postDelayed; either way the task runs on
        // the processor thread, in order with the channel messages.
        if (delay == 0) {
            mHandler.post(runnable);
        } else {
            mHandler.postDelayed(runnable, delay);
        }
    }

    /**
     * 记录rtb返回时对应的开屏耗时
     */
    private void recordRtbWaitTime() {
        // The stored device score, 60 when none is saved, is sent along with the wait time.
        int oldScore = SharedPreUtils.getInstance().getIntStorage("oldDeviceScore", 60);
        BootTimeStats.spareTimestampF = SystemClock.elapsedRealtime();  // rtb返回的时间
        HashMap<String, String> paramsWaitTime = new HashMap<>();
        // The wait time is this moment's elapsedRealtime minus spareTimestampE, which is set
        // elsewhere. Example: E at 1200 and F at 1650 gives "450".
        paramsWaitTime.put("waiteTime", String.valueOf(BootTimeStats.spareTimestampF - BootTimeStats.spareTimestampE));
        paramsWaitTime.put("version", SharedPreUtils.getInstance().getCurrentEditionVersion());
        paramsWaitTime.put("deviceScore", String.valueOf(oldScore));
        MilavanLog.d(TAG, "splash recordRtbWaitTime time:" + (BootTimeStats.spareTimestampF - BootTimeStats.spareTimestampE));
        StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "splash_rtb_waitTime", paramsWaitTime);
    }

    /**
     * These getters describe the current round; the invalid checks also return true before the
     * channel has reported, because its ad is still null.
     */
    public boolean isAdxHandled() {
        return adxHandled;
    }

    public boolean isAdxInvalid() {
        return !hasValidAds(adxSplashAd);
    }

    public boolean isMamaHandled() {
        return mamaHandled;
    }

    public boolean isMamaInvalid() {
        return !hasValidAds(mamaSplashAd);
    }

    public void setAdsPreloaded(boolean preloaded) {
        adsPreloaded = preloaded;
    }

    public boolean isAdsPreloaded() {
        return adsPreloaded;
    }

    /**
     * Drops the activity reference, so a later handleSplash passes null as the activity to the
     * listener.
     */
    public void clearActivity() {
        this.activity = null;
    }
}
