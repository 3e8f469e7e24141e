/*
 * Fetches the effects shown on bottom bar items, caches them per user and hides each one once it
 * has been clicked. asyncGetEffect records the app version and the joined tab keys, and it
 * requests only when logged in. A LoginSuccessEvent then replays that request through
 * refreshEffectData. A successful response saves the "result" array in storage under the user's
 * key, parses it into one shared list that drops already-clicked effects, and notifies the single
 * registered callback. getEffectList serves that list or rebuilds it from the cache, and
 * sendTabClickEvent marks an effect as shown before it reports the click.
 */
package com.milavan.commonlibrary.navigation.mgr;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.navigation.entity.TabEffectEntity;
import com.milavan.commonlibrary.navigation.mtop.MtopMilavanNbpresentationTabbarClickRequest;
import com.milavan.commonlibrary.navigation.mtop.MtopMilavanNbpresentationTabbarMarketingGetRequest;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.WeakReference;
import com.milavan.wireless.eventbus.event.LoginSuccessEvent;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * 底部bar item上的特效管理类
 */
public class TabItemEffectMgr {

    private static final String TAG = "TabItemEffectMgr";

    /**
     * Created eagerly, so the constructor's EventBus registration runs once, when the class is
     * first used.
     */
    private static TabItemEffectMgr instance = new TabItemEffectMgr();

    /**
     * Only one callback is held; each non-null add replaces the earlier one.
     */
    private WeakReference<EffectChangeCallback> mEffectChangeCallback;

    /**
     * Shared by getEffectList, createEffectList and the fetch callback. createEffectList clears
     * and refills this same object, so a list handed out earlier sees the new contents.
     */
    private List<TabEffectEntity> mTabEffectList = new ArrayList<>();

    private String mAPPVersion;

    /**
     * Comma-joined form of the last keys passed to asyncGetEffect, e.g. [a, b] becomes "a,b"; kept
     * with mAPPVersion so refreshEffectData can repeat the request.
     */
    private String mTabKeys;

    /**
     * 缓存的特效，登录的时候需要用的上
     */
    private static final String EFFECT_CONTENT_KEY = "tab_effect_content";

    /**
     * Registering lets EventBus deliver LoginSuccessEvent to onEventMainThread.
     */
    private TabItemEffectMgr() {
        // 登录成功的时候，需要初始化一些数据
        EventBus.getDefault().register(this);
    }


    public static TabItemEffectMgr getInstance() {
        return instance;
    }

    /**
     * 特效变化的回调
     */
    public interface EffectChangeCallback {
        void onEffectChange(List<TabEffectEntity> effectList);
    }

    public void addEffectChangeCallback(EffectChangeCallback effectChangeCallback) {
        if (effectChangeCallback == null) {
            return;
        }
        mEffectChangeCallback = new WeakReference<>(effectChangeCallback);
    }

    /**
     * 获取特效列表
     */
    public List<TabEffectEntity> getEffectList() {
        // A non-empty list in memory is returned as is. An empty one, because nothing is loaded
        // yet or every effect was already clicked, is re-parsed from the per-user cache on each
        // call.
        if (mTabEffectList != null && !mTabEffectList.isEmpty()) {
            return mTabEffectList;
        }

        mTabEffectList = createEffectList(getEffectContent());
        return mTabEffectList;
    }

