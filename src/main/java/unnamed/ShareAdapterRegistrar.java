/*
 * Start-up job that registers ShareAdapter as the IShareAdapter implementation with
 * AdapterManager. run first loads per-platform app ids from the security store's extra data, using
 * either the debug or the release keys. It then builds one ShareItem per ShareType and passes that
 * map, with a fixed appName, as the registration parameters. loadAppIds must run before
 * initShareItems, because each item copies an id field at build time. Any id left unset stays
 * null, and a failed registration is only logged.
 */
package unnamed;

import android.util.Log;

import com.milavan.wireless.MilavanApplication;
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

public class ShareAdapterRegistrar implements InitJob {

    private static final String TAG = ShareAdapterRegistrar.class.getSimpleName();

    /**
     * Set by loadAppIds; each stays null when the security manager or its store component is
     * unavailable.
     */
    private String dingtalkAppId;
    private String weixinAppId;
    private String qqAppId;
    private String weiboAppId;

    /**
     * Rebuilt from scratch on every initShareItems call and keyed by each item's own ShareType, so
     * each type holds one entry.
     */
    private Map<ShareType, ShareItem> shareItems;

    @Override
    public void run(String stage) {
        // Must come before initShareItems so the id fields are already set when the items copy
        // them.
        loadAppIds();

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("appName", "guoguo");

        initShareItems();
        // The whole item map travels under the key "parameters", nested inside the registration
        // map.
        parameters.put("parameters", shareItems);

        // A false return is logged at error level only; run neither retries nor throws.
        if (!AdapterManager.getInstance().registerAdapter(
                MilavanApplication.getInstance(),
                IShareAdapter.class,
                ShareAdapter.class,
                parameters
        )) {
            Log.e(TAG, "Failed to register share adapter.");
        }
    }

    private void initShareItems() {
        shareItems = new HashMap<>();

        ShareItem item = new ShareItem();
        item.setShareType(ShareType.Share2DingTalk);
        item.setAppId(dingtalkAppId);
        item.setName("钉钉");
        item.setAvailabeResourceId(AppResources.DrawableRes.share_dingding);
        item.setUnavailabeResourceId(AppResources.DrawableRes.share_dingding_disable);
        shareItems.put(ShareType.Share2DingTalk, item);

        item = new ShareItem();
        item.setShareType(ShareType.Share2Weixin);
        item.setAppId(weixinAppId);
        item.setName("微信好友");
        item.setAvailabeResourceId(AppResources.DrawableRes.share_weixin);
        item.setUnavailabeResourceId(AppResources.DrawableRes.share_weixin_disable);
        shareItems.put(ShareType.Share2Weixin, item);

        // The timeline item reuses weixinAppId, the same id as Share2Weixin; only its name and
        // icons differ.
        item = new ShareItem();
        item.setShareType(ShareType.Share2WeixinTimeline);
        item.setAppId(weixinAppId);
        item.setName("朋友圈");
        item.setAvailabeResourceId(AppResources.DrawableRes.share_weixin_pengyou);
        item.setUnavailabeResourceId(AppResources.DrawableRes.share_weixin_pengyou_disable);
        shareItems.put(ShareType.Share2WeixinTimeline, item);

        item = new ShareItem();
        item.setShareType(ShareType.Share2QQ);
        item.setAppId(qqAppId);
        item.setName("QQ好友");
        item.setAvailabeResourceId(AppResources.DrawableRes.share_qq);
        item.setUnavailabeResourceId(AppResources.DrawableRes.share_qq_disable);
        shareItems.put(ShareType.Share2QQ, item);

        item = new ShareItem();
        item.setShareType(ShareType.Share2Qzone);
        item.setAppId(qqAppId);
        item.setName("QQ空间");
        item.setAvailabeResourceId(AppResources.DrawableRes.share_qzone);
        item.setUnavailabeResourceId(AppResources.DrawableRes.share_qzone_disable);
        shareItems.put(ShareType.Share2Qzone, item);

        item = new ShareItem();
        item.setShareType(ShareType.Share2SinaWeibo);
        item.setAppId(weiboAppId);
        item.setName("新浪微博");
        item.setAvailabeResourceId(AppResources.DrawableRes.share_weibo);
        item.setUnavailabeResourceId(AppResources.DrawableRes.share_weibo_disable);
        shareItems.put(ShareType.Share2SinaWeibo, item);

        // Share2SMS and Share2Copy are given qqAppId and no unavailable icon, unlike the six items
        // above.
        item = new ShareItem();
        item.setShareType(ShareType.Share2SMS);
        item.setAppId(qqAppId);
        item.setName("短信");
        item.setAvailabeResourceId(AppResources.DrawableRes.share_sms);
        shareItems.put(ShareType.Share2SMS, item);

        item = new ShareItem();
        item.setShareType(ShareType.Share2Copy);
        item.setAppId(qqAppId);
        item.setName("复制");
        item.setAvailabeResourceId(AppResources.DrawableRes.share_copy);
        shareItems.put(ShareType.Share2Copy, item);

    }

    /**
     * Returns early, leaving the id fields unchanged, if the manager or its static data store
     * component is null.
     */
    private void loadAppIds() {
        SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(MilavanApplication.getInstance());
        if (securityGuardManager == null) {
            return;
        }

        IStaticDataStoreComponent comp = securityGuardManager.getStaticDataStoreComp();
        if (comp == null) {
            return;
        }

        // AppUtils.isDebugMode picks the _DEBUG or the _RELEASE key set, and all four ids come
        // from that one set.
        if (AppUtils.isDebugMode()) {
            dingtalkAppId = comp.getExtraData("DINGTALK_APPID_DEBUG");
            weixinAppId = comp.getExtraData("WEIXIN_APPID_DEBUG");
            qqAppId = comp.getExtraData("QQ_APPID_DEBUG");
            weiboAppId = comp.getExtraData("SINA_WEIBO_APPID_DEBUG");
        } else {
            dingtalkAppId = comp.getExtraData("DINGTALK_APPID_RELEASE");
            weixinAppId = comp.getExtraData("WEIXIN_APPID_RELEASE");
            qqAppId = comp.getExtraData("QQ_APPID_RELEASE");
            weiboAppId = comp.getExtraData("SINA_WEIBO_APPID_RELEASE");
        }
    }
}
