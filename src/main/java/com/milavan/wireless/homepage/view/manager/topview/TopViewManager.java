/*
 * Process-wide singleton that coordinates the current top view scene, the receiver that shows or
 * hides the view, a focus listener, the splash ad data and several flags. makeScene releases any
 * earlier scene before creating a new one. createReceiver keeps only a weak reference, and
 * setFocusState shows or hides that receiver when it still exists. hotInstall forwards to the
 * focus listener when one is set. Three pending lists are filled in step by addPending and read
 * back index by index through their getters.
 */
package com.milavan.wireless.homepage.view.manager.topview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import java.lang.ref.WeakReference;
import com.milavan.wireless.homepage.rpc.rtb.utils.AdxRtbTransformUtils;
import com.milavan.wireless.mtop.datamodel.SplashAdsDTO;
import com.milavan.wireless.utils.RuntimeUtils;

import java.util.ArrayList;

public class TopViewManager {
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "TopViewManager";
    public static final String CN_TOP_VIEW_TAG = "CN_TopView";

    /**
     * 顶层View可显示的场景
     */
    public TopViewScene scene;

    private boolean sceneReady = false;

    /**
     * 焦点控制开关
     */
    private boolean focusGranted = false;

    /**
     * The reference is weak, so whoever created the receiver must hold it; once it is collected,
     * getReceiver returns null and setFocusState does nothing.
     */
    private WeakReference<TopViewReceiver> receiverRef;

    /**
     * 待处理的留存数据
     */
    private ArrayList<Object> pendingFirst = new ArrayList<>();

    private ArrayList<Object> pendingSecond = new ArrayList<>();

    private ArrayList<Object> pendingThird = new ArrayList<>();

    private TopViewManager() {
    }

    /**
     * 单例持有者
     */
    public static class SingletonHolder {
        private SingletonHolder() {
        }

        /**
         * The instance is created when the holder class is first loaded, which happens on the
         * first getInstance call.
         */
        public static TopViewManager instance = new TopViewManager();

    }

    public static TopViewManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {

            return (TopViewManager) ipChange.ipc$dispatch("7f78ff10", new Object[0]);
        }

