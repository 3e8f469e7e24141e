/*
 * Shows a share dialog and sends the platform the user picks down the matching share path. Weixin,
 * Weixin moments, Sina Weibo, SMS and Copy go through ShareApi, with a toast for each response
 * code. QQ and QZone go through the Tencent client. share passes the Weixin and Weibo keys to
 * ShareAppRegister, installs a link-shortening adapter, sets mTencent, builds the platform list
 * and opens DefaultShareView, whose listener reads each platform's data from the ShareDateSet. The
 * last chosen platform is kept in mplatporm for the adapter to read, and shareCallBack relies on
 * mTencent already having been set by share.
 */
package com.milavan.wireless.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.milavan.wireless.R;
import com.milavan.wireless.init.MilavanInitializer;
import com.milavan.wireless.share.view.DefaultShareView;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.ut.share.ShareApi;
import com.ut.share.ShareAppRegister;
import com.ut.share.ShareResponse;
import com.ut.share.SharePlatform;
import com.ut.share.adapter.ShareShortenAdapter;
import com.ut.share.data.ShareAppInfo;
import com.ut.share.data.ShareData;
import com.ut.share.executor.ExecutorFactory;
import com.ut.share.executor.WeiboExecutor;
import com.ut.share.utils.ShareLinkWrapper;
import com.ut.share.utils.ShareUtils;
import com.ut.share.view.ShareListener;
import com.ut.share.view.ShareViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance, reached through getInstance, keeps mTencent, mplatporm and shareClickCallBack
 * between share calls, so each call to share overwrites what the previous one left behind.
 */
public class ShareBusiness implements IShareBusiness {
    /**
     * 微信开放平台第三方key
     **/
    private static final String WEIXIN_APPID_RELEASE = "YOUR_WEIXIN_APP_ID";// release
    private static final String WEIXIN_APPID_DEBUG = "YOUR_WEIXIN_DEBUG_APP_ID";// debug
    /**
     * QQ 开放平台 APPID
     **/
    private static final String QQ_APPID_RELEASE = "YOUR_QQ_APP_ID";
    /**
     * 微博 开放平台 APPID
     **/
    private static final String WEIBO_APPID = "YOUR_WEIBO_APP_KEY";
    private static final String WEIBO_APPID_DEBUG = "YOUR_WEIBO_DEBUG_APP_KEY";
    private static final String WEIBO_APP_CALLBACK_URL = "https://api.weibo.com/oauth2/default.html";
    /**
     * shareCallBack drops every activity result whose request code is not this one, so no other
     * result reaches the Weibo or Tencent handlers.
     */
    private static final int REQUEST_CODE_SSO_AUTH = 32973;

    /**
     * Assigned in share and read by QQShare and qqBoCallBack. It stays null until share has run
     * once, and shareToQzone does not use it because it obtains its own client.
     */
    private Tencent mTencent;
    private Activity mActivity;


    /**
     * The Chinese strings are the labels shown in the dialog, and the *_CODE strings are what
     * genShareAppList matches callers' platformCodes against. QQFRIEND labels both QQ entries.
     */
    public static final String QQFRIEND = "QQ好友";
    public static final String QQPENGYOUQUANSHARE = "QQ空间";
    public static final String SINA_CODE = "Sina";
    public static final String COPY = "复制";
    public static final String COPE_CODE = "Copy";
    public static final String WEIBO = "新浪微博";
    public static final String SMS_CODE = "SMS";
    public static final String SMSSHARE = "短信";
    public static final String WEIXINPENGYOUQUANSHARE = "朋友圈";
    public static final String APP_NAME = "示例快递";
    public static final String WE_CHAT_FRIEND_CODE = "WeChatFriend";
    public static final String WE_CHAT_TIMELINE_CODE = "WeChatTimeLine";
    public static final String WEIXINSHARE = "微信好友";
    public static final String QQ_QZONE_CODE = "QZONE";
    public static final String QQ_CODE = "QQ";
    /**
     * This callback is optional, and while it is null nothing is notified. When set, it hears of
     * every tapped platform before that platform's data is checked.
     */
    ShareClickCallBack shareClickCallBack;

    private static ShareBusiness mInstance;

    /**
     * Synchronized so that two threads calling this at once cannot each build their own instance
     * on the first call.
     */
    public static synchronized ShareBusiness getInstance() {
        if (mInstance == null) {
            mInstance = new ShareBusiness();
        }
        return mInstance;
    }

