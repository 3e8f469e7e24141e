/*
 * Registers the share adapter with the adapter manager, passing a map of share targets built from
 * app ids read from the security guard's static data store. run loads the ids into fields first
 * and then builds the items from those fields, so buildShareItems depends on loadAppIds having
 * run. Ids that could not be loaded stay null or keep their values from an earlier run. A
 * registration failure is only logged.
 */
package unnamed;

import android.util.Log;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.adapter.AdapterManager;
import com.milavan.wireless.adapter.impl.share.ShareAdapter;
import com.milavan.wireless.adapter.share.IShareAdapter;
import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;
import com.milavan.wireless.ggcompat.R;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

import java.util.HashMap;
import java.util.Map;

public class ShareAdapterInitTask implements InitTask {

    private static final String TAG = ShareAdapterInitTask.class.getSimpleName();

    /**
     * Filled by loadAppIds and read by buildShareItems; several share types use the same id field.
     */
    private String dingTalkAppId;
    private String weixinAppId;
    private String qqAppId;
    private String sinaWeiboAppId;

    /**
     * Keyed by share type, so each type holds exactly one item.
     */
    private Map<ShareType, ShareItem> shareItems;

    @Override
    public void run(String processName) {
        loadAppIds();

        // Parameter map handed to the adapter: a fixed app name, plus the share item map under
        // "parameters".
        HashMap<String, Object> initParameters = new HashMap<>();
        buildShareItems();
        initParameters.put("appName", "guoguo");
        initParameters.put("parameters", shareItems);
        // A false result from registerAdapter is logged under the simple-name tag, and run returns
        // without throwing.
        if (!AdapterManager.getInstance().registerAdapter(MilavanApplication.getInstance(), IShareAdapter.class, ShareAdapter.class, initParameters)) {
            Log.e(TAG, "Failed to register share adapter.");
        }
    }

    private void buildShareItems() {
        // A fresh map replaces the previous one, so repeated runs never mix in items from an
        // earlier build.
        shareItems = new HashMap<>();
        // 钉钉
        ShareItem item;
        item = new ShareItem();
        item.setShareType(ShareType.Share2DingTalk);
        item.setAppId(dingTalkAppId);
        item.setName("钉钉");
        // Each item takes one drawable resource id for the enabled state and another for the
        // disabled state.
        item.setAvailabeResourceId(R.drawable.share_dingding);
        item.setUnavailabeResourceId(R.drawable.share_dingding_disable);
        shareItems.put(ShareType.Share2DingTalk, item);
        // 微信
        item = new ShareItem();
        item.setShareType(ShareType.Share2Weixin);
        item.setAppId(weixinAppId);
        item.setName("微信好友");
        item.setAvailabeResourceId(R.drawable.share_weixin);
        item.setUnavailabeResourceId(R.drawable.share_weixin_disable);
        shareItems.put(ShareType.Share2Weixin, item);
        // 朋友圈
        item = new ShareItem();
        // The timeline target uses the same app id as Share2Weixin.
        item.setShareType(ShareType.Share2WeixinTimeline);
        item.setAppId(weixinAppId);
        item.setName("朋友圈");
        item.setAvailabeResourceId(R.drawable.share_weixin_pengyou);
        item.setUnavailabeResourceId(R.drawable.share_weixin_pengyou_disable);
        shareItems.put(ShareType.Share2WeixinTimeline, item);
        // QQ
        item = new ShareItem();
        item.setShareType(ShareType.Share2QQ);
        item.setAppId(qqAppId);
        item.setName("QQ好友");
        item.setAvailabeResourceId(R.drawable.share_qq);
        item.setUnavailabeResourceId(R.drawable.share_qq_disable);
        shareItems.put(ShareType.Share2QQ, item);
        // QQ空间
        item = new ShareItem();
        // Share2Qzone uses the id loaded for Share2QQ.
        item.setShareType(ShareType.Share2Qzone);
        item.setAppId(qqAppId);
        item.setName("QQ空间");
        item.setAvailabeResourceId(R.drawable.share_qzone);
        item.setUnavailabeResourceId(R.drawable.share_qzone_disable);
        shareItems.put(ShareType.Share2Qzone, item);
        // 微博
        item = new ShareItem();
        item.setShareType(ShareType.Share2SinaWeibo);
        item.setAppId(sinaWeiboAppId);
        item.setName("新浪微博");
        item.setAvailabeResourceId(R.drawable.share_weibo);
        item.setUnavailabeResourceId(R.drawable.share_weibo_disable);
        shareItems.put(ShareType.Share2SinaWeibo, item);
        // 短信
        item = new ShareItem();
        // The SMS and copy items set only the enabled drawable, so their disabled resource id is
        // whatever ShareItem defaults to.
        item.setShareType(ShareType.Share2SMS);
        item.setAppId(qqAppId);
        item.setName("短信");
        item.setAvailabeResourceId(R.drawable.share_sms);
        shareItems.put(ShareType.Share2SMS, item);
        // 复制
        item = new ShareItem();
        item.setShareType(ShareType.Share2Copy);
        item.setAppId(qqAppId);
        item.setName("复制");
        item.setAvailabeResourceId(R.drawable.share_copy);
        shareItems.put(ShareType.Share2Copy, item);
    }

    private void loadAppIds() {
        // If the manager or its static data store component is null, all four id fields are left
        // unchanged.
        SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(MilavanApplication.getInstance());
        if (securityGuardManager != null) {
            IStaticDataStoreComponent staticDataStoreComp = securityGuardManager.getStaticDataStoreComp();
            if (staticDataStoreComp != null) {
                // Debug mode selects the _DEBUG keys and any other mode selects the _RELEASE keys;
                // the same four ids are read either way.
                if (AppUtils.isDebugMode()) {
                    dingTalkAppId = staticDataStoreComp.getExtraData("DINGTALK_APPID_DEBUG");
                    weixinAppId = staticDataStoreComp.getExtraData("WEIXIN_APPID_DEBUG");
                    qqAppId = staticDataStoreComp.getExtraData("QQ_APPID_DEBUG");
                    sinaWeiboAppId = staticDataStoreComp.getExtraData("SINA_WEIBO_APPID_DEBUG");
                } else {
                    dingTalkAppId = staticDataStoreComp.getExtraData("DINGTALK_APPID_RELEASE");
                    weixinAppId = staticDataStoreComp.getExtraData("WEIXIN_APPID_RELEASE");
                    qqAppId = staticDataStoreComp.getExtraData("QQ_APPID_RELEASE");
                    sinaWeiboAppId = staticDataStoreComp.getExtraData("SINA_WEIBO_APPID_RELEASE");
                }
            }
        }
    }

}
