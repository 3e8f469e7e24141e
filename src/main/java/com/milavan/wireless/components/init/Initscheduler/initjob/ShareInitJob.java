/*
 * Registers the share adapter with the adapter manager, passing it the share targets the app
 * offers. execute first loads the per-platform app IDs from the security SDK's static data store
 * into fields. It then builds a map of share items from those fields and passes it under
 * "parameters", together with "appName", to registerAdapter. loadAppIds must run before
 * initShareItems, because each item copies an app ID field at the moment it is built. A
 * registration failure is only logged.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.util.Log;

import com.alibaba.android.initscheduler.IInitJob;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.AdapterManager;
import com.milavan.wireless.adapter.impl.share.ShareAdapter;
import com.milavan.wireless.adapter.share.IShareAdapter;
import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

import java.util.HashMap;
import java.util.Map;

public class ShareInitJob implements IInitJob {
    private static final String TAG = "ShareInitJob";

    /**
     * When set, every method of this class passes its call to this object's ipc$dispatch instead
     * of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * These app IDs stay null when the security manager or its static data store is unavailable,
     * and the share items then carry null IDs.
     */
    private String dingTalkAppId;
    private String qqAppId;
    /**
     * Rebuilt from scratch on every initShareItems call and keyed by share type, so each type
     * appears once.
     */
    private Map<ShareType, ShareItem> shareItems;
    private String weiboAppId;
    private String weixinAppId;

    @Override // com.alibaba.android.initscheduler.IInitJob
    public void execute(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            loadAppIds();
            // Holds the registration parameters handed to registerAdapter.
            HashMap hashMap = new HashMap();
            // Called after loadAppIds so the items pick up the IDs just read rather than nulls.
            initShareItems();
            hashMap.put("appName", "guoguo");
            hashMap.put("parameters", this.shareItems);
            // registerAdapter returns false on failure; the job only logs this and does not retry.
            if (!AdapterManager.getInstance().registerAdapter(MilavanApplication.getInstance(), IShareAdapter.class, ShareAdapter.class, hashMap)) {
                Log.e(TAG, "Failed to register share adapter.");
            }
        } else {
            ipChange.ipc$dispatch("39bbfc46", new Object[]{this, str});
        }
    }

    /**
     * Builds eight share items, one per share type. Each gets a share type, an app ID, a display
     * name and a drawable for the available state, and all but the SMS and copy items also get a
     * drawable for the unavailable state.
     */
    private void initShareItems() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.shareItems = new HashMap();
            ShareItem shareItem = new ShareItem();
            shareItem.setShareType(ShareType.Share2DingTalk);
            shareItem.setAppId(this.dingTalkAppId);
            shareItem.setName("钉钉");
            shareItem.setAvailabeResourceId(R.drawable.share_dingding);
            shareItem.setUnavailabeResourceId(R.drawable.share_dingding_disable);
            this.shareItems.put(ShareType.Share2DingTalk, shareItem);
            ShareItem shareItem2 = new ShareItem();
            shareItem2.setShareType(ShareType.Share2Weixin);
            shareItem2.setAppId(this.weixinAppId);
            shareItem2.setName("微信好友");
            shareItem2.setAvailabeResourceId(R.drawable.share_weixin);
            shareItem2.setUnavailabeResourceId(R.drawable.share_weixin_disable);
            this.shareItems.put(ShareType.Share2Weixin, shareItem2);
            ShareItem shareItem3 = new ShareItem();
            shareItem3.setShareType(ShareType.Share2WeixinTimeline);
            // The Weixin timeline item reuses the Weixin app ID, just as the Qzone item below
            // reuses the QQ one.
            shareItem3.setAppId(this.weixinAppId);
            shareItem3.setName("朋友圈");
            shareItem3.setAvailabeResourceId(R.drawable.share_weixin_pengyou);
            shareItem3.setUnavailabeResourceId(R.drawable.share_weixin_pengyou_disable);
            this.shareItems.put(ShareType.Share2WeixinTimeline, shareItem3);
            ShareItem shareItem4 = new ShareItem();
            shareItem4.setShareType(ShareType.Share2QQ);
            shareItem4.setAppId(this.qqAppId);
            shareItem4.setName("QQ好友");
            shareItem4.setAvailabeResourceId(R.drawable.share_qq);
            shareItem4.setUnavailabeResourceId(R.drawable.share_qq_disable);
            this.shareItems.put(ShareType.Share2QQ, shareItem4);
            ShareItem shareItem5 = new ShareItem();
            shareItem5.setShareType(ShareType.Share2Qzone);
            shareItem5.setAppId(this.qqAppId);
            shareItem5.setName("QQ空间");
            shareItem5.setAvailabeResourceId(R.drawable.share_qzone);
            shareItem5.setUnavailabeResourceId(R.drawable.share_qzone_disable);
            this.shareItems.put(ShareType.Share2Qzone, shareItem5);
            ShareItem shareItem6 = new ShareItem();
            shareItem6.setShareType(ShareType.Share2SinaWeibo);
            shareItem6.setAppId(this.weiboAppId);
            shareItem6.setName("新浪微博");
            shareItem6.setAvailabeResourceId(R.drawable.share_weibo);
            shareItem6.setUnavailabeResourceId(R.drawable.share_weibo_disable);
            this.shareItems.put(ShareType.Share2SinaWeibo, shareItem6);
            ShareItem shareItem7 = new ShareItem();
            shareItem7.setShareType(ShareType.Share2SMS);
            // The SMS and copy items are given the QQ app ID and no unavailable drawable.
            shareItem7.setAppId(this.qqAppId);
            shareItem7.setName("短信");
            shareItem7.setAvailabeResourceId(R.drawable.share_sms);
            this.shareItems.put(ShareType.Share2SMS, shareItem7);
            ShareItem shareItem8 = new ShareItem();
            shareItem8.setShareType(ShareType.Share2Copy);
            shareItem8.setAppId(this.qqAppId);
            shareItem8.setName("复制");
            shareItem8.setAvailabeResourceId(R.drawable.share_copy);
            this.shareItems.put(ShareType.Share2Copy, shareItem8);
            return;
        }
        ipChange.ipc$dispatch("c3009fdc", new Object[]{this});
    }

    /**
     * Reads the four app IDs from the static data store, using the keys ending in _DEBUG when
     * AppUtils.isDebugMode() is true and the _RELEASE keys otherwise.
     */
    private void loadAppIds() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(MilavanApplication.getInstance());
            // Without a security manager the method returns early and leaves every ID field as it
            // was, which is null on a fresh job.
            if (securityGuardManager == null) {
                return;
            }
            IStaticDataStoreComponent staticDataStoreComp = securityGuardManager.getStaticDataStoreComp();
            // A null data store is skipped the same way, without touching the fields.
            if (staticDataStoreComp != null) {
                if (AppUtils.isDebugMode()) {
                    this.dingTalkAppId = staticDataStoreComp.getExtraData("DINGTALK_APPID_DEBUG");
                    this.weixinAppId = staticDataStoreComp.getExtraData("WEIXIN_APPID_DEBUG");
                    this.qqAppId = staticDataStoreComp.getExtraData("QQ_APPID_DEBUG");
                    this.weiboAppId = staticDataStoreComp.getExtraData("SINA_WEIBO_APPID_DEBUG");
                    return;
                }
                this.dingTalkAppId = staticDataStoreComp.getExtraData("DINGTALK_APPID_RELEASE");
                this.weixinAppId = staticDataStoreComp.getExtraData("WEIXIN_APPID_RELEASE");
                this.qqAppId = staticDataStoreComp.getExtraData("QQ_APPID_RELEASE");
                this.weiboAppId = staticDataStoreComp.getExtraData("SINA_WEIBO_APPID_RELEASE");
            }
        } else {
            ipChange.ipc$dispatch("c30eb75d", new Object[]{this});
        }
    }
}