    private ShareBusiness() {

    }

    @Override
    public void share(final Activity mActivity, final ShareDateSet shareDateSet, final ArrayList<String> platformCodes) {
        this.mActivity = mActivity;
        // 注册微信
        ShareAppRegister.a(SharePlatform.Weixin, new HashMap<String, String>() {
            private static final long serialVersionUID = 100002L;

            {
                // The appId depends on whether MilavanInitializer reports debug mode. It is
                // recomputed and passed again on every share call.
                put("appId", MilavanInitializer.getInstance(mActivity).isDebugMode() ? WEIXIN_APPID_DEBUG
                        : WEIXIN_APPID_RELEASE);
            }
        });
        // 注册新浪微博
        ShareAppRegister.a(SharePlatform.SinaWeibo, new HashMap<String, String>() {
            private static final long serialVersionUID = 100002L;

            {
                // The Weibo key follows the same debug choice, and the redirect URL is the same in
                // both modes.
                put("appKey", MilavanInitializer.getInstance(mActivity).isDebugMode() ? WEIBO_APPID_DEBUG : WEIBO_APPID);
                put("redirectUrl", WEIBO_APP_CALLBACK_URL);
            }
        });
        // The adapter captures this call's shareDateSet. For Copy and SMS it ignores the url it
        // receives and returns the SMS data's link passed through ShareLinkWrapper. For any other
        // value of mplatporm, including null before the first tap, it returns the url unchanged.
        ShareApi.a().a(new ShareShortenAdapter() {

            @Override
            public String a(String url) {
                // The result depends on mplatporm, so the listener sets mplatporm before starting
                // each share.
                if (mplatporm == SharePlatform.Copy || mplatporm == SharePlatform.SMS) {
                    return ShareLinkWrapper.a(shareDateSet.getSmsData().getLink());
                } else {
                    return url;
                }
            }
        });
        mTencent = Tencent.a(QQ_APPID_RELEASE, mActivity);
        /** 初始化分享的弹窗 */
        DefaultShareView view = new DefaultShareView(mActivity);
        // On a tap, each if compares the tapped platform's value in turn. A matching branch
        // records mplatporm, shows "分享失败" and returns if that platform's data is null, and
        // otherwise calls the platform's share method. A null shareAppInfo matches nothing and
        // does nothing.
        view.setShareViewListener(new ShareViewListener() {

            @Override
            public void onShare(ShareAppInfo shareAppInfo, ShareData shareData) {

                // The callback runs before the data checks, so it is notified even when the share
                // then fails for missing data.
                if (shareClickCallBack != null && null != shareAppInfo) {
                    shareClickCallBack.shareClick(shareAppInfo.getSpt());
                }

                // SMS uses the shareData handed in by the view rather than a getter on
                // shareDateSet, and it is the only branch that records a statistics click.
                if (shareAppInfo != null && shareAppInfo.getSpt().getValue() == SharePlatform.SMS.getValue()) {
                    MilavanStatistics.ctrlClick("ShareSMS");
                    mplatporm = SharePlatform.SMS;
                    if (shareData == null) {
                        Toast.makeText(mActivity, "分享失败", Toast.LENGTH_LONG).show();
                        return;
                    }
                    SMSShare(mActivity, shareData);

                }
                // The Copy branch reads getCopeData, not the SMS data, even though its link is
                // replaced by the adapter with the SMS link.
                if (shareAppInfo != null && shareAppInfo.getSpt().getValue() == SharePlatform.Copy.getValue()) {
                    mplatporm = SharePlatform.Copy;
                    if (shareDateSet.getCopeData() == null) {
                        Toast.makeText(mActivity, "分享失败", Toast.LENGTH_LONG).show();
                        return;
                    }
                    CopyShare(mActivity, shareDateSet.getCopeData());

                }
                if (shareAppInfo != null && shareAppInfo.getSpt().getValue() == SharePlatform.Weixin.getValue()) {
                    mplatporm = SharePlatform.Weixin;

                    if (shareDateSet.getWxData() == null) {
                        Toast.makeText(mActivity, "分享失败", Toast.LENGTH_LONG).show();
                        return;
                    }
                    WeixinShare(mActivity, shareDateSet.getWxData());
                }
                if (shareAppInfo != null && shareAppInfo.getSpt().getValue() == SharePlatform.WeixinPengyouquan.getValue()) {
                    mplatporm = SharePlatform.WeixinPengyouquan;

                    if (shareDateSet.getWxpData() == null) {
                        Toast.makeText(mActivity, "分享失败", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // This overwrites the moments data's title with its text on the shared object
                    // itself, so the change persists for later taps on the same set.
                    shareDateSet.getWxpData().setTitle(shareDateSet.getWxpData().getText());
                    WeixinPengyouquanShare(mActivity, shareDateSet.getWxpData());
                }
                if (shareAppInfo != null && shareAppInfo.getSpt().getValue() == SharePlatform.QQ.getValue()) {
                    mplatporm = SharePlatform.QQ;
                    if (shareDateSet.getQqData() == null) {
                        Toast.makeText(mActivity, "分享失败", Toast.LENGTH_LONG).show();
                        return;
                    }
                    QQShare(mActivity, shareDateSet.getQqData());
                }
                if (shareAppInfo != null && shareAppInfo.getSpt().getValue() == SharePlatform.QZone.getValue()) {
                    mplatporm = SharePlatform.QZone;

                    if (shareDateSet.getQqZoneData() == null) {
                        Toast.makeText(mActivity, "分享失败", Toast.LENGTH_LONG).show();
                        return;
                    }
                    shareToQzone(mActivity, shareDateSet.getQqZoneData());
                }
                if (shareAppInfo != null && shareAppInfo.getSpt().getValue() == SharePlatform.SinaWeibo.getValue()) {
                    mplatporm = SharePlatform.SinaWeibo;

                    if (shareDateSet.getSinaData() == null) {
                        Toast.makeText(mActivity, "分享失败", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // This forces the Sina data's type to MEDIA in place before WeiboShare,
                    // whatever type the caller gave it.
                    shareDateSet.getSinaData().setType(ShareData.MessageType.MEDIA);
                    WeiboShare(mActivity, shareDateSet.getSinaData());
                }

            }

        });
        // 设置平台类型
        List<ShareAppInfo> shareAppInfoList = genShareAppList(platformCodes);
        // If the codes list only unknown strings, for example ["Foo"], the list comes back empty
        // and no dialog is shown.
        if (null == shareAppInfoList || shareAppInfoList.size() == 0) {
            return;
        }
        // The dialog title and its shareData both come from the SMS data, so getSmsData must be
        // non-null here even when SMS is not offered.
        view.showView(shareDateSet.getSmsData().getTitle(), shareAppInfoList, shareDateSet.getSmsData());
        this.mActivity = null;
    }

    /**
     * With null or empty codes this returns all seven entries in a fixed order. Otherwise it keeps
     * the caller's order, skips unknown codes and adds a repeated code again. For example,
     * ["SMS","QQ","Foo","SMS"] gives [SMS, QQ friend, SMS], with the same SMS object appearing
     * twice.
     */
    private List<ShareAppInfo> genShareAppList(ArrayList<String> platformCodes) {
        List<ShareAppInfo> shareAppInfoList = new ArrayList<ShareAppInfo>();
        ShareAppInfo shareCopyInfo = new ShareAppInfo();
        shareCopyInfo.setName(COPY);
        shareCopyInfo.setSpt(SharePlatform.Copy);

        ShareAppInfo shareSMSInfo = new ShareAppInfo();
        shareSMSInfo.setName(SMSSHARE);
        shareSMSInfo.setSpt(SharePlatform.SMS);

        ShareAppInfo shareWeixinFriendInfo = new ShareAppInfo();
        shareWeixinFriendInfo.setName(WEIXINSHARE);
        shareWeixinFriendInfo.setSpt(SharePlatform.Weixin);

        ShareAppInfo shareWeixinfriendsCircleInfo = new ShareAppInfo();
        shareWeixinfriendsCircleInfo.setName(WEIXINPENGYOUQUANSHARE);
        shareWeixinfriendsCircleInfo.setSpt(SharePlatform.WeixinPengyouquan);

        ShareAppInfo shareQQInfo = new ShareAppInfo();
        shareQQInfo.setName(QQFRIEND);
        shareQQInfo.setSpt(SharePlatform.QQ);

        ShareAppInfo shareQQZononeInfo = new ShareAppInfo();
        shareQQZononeInfo.setName(QQPENGYOUQUANSHARE);
        shareQQZononeInfo.setSpt(SharePlatform.QZone);

        ShareAppInfo shareSinaInfo = new ShareAppInfo();
        shareSinaInfo.setName(WEIBO);
        shareSinaInfo.setSpt(SharePlatform.SinaWeibo);

        // This is the QQ entry both paths add to the list, labelled with the same QQFRIEND text as
        // shareQQInfo.
        ShareAppInfo shareQQFriendInfo = new ShareAppInfo();
        shareQQFriendInfo.setName(QQFRIEND);
        shareQQFriendInfo.setSpt(SharePlatform.QQ);

        if (null == platformCodes || platformCodes.size() == 0) {
            shareAppInfoList.add(shareWeixinFriendInfo);
            shareAppInfoList.add(shareWeixinfriendsCircleInfo);
            shareAppInfoList.add(shareSMSInfo);
            shareAppInfoList.add(shareCopyInfo);
            shareAppInfoList.add(shareSinaInfo);
            shareAppInfoList.add(shareQQFriendInfo);
            shareAppInfoList.add(shareQQZononeInfo);
            return shareAppInfoList;
        }

        for (int i = 0; i < platformCodes.size(); i++) {
            if (QQ_CODE.equals(platformCodes.get(i))) {
                shareAppInfoList.add(shareQQFriendInfo);
            }
            if (QQ_QZONE_CODE.equals(platformCodes.get(i))) {
                shareAppInfoList.add(shareQQZononeInfo);
            }
            if (WE_CHAT_FRIEND_CODE.equals(platformCodes.get(i))) {
                shareAppInfoList.add(shareWeixinFriendInfo);
            }
            if (WE_CHAT_TIMELINE_CODE.equals(platformCodes.get(i))) {
                shareAppInfoList.add(shareWeixinfriendsCircleInfo);
            }
            if (SINA_CODE.equals(platformCodes.get(i))) {
                shareAppInfoList.add(shareSinaInfo);
            }
            if (SMS_CODE.equals(platformCodes.get(i))) {
                shareAppInfoList.add(shareSMSInfo);
            }
            if (COPE_CODE.equals(platformCodes.get(i))) {
                shareAppInfoList.add(shareCopyInfo);
            }
        }
        return shareAppInfoList;
    }

    /**
     * Decodes the guoguo drawable and hands the bitmap to ShareUtils.generateImagePath. Any
     * exception from either step is logged and leaves the result null, so callers must handle a
     * null path.
     */
    @Override
    public String genImagePath(Activity activity) {
        String imagePath = null;
        Bitmap bitmap = null;

        try {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.guoguo);
            imagePath = ShareUtils.generateImagePath(activity.getBaseContext(), bitmap);
        } catch (Exception e) {
            Log.e("sharebiz", "bitmap fail", e);
        }

        return imagePath;
    }

    /**
     * Holds the last platform tapped in the dialog. The listener writes it and the shortening
     * adapter reads it, and it keeps its value across share calls until the next tap.
     */
    SharePlatform mplatporm;

    /**
     * Passes the activity's base context rather than the activity to ShareApi. Success, cancel and
     * failure each show a toast, ERR_START only logs, and any other code does nothing.
     */
    public void CopyShare(final Activity activity, ShareData data) {
        ShareApi.a().a(activity.getBaseContext(), SharePlatform.Copy, data, new ShareListener() {

            @Override
            public void onResponse(ShareResponse response) {
                switch (response.c) {
                    case ERR_SUCCESS:
                        Toast.makeText(activity, "复制成功", Toast.LENGTH_LONG).show();
                        break;
                    case ERR_CANCEL:
                        Toast.makeText(activity, "取消复制", Toast.LENGTH_LONG).show();
                        break;
                    case ERR_FAIL:
                        Toast.makeText(activity, "复制失败", Toast.LENGTH_LONG).show();
                        break;
                    case ERR_START:
                        Log.e("DemoActivity:", "前期准备工作已结束，开始复制...");
                        break;
                }
            }
        });
    }

    /**
     * Unlike CopyShare, this passes the activity itself, and each response is handled with the
     * same toast-or-log switch.
     */
    public void SMSShare(final Activity activity, ShareData data) {
        ShareApi.a().a(activity, SharePlatform.SMS, data, new ShareListener() {

            @Override
            public void onResponse(ShareResponse response) {
                switch (response.c) {
                    case ERR_SUCCESS:
                        Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
                        break;
                    case ERR_CANCEL:
                        Toast.makeText(activity, "取消分享", Toast.LENGTH_LONG).show();
                        break;
                    case ERR_FAIL:
                        Toast.makeText(activity, "分享失败", Toast.LENGTH_LONG).show();
                        break;
                    case ERR_START:
                        Log.e("DemoActivity:", "前期准备工作已结束，开始拉起系统短信...");
                        break;
                }
            }
        });

    }

    /**
     * Takes its client from Tencent.a on every call instead of reusing mTencent. It wraps the link
     * with ShareLinkWrapper and puts the single image path into a one-element list under imageUrl.
     */
    final void shareToQzone(final Activity activity, ShareData data) {
        final Tencent tencent = Tencent.a(QQ_APPID_RELEASE, activity);
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", data.getTitle());
        params.putString("summary", data.getText());
        params.putString("targetUrl", ShareLinkWrapper.a(data.getLink()));
        ArrayList<String> strlist = new ArrayList<String>();
        strlist.add(data.getImagePath());
        params.putStringArrayList("imageUrl", strlist);
        params.putInt("cflag", 1);
        tencent.b(activity, params, BaseUiListener(activity));
    }

    /**
     * Branches on the data's type. A type other than TEXT, MEDIA or IMAGE falls through all three
     * branches and does nothing.
     */
    public void QQShare(final Activity activity, ShareData data) {
        if (data.getType() == ShareData.MessageType.TEXT) {
            Intent share_intent = new Intent();
            share_intent.setAction(Intent.ACTION_SEND);
            share_intent.putExtra(Intent.EXTRA_TEXT, data.getText());
            share_intent.setType("text/plain");

            try {
                // Points the send intent at the QQ app's JumpActivity and wraps it in a chooser.
                // If anything inside the try throws, the catch starts the targeted intent
                // directly, without a chooser.
                share_intent.setClassName("com.tencent.mobileqq",
                        "com.tencent.mobileqq.activity.JumpActivity");
                Intent chooser_intent = Intent.createChooser(share_intent, "选择分享途径");
                if (null != chooser_intent) {
                    activity.startActivity(chooser_intent);
                }
            } catch (Exception e) {
                activity.startActivity(share_intent);
            }
        } else if (data.getType() == ShareData.MessageType.MEDIA) {
            // The MEDIA branch passes the raw link and image path, unwrapped, and adds the
            // app_name string resource. It goes through mTencent, so share must have run first.
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", data.getTitle());
            params.putString("summary", data.getText());
            params.putString("targetUrl", data.getLink());
            params.putString("imageUrl", data.getImagePath());
            params.putString("appName", activity.getResources().getString(
                    R.string.app_name));
            mTencent.a(activity, params, BaseUiListener(activity));
        } else if (data.getType() == ShareData.MessageType.IMAGE) {
            // The IMAGE branch sends only the local image path and the app name.
            Bundle params = new Bundle();
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", data.getImagePath());
            params.putString("appName", activity.getResources().getString(
                    R.string.app_name));
            mTencent.a(activity, params, BaseUiListener(activity));
        }
    }

    /**
     * Builds a new listener bound to the given context on each call. The overload taking an Object
     * shows a success toast, the one taking a UiError a failure toast, and the one with no
     * arguments a cancel toast.
     */
    public IUiListener BaseUiListener(final Context context) {
        return new IUiListener() {

            @Override
            public void a(Object response) {
                Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void a(UiError e) {
                Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void a() {
                Toast.makeText(context, "取消分享", Toast.LENGTH_LONG).show();
            }
        };
    }


    /**
     * Receives the Sina data after the listener has forced its type to MEDIA, and maps the
     * response codes to toasts the same way SMSShare does.
     */
    public void WeiboShare(final Activity activity, ShareData data) {
        ShareApi.a().a(activity, SharePlatform.SinaWeibo, data, new ShareListener() {

            @Override
            public void onResponse(ShareResponse response) {
                switch (response.c) {
                    case ERR_SUCCESS:
                        Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
                        break;
                    case ERR_CANCEL:
                        Toast.makeText(activity, "取消分享", Toast.LENGTH_LONG).show();
                        break;
                    case ERR_FAIL:
                        Toast.makeText(activity, "分享失败", Toast.LENGTH_LONG).show();
                        break;
                    case ERR_START:
                        Log.d("DemoActivity:", "前期准备工作已结束，开始调微博执行分享...");
                        break;
                }
            }
        });
    }

    /**
     * Passes false as an extra argument, unlike the Copy, SMS and Weibo calls, and handles
     * responses with the same switch.
     */
    public void WeixinShare(final Activity activity, ShareData data) {
        ShareApi.a().a(activity, SharePlatform.Weixin, data, false, new ShareListener() {

            @Override
            public void onResponse(ShareResponse response) {
                switch (response.c) {
                    case ERR_SUCCESS:
                        Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
                        break;
                    case ERR_CANCEL:
                        Toast.makeText(activity, "取消分享", Toast.LENGTH_LONG).show();
                        break;
                    case ERR_FAIL:
                        Toast.makeText(activity, "分享失败", Toast.LENGTH_LONG).show();
                        break;
                    case ERR_START:
                        Log.d("DemoActivity:", "前期准备工作已结束，开始调起微信分享SDK执行分享...");
                        break;
                }
            }
        });
    }

    /**
     * Identical to WeixinShare except for the platform, and it receives data whose title the
     * listener has just set to its text.
     */
    public void WeixinPengyouquanShare(final Activity activity, ShareData data) {
        ShareApi.a().a(activity, SharePlatform.WeixinPengyouquan, data, false, new ShareListener() {

            @Override
            public void onResponse(ShareResponse response) {
                switch (response.c) {
                    case ERR_SUCCESS:
                        Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
                        break;
                    case ERR_CANCEL:
                        Toast.makeText(activity, "取消分享", Toast.LENGTH_LONG).show();
                        break;
                    case ERR_FAIL:
                        Toast.makeText(activity, "分享失败", Toast.LENGTH_LONG).show();
                        break;
                    case ERR_START:
                        Log.d("DemoActivity:", "前期准备工作已结束，开始调起微信分享SDK执行分享...");
                        break;
                }
            }
        });
    }

    /**
     * Both handlers get the result only when data is non-null and requestCode equals
     * REQUEST_CODE_SSO_AUTH. For example, a result with requestCode 1 is ignored entirely. When a
     * result passes, the Weibo handler runs first and then the Tencent one, and both see the same
     * intent.
     */
    @Override
    public void shareCallBack(int requestCode, int resultCode, Intent data) {
        // 只处理 SSO 授权的回调
        boolean flag = requestCode != REQUEST_CODE_SSO_AUTH;
        if (data == null || flag) {
            return;
        }
        weiBoCallBack(requestCode, resultCode, data);
        qqBoCallBack(requestCode, resultCode, data);
    }

    /**
     * Looks up the SinaWeibo executor and casts it to WeiboExecutor, so whatever ExecutorFactory
     * holds for that platform must be of that type. If no executor is found, the result is
     * silently dropped.
     */
    private void weiBoCallBack(int requestCode, int resultCode, Intent data) {
        WeiboExecutor executor = (WeiboExecutor) ExecutorFactory.getInstance().findExecutor(SharePlatform.SinaWeibo);
        if (null != executor) {
            executor.getWeibo().a(requestCode, resultCode,
                    data);
        }
    }

    /**
     * Dereferences mTencent, so share must have been called on this instance before any result is
     * forwarded here.
     */
    private void qqBoCallBack(int requestCode, int resultCode, Intent data) {
        mTencent.a(requestCode, resultCode, data);
    }


    /**
     * Copies every installed package's name into a list and checks whether packageName is among
     * them. If getInstalledPackages returns null, the list stays empty and the answer is false.
     */
    @SuppressWarnings("unused")
    private boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();

        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();

        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                pName.add(pinfo.get(i).packageName);
            }
        }
        return pName.contains(packageName);
    }


    /**
     * Replaces any earlier callback, and passing null turns notification off for later taps.
     */
    @Override
    public void setShareClickCallBack(ShareClickCallBack shareClickCallBack) {
        this.shareClickCallBack = shareClickCallBack;
    }

    /**
     * Called with the platform of the tapped entry before the share for that platform begins.
     */
    public interface ShareClickCallBack {
        public void shareClick(SharePlatform platform);
    }

    /**
     * Only delegates to ShareApi.a().b(). It leaves mTencent, mplatporm and the click callback as
     * they are.
     */
    @Override
    public void clear() {
        ShareApi.a().b();
    }
}