    /**
     * 发送tab点击的信息，用于统计特效点击信息
     */
    public void sendTabClickEvent(String tabType, final String effectId) {
        // The key is recorded as shown before the request is sent, so later parses drop this
        // effect for this user and tab type even if the report fails.
        saveEffectShowHistory(tabType, effectId);
        MtopMilavanNbpresentationTabbarClickRequest request = new MtopMilavanNbpresentationTabbarClickRequest();
        request.setKey(effectId);
        // All three outcomes only log; nothing is retried.
        asyncMtopRequest(request, new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                MilavanLog.e(TAG, "sendTabClickEvent onSystemError i=" + i);
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                MilavanLog.e(TAG, "sendTabClickEvent onSuccess effectId=" + effectId);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                MilavanLog.e(TAG, "sendTabClickEvent onError=" + i);
            }
        });
    }

    /**
     * 登录成功后刷新特效数据
     */
    public void refreshEffectData() {
        // Needs an earlier asyncGetEffect call; before one, or when it got no keys, nothing is
        // requested.
        if (TextUtils.isEmpty(mAPPVersion) || TextUtils.isEmpty(mTabKeys)) {
            return;
        }
        asyncGetEffectImpl(mAPPVersion, mTabKeys);
    }

    /**
     * EventBus finds this handler by its method name and calls it on the main thread when a
     * LoginSuccessEvent is posted.
     */
    public void onEventMainThread(LoginSuccessEvent loginSuccessEvent) {
        refreshEffectData();
    }

    /**
     * 异步获取特效数据
     */
    private void asyncGetEffectImpl(String appVersion, String tabKeys) {
        // 登录了，请求接口更新特效
        MtopMilavanNbpresentationTabbarMarketingGetRequest request = new MtopMilavanNbpresentationTabbarMarketingGetRequest();
        request.setEdition(appVersion);
        request.setTabs(tabKeys);
        asyncMtopRequest(request, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {

                // Only the "result" array is kept, as JSON text. A missing or non-array field
                // fails inside the try and is only logged, so the list and the cache stay as they
                // were.
                if (mtopResponse != null && mtopResponse.getDataJsonObject() != null) {
                    try {
                        // 解析，生成对应的特效
                        String effectsContent = mtopResponse.getDataJsonObject().getJSONArray("result").toString();
                        // Saved before parsing, under the current user's key, so getEffectList can
                        // later rebuild the list from storage.
                        saveEffectContent(effectsContent);
                        mTabEffectList = createEffectList(effectsContent);

                        // The callback gets the filtered shared list, not the raw response.
                        if (mEffectChangeCallback != null) {
                            EffectChangeCallback callback = mEffectChangeCallback.get();
                            if (callback != null) {
                                callback.onEffectChange(mTabEffectList);
                            }
                        }

                    } catch (Throwable throwable) {
                        MilavanLog.e(TAG, "asyncGetEffect e=" + throwable.getMessage());
                    }
                }

            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                MilavanLog.e(TAG, "asyncGetEffect onSystemError i=" + i);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                MilavanLog.e(TAG, "asyncGetEffect onError i=" + i);
            }
        });
    }

    /**
     * 异步网络获取特效
     *
     * @param appVersion 版本号
     * @param tabKeys    支持特效点击的tabKeys集合
     */
    public void asyncGetEffect(String appVersion, List<String> tabKeys) {
        mAPPVersion = appVersion;
        StringBuilder sb = new StringBuilder();
        // Joins the keys with commas, e.g. ["a","b","c"] gives "a,b,c"; a null list throws here.
        for (String key : tabKeys) {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append(",");
            }
            sb.append(key);
        }
        mTabKeys = sb.toString();
        // 是否登录，登录的话，需要请求接口
        boolean isLogin = RuntimeUtils.isLogin();
        if (!isLogin) {
            return;
        }
        asyncGetEffectImpl(mAPPVersion, mTabKeys);
    }

    /**
     * 创建特效
     */
    private List<TabEffectEntity> createEffectList(String effectContent) {
        try {

            // The old contents are kept when parsing gives null, and also when an exception is
            // thrown, which is only logged.
            List<TabEffectEntity> list = JSONObject.parseArray(effectContent, TabEffectEntity.class);
            if (list != null) {
                mTabEffectList.clear();
                for (TabEffectEntity entity : list) {
                    // For example, if "e1" is the stored clicked key for this user and tab type
                    // "gif", the entity {gif, e1} is skipped and {gif, e2} is kept.
                    if (hasEffectShown(entity.tabType, entity.key)) {
                        // 该特效已经显示过就不显示了
                        MilavanLog.i(TAG, "tab has shown tabtype=" + entity.tabType + " key=" + entity.key);
                        continue;
                    }
                    mTabEffectList.add(entity);
                }
            }
        } catch (Throwable e) {
            MilavanLog.e(TAG, "createEffectList e=" + e.getMessage());
        }
        return mTabEffectList;
    }

    /**
     * 异步请求mtop
     *
     * @param mtopDataObject mtop对象
     * @param listener       回调
     */
    private void asyncMtopRequest(IMTOPDataObject mtopDataObject, IRemoteBaseListener listener) {
        // Uses the "INNER" Mtop instance with the app's TTID; results come back only through the
        // registered listener.
        MtopBusiness mtopBusiness = MtopBusiness.build(Mtop.instance("INNER", MilavanApplication.getInstance().getApplicationContext()),
                mtopDataObject,
                AppUtils.getTTID(MilavanApplication.getInstance().getApplicationContext()));
        mtopBusiness.registerListener(listener);
        mtopBusiness.startRequest();
    }

    /**
     * 保存请求到的数据
     */
    private void saveEffectContent(String effectContent) {

        // The user ID prefix gives each user a separate cache, and getEffectContent must build the
        // key the same way.
        String key = RuntimeUtils.getInstance().getUserId() + EFFECT_CONTENT_KEY;
        SharedPreUtils.getInstance().saveStorage(key, effectContent);
    }

    /**
     * 获取本地的数据
     */
    private String getEffectContent() {
        String key = RuntimeUtils.getInstance().getUserId() + EFFECT_CONTENT_KEY;
        String effectContent = SharedPreUtils.getInstance().getStringStorage(key);
        return effectContent;
    }

    /**
     * 保存显示过的运营位type和key
     */
    private void saveEffectShowHistory(String tabType, String key) {
        // Only the last clicked key per user and tab type is kept, and a new click overwrites it.
        String effectType = getEffectSPKey(tabType);
        SharedPreUtils.getInstance().saveStorage(effectType, key);
    }

    /**
     * 判断key对应的type栏目是否有显示过
     */
    private boolean hasEffectShown(String tabType, String key) {
        String effectType = getEffectSPKey(tabType);
        String shownKey = SharedPreUtils.getInstance().getStringStorage(effectType);
        // TextUtils.equals counts two nulls as equal.
        return TextUtils.equals(key, shownKey);
    }

    /**
     * 获取对应的key
     */
    private String getEffectSPKey(String effectType) {
        // Uses the same user ID prefix as the cache, so the shown history is per user; e.g. user
        // "u1" with type "gif" gives "u1gif".
        return RuntimeUtils.getInstance().getUserId() + effectType;
    }
}