        return SingletonHolder.instance;
    }

    private TopViewManager.ITopViewFocusListener focusListener;


    /**
     * 创建一个场景
     */
    public TopViewScene makeScene(TopViewScene.SceneProvider provider) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TopViewScene) ipChange.ipc$dispatch("c62464dd", new Object[]{this, provider});
        }

        // The previous scene is released with true before it is replaced, so the manager holds at
        // most one scene.
        if (scene != null) {
            scene.release(true);
        }
        scene = new TopViewScene(TopViewManager.this, provider);
        MilavanLog.i(TAG, "makeScene");

        return scene;
    }

    /**
     * 创建一个接收器
     */
    public TopViewReceiver createReceiver() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {

            return (TopViewReceiver) ipChange.ipc$dispatch("37df0c69", new Object[]{this});
        }

        MilavanLog.i(TAG, "receiveScene");
        TopViewReceiver receiver = new TopViewReceiver(this);
        // This overwrites any earlier receiver reference. Only the most recently created receiver
        // is reached by setFocusState.
        receiverRef = new WeakReference<>(receiver);

        return receiver;
    }

    public TopViewReceiver getReceiver() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {

            return (TopViewReceiver) ipChange.ipc$dispatch("ba29c148", new Object[]{this});
        }

        if (receiverRef != null) {
            return receiverRef.get();
        }
        return null;
    }

    /**
     * 按当前页面焦点显示或隐藏接收器
     */
    public void setFocusState(boolean isOnFocus) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cb390ce9", new Object[]{this, isOnFocus});
            return;
        }

        // This is a no-op when no receiver was created or it has been collected.
        if (receiverRef != null) {
            TopViewReceiver receiver = receiverRef.get();
            if (receiver != null) {
                if (isOnFocus) {
                    receiver.showTopView();
                } else {
                    receiver.hideTopView();
                }
            }
        }
    }

    public void setFocusListener(TopViewManager.ITopViewFocusListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6bc1d9c7", new Object[]{this, listener});
            return;
        }

        this.focusListener = listener;
    }

    public void clearFocusListener() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d70bc41d", new Object[]{this});
            return;
        }

        this.focusListener = null;
    }

    public TopViewManager.ITopViewFocusListener getFocusListener() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {

            return (TopViewManager.ITopViewFocusListener) ipChange.ipc$dispatch("f62dcbbd", new Object[]{this});
        }

        return focusListener;
    }

    public void hotInstall(SplashAdsDTO mAdsData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9752f6b3", new Object[]{this, mAdsData});
            return;
        }
        MilavanLog.i(CN_TOP_VIEW_TAG, "hot install topView banner");
        // Without a listener, a hot install stops after the first log line.
        if (focusListener == null) {
            return;
        }
        MilavanLog.i(CN_TOP_VIEW_TAG, "hot install topView banner and listener not null");
        focusListener.installTopViewBanner();


    }

    public boolean isFocusGranted() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {

            return (Boolean) ipChange.ipc$dispatch("d727f323", new Object[]{this});
        }
        return focusGranted;
    }

    public void setFocusGranted(boolean focusGranted) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ccede588", new Object[]{this, focusGranted});
            return;
        }
        this.focusGranted = focusGranted;
    }

    public interface ITopViewFocusListener {

        void startFocusTopView();

        /**
         * 进行topView安装
         */
        void installTopViewBanner();

    }

    private SplashAdsDTO splashAds;

    public void setSplashAds(SplashAdsDTO splashAds) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c0a74bf4", new Object[]{this, splashAds});
            return;
        }

        this.splashAds = splashAds;
    }

    public SplashAdsDTO getSplashAds() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {

            return (SplashAdsDTO) ipChange.ipc$dispatch("4672ca1f", new Object[]{this});
        }

        return splashAds;
    }

    public boolean isTopViewAds() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {

            return (Boolean) ipChange.ipc$dispatch("e6d5e60b", new Object[]{this});
        }

        // No ad data means not a top view ad.
        if (splashAds == null) {
            return false;
        }
        // Both conditions are required: the ad must carry the top view template flag and the user
        // must be logged in.
        return splashAds.isTopViewTemplate && RuntimeUtils.isLogin();
    }

    public void addPending(Object first, Object second, Object third) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cc8e60fc", new Object[]{this, first, second, third});
            return;
        }

        // All three lists are appended together so that their indices stay aligned. For example,
        // after two calls each list has size 2, and index 1 holds the second call's arguments.
        pendingFirst.add(first);
        pendingSecond.add(second);
        pendingThird.add(third);
    }

    public ArrayList<Object> getPendingFirst() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {

            return (ArrayList<Object>) ipChange.ipc$dispatch("efb1f87c", new Object[]{this});
        }

        return pendingFirst;
    }

    public ArrayList<Object> getPendingSecond() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {

            return (ArrayList<Object>) ipChange.ipc$dispatch("73e2457d", new Object[]{this});
        }

        return pendingSecond;
    }

    public ArrayList<Object> getPendingThird() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {

            return (ArrayList<Object>) ipChange.ipc$dispatch("f812927e", new Object[]{this});
        }

        return pendingThird;
    }

    public void clearPending() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d77c8025", new Object[]{this});
            return;
        }

        // Fresh lists are assigned instead of clearing in place, so lists handed out earlier by
        // the getters keep their old entries and are no longer linked to the manager.
        pendingFirst = new ArrayList<>();
        pendingSecond = new ArrayList<>();
        pendingThird = new ArrayList<>();

    }

    public void setSceneReady(boolean sceneReady) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cea2be27", new Object[]{this, sceneReady});
            return;
        }
        this.sceneReady = sceneReady;
    }

    public boolean isSceneReady() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {

            return (Boolean) ipChange.ipc$dispatch("d78a97aa", new Object[]{this});
        }

        return sceneReady;
    }

    public Bitmap loadBanner(Context context) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {

            return (Bitmap) ipChange.ipc$dispatch("afd0d85c", new Object[]{this, context});
        }

        // With no ad data, or a data source equal to the literal below, this returns null before
        // the further checks.
        if (splashAds == null) {
            return null;
        }

        if (TextUtils.equals("alimama", splashAds.adsDataSource)) {
            return null;
        }

        if (AdxRtbTransformUtils.INSTANCE.isRtbAds(splashAds) && !AdxRtbTransformUtils.INSTANCE.isTopViewTemplate(splashAds)
                && splashAds.materialContentMapper != null
                && splashAds.materialContentMapper.adItemDetail != null
                && TextUtils.isEmpty(splashAds.materialContentMapper.adItemDetail.getIconUrl())) {
        }

        return null;
    }

    public boolean canShow() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {

            return (Boolean) ipChange.ipc$dispatch("d7360aa4", new Object[]{this});
        }

        return true;
    }

}
