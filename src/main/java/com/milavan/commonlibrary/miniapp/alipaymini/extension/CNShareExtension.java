/*
 * Exposes a mini-app bridge action that either opens a share panel or shares straight to WeChat.
 * The content comes from a shareInfo object or from loose parameters. shareTinyAppMsg checks its
 * context and then, on the UI thread, gets a ShareType-to-ShareContent map from getShareContentMap
 * and the channel buttons from getShowItemList, and hands both to ShareSupport. getShareContentMap
 * reads shareInfo.desc as JSON and may switch the share into a mini-program or text mode. It sets
 * the shared isShareWeChatMiniProgram flag, which getShowItemList and the caller read afterwards,
 * so the map must be built before the item list.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.extension;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.Remote;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.adapter.impl.share.util.ShareContentHelper;
import com.milavan.wireless.adapter.share.IShareCallback;
import com.milavan.wireless.adapter.share.ShareContent;
import com.milavan.wireless.adapter.share.ShareException;
import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;
import com.milavan.wireless.adapter.share.listener.ShareResultListener;
import com.milavan.wireless.components.share.ShareSupport;
import com.milavan.wireless.ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ShareInfo2;
import unnamed.StatisticsTracker;

/**
 * Bridge extension whose only bridge action is shareTinyAppMsg; the instance field
 * isShareWeChatMiniProgram carries one share's mode from content building to button building.
 */
public class CNShareExtension implements BridgeExtension {
    /**
     * When this static hook is set, each method below forwards its call to it with a string key
     * and its arguments and does not run its own body; results then come from the hook.
     */
    public static transient /* synthetic */ IpChange $ipChange;

    private static final String TAG = "MiniAppShareServiceImpl";
    /**
     * Maps a ShareType value to the channel name sent back to the page on a click; a type not
     * listed here is reported by its raw value.
     */
    private static Map<String, String> channelMap;
    /**
     * Maps the channel names accepted in the channels parameter to ShareTypes; both channel
     * filters skip any name not present, so an unknown name gives neither a button nor content.
     */
    private static Map<String, ShareType> paramChannelMap;
    /**
     * Fallback title used whenever shareInfo.title is empty.
     */
    private final String DEFAULT_TITLE = "示例小程序";
    /**
     * Fallback body used whenever shareInfo.content is empty.
     */
    private String DEFAULT_DES = "我在示例发现一个频道特别棒，快来试试吧";
    /**
     * Fallback image written into shareInfo.imageUrl when that is empty.
     */
    private final String DEFAULT_IMG = "https://img.example/tfs/TB16t4eoFY7gK0jSZKzXXaikpXa-504-505.png";

    /**
     * Reset and set by every getShareContentMap call and read right after it by the run methods
     * and getShowItemList.
     */
    public boolean isShareWeChatMiniProgram = false;

    static {
        channelMap = new HashMap<>();
        // Share2Alipay appears only in this map, so it can be named in a click result but cannot
        // be requested through channels.
        channelMap.put(ShareType.Share2Alipay.getValue(), "ALPContact");
        channelMap.put(ShareType.Share2Weixin.getValue(), "Weixin");
        channelMap.put(ShareType.Share2QQ.getValue(), "QQ");
        channelMap.put(ShareType.Share2DingTalk.getValue(), "DingTalkSession");
        channelMap.put(ShareType.Share2SinaWeibo.getValue(), "Weibo");
        channelMap.put(ShareType.Share2WeixinTimeline.getValue(), "Share2WeixinTimeline");


        paramChannelMap = new HashMap<>();
        paramChannelMap.put("Weixin", ShareType.Share2Weixin);
        paramChannelMap.put("QQ", ShareType.Share2QQ);
        paramChannelMap.put("DingTalkSession", ShareType.Share2DingTalk);
        paramChannelMap.put("Weibo", ShareType.Share2SinaWeibo);
        paramChannelMap.put("Share2WeixinTimeline", ShareType.Share2WeixinTimeline);
        // QZONE, SMS, Copy and taopassword have no entry in channelMap, so clicks on them report
        // the ShareType value itself.
        paramChannelMap.put("QZONE", ShareType.Share2Qzone);
        paramChannelMap.put("SMS", ShareType.Share2SMS);
        paramChannelMap.put("Copy", ShareType.Share2Copy);
        paramChannelMap.put("taopassword", ShareType.Share2TaoPassword);

    }

    @Override
    public void onInitialized() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("94f2f17c", new Object[]{this});
        }
    }

    @Override
    public void onFinalized() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fd1b9dee", new Object[]{this});
        }
    }

    @Override
    public Permission permit() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // With no hook set, the extension declares no Permission.
            return (Permission) ipChange.ipc$dispatch("edbd77f9", new Object[]{this});
        }
        return null;
    }

    @ActionFilter
    @Remote
    public void shareTinyAppMsg(@BindingApiContext ApiContext apiContext,
                                @BindingParam(value = "shareInfo") ShareInfo2 shareInfo,
                                @BindingNode(Page.class) Page sharePage,
                                @BindingParam(value = "page") String page,
                                @BindingParam(value = "title") String title,
                                @BindingParam(value = "desc") String desc,
                                @BindingParam(value = "content") String content,
                                @BindingParam(value = "bgImgUrl") String bgImgUrl,
                                @BindingParam(value = "imageUrl") String imageUrl,
                                @BindingParam(value = "localImgPath") String localImgPath,
                                @BindingParam(value = "showPreview") boolean showPreview,
                                @BindingParam(value = "channels") final String[] channels,
                                @BindingRequest JSONObject param,
                                @BindingCallback final BridgeCallback callback
    ) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ba50102e", new Object[]{this, apiContext, shareInfo, sharePage, page, title, desc, content, bgImgUrl, imageUrl, localImgPath, new Boolean(showPreview), channels, param, callback});
            return;
        }

        // Unless the context, its activity and the page are all present, nothing happens and the
        // callback is never answered.
        if (apiContext != null && apiContext.getActivity() != null && sharePage != null) {
            final Activity activity = apiContext.getActivity();
            // A finishing activity gets no panel and no response.
            if (activity.isFinishing()) {
                return;
            }
            // A shareInfo object takes priority over the loose parameters; this branch registers
            // no result listener, so the page callback is not answered from it.
            if (shareInfo != null) {
                activity.runOnUiThread(new Runnable() {
                    public static transient /* synthetic */ IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }
                        // Must run before the flag check below, because this call is what sets
                        // isShareWeChatMiniProgram for this share.
                        final Map<ShareType, ShareContent> shareContentMap = getShareContentMap(shareInfo, channels, sharePage);
                        if (isShareWeChatMiniProgram) {
                            // When ReplaceTakeShareUtil.checkWeixinInstalled(true) returns false, nothing is
                            // shared.
                            if (!ReplaceTakeShareUtil.checkWeixinInstalled(true)) {
                                return;
                            }

                            // With explicit channels the map holds only those channels; for
                            // example, channels ["QQ"] leaves no Weixin entry, and the share stops
                            // here.
                            final ShareContent shareContent = shareContentMap.get(ShareType.Share2Weixin);
                            if (shareContent == null) {
                                return;
                            }

                            ReplaceTakeShareUtil.attachShareImage(shareContent);
                            MilavanLog.e("MiniAppShareServiceImpl", "shareContent= " + shareContent.content);
                            // The result of this direct share is not passed back to the page; the
                            // callback methods only forward to the hook.
                            ShareSupport.getInstance().share(activity, ShareType.Share2Weixin, shareContent, new IShareCallback() {

                                public static transient /* synthetic */ IpChange $ipChange;

                                @Override
                                public void onSuccess(ShareType shareType, ShareContent shareContent) {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange instanceof IpChange) {
                                        ipChange.ipc$dispatch("9fa4a296", new Object[]{this, shareType, shareContent});
                                    }
                                }

                                @Override
                                public void onFailure(ShareType shareType, ShareContent shareContent, ShareException e) {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange instanceof IpChange) {
                                        ipChange.ipc$dispatch("32f233ca", new Object[]{this, shareType, shareContent, e});
                                    }
                                }

                                @Override
                                public void onPrepare(ShareType shareType, ShareContent shareContent) {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange instanceof IpChange) {
                                        ipChange.ipc$dispatch("7993b712", new Object[]{this, shareType, shareContent});
                                    }
                                }
                            });
                        } else {
                            // The panel title and description are read from shareInfo after
                            // getShareContentMap may have overwritten them.
                            List<ShareItem> showItemList = getShowItemList(channels);
                            ShareSupport.getInstance().showShareWindow(activity, shareContentMap, showItemList, shareInfo.title, shareInfo.desc, "");
                        }
                    }
                });
                return;
            }
            activity.runOnUiThread(new Runnable() {
                public static transient /* synthetic */ IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    // Each null or empty loose parameter becomes an empty string; an empty desc is
                    // not valid JSON, so getShareContentMap keeps its default mode.
                    ShareInfo2 info = new ShareInfo2();
                    info.title = TextUtils.isEmpty(title) ? "" : title;
                    info.content = TextUtils.isEmpty(content) ? "" : content;
                    info.desc = TextUtils.isEmpty(desc) ? "" : desc;
                    info.bgImgUrl = TextUtils.isEmpty(bgImgUrl) ? "" : bgImgUrl;
                    info.imageUrl = TextUtils.isEmpty(imageUrl) ? "" : imageUrl;
                    info.localImgPath = TextUtils.isEmpty(localImgPath) ? "" : localImgPath;
                    info.page = TextUtils.isEmpty(page) ? "" : page;

                    Map<ShareType, ShareContent> shareContentMap = getShareContentMap(info, channels, sharePage);
                    List<ShareItem> showItemList = getShowItemList(channels);
                    ShareSupport.getInstance().showShareWindow(activity, shareContentMap, showItemList, info.title, info.desc, "");
                    // Registered after the panel is shown; each click with a non-null shareType
                    // sends one response holding the click flag and the channel name.
                    ShareSupport.getInstance().registerShareResultListener(new ShareResultListener() {

                        public static transient /* synthetic */ IpChange $ipChange;

                        @Override
                        public void click(boolean b, ShareType shareType) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("d21f3b73", new Object[]{this, new Boolean(b), shareType});
                                return;
                            }

                            if (callback == null || shareType == null) {
                                return;
                            }
                            StatisticsTracker.ctrlClickOn("Page_CNHome", "share_dialog_click_mini" + apiContext.getAppId() + "_shareType_" + shareType.getValue());
                            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                            jsonObject.put("shareResult", b);
                            // For example, Share2Weixin's value is sent as "Weixin", while
                            // Share2SMS's value, absent from channelMap, is sent unchanged.
                            jsonObject.put("channelName", channelMap.containsKey(shareType.getValue()) ? channelMap.get(shareType.getValue()) : shareType.getValue());
                            callback.sendJSONResponse(jsonObject);
                        }
                    });
                    // Logs that the panel was opened, keyed by the mini-app id.
                    StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "invoke_share_dialog_mini" + apiContext.getAppId());
                    // A preview is attached only when one is asked for and a local image path was
                    // given.
                    if (showPreview && !TextUtils.isEmpty(localImgPath)) {
                        ImageView previewView = new ImageView(apiContext.getActivity());
                        // The width is a fixed fraction of the screen width and the height divides
                        // by the same fraction, so the height returns to about the screen width;
                        // 1080 px gives w = 806 and h = 1079.
                        int w = (int) (ServiceLocator.instance.getDevice2().getWidthPixel() * 0.7466666666666667);
                        int h = (int) (w / 0.7466666666666667);
                        Bitmap bitmap = null;
                        Bitmap photo = null;
                        try {
                            bitmap = BitmapFactory.decodeFile(localImgPath);
                            photo = Bitmap.createScaledBitmap(bitmap, w, h, false);

                        } catch (Exception e) {
                            Log.d(TAG, "run: " + e.getMessage());
                            // If scaling fails after a successful decode, the full-size bitmap is
                            // shown instead.
                            photo = (bitmap != null ? bitmap : null);

                        } finally {
                            // The full-size decode is recycled unless it is the bitmap to be shown.
                            if (bitmap != null && bitmap != photo && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        }
                        // With no bitmap at all, no preview view is set.
                        if (photo != null) {
                            previewView.setImageBitmap(photo);
                            ShareSupport.getInstance().setPreviewView(previewView);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the buttons for the panel: only the recognised requested channels, or else a default
     * list that is Weixin alone in mini-program mode and seven buttons otherwise.
     */
    private List<ShareItem> getShowItemList(String[] channels) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<ShareItem>) ipChange.ipc$dispatch("5f0885f3", new Object[]{this, channels});
        }

        List<ShareItem> shareItems = new ArrayList<ShareItem>();
        // Only the first entry decides between the filtered and the default list; for example,
        // ["", "QQ"] gets the defaults.
        if (channels != null && channels.length > 0 && !TextUtils.isEmpty(channels[0])) {
            getShowItemListByChannels(channels, shareItems);
        } else {
            shareItems.add(new ShareItem(ShareType.Share2Weixin));
            if (!isShareWeChatMiniProgram) {
                shareItems.add(new ShareItem(ShareType.Share2QQ));
                shareItems.add(new ShareItem(ShareType.Share2Qzone));
                shareItems.add(new ShareItem(ShareType.Share2WeixinTimeline));
                shareItems.add(new ShareItem(ShareType.Share2DingTalk));

                shareItems.add(new ShareItem(ShareType.Share2SMS));
                shareItems.add(new ShareItem(ShareType.Share2Copy));
            }
        }


        return shareItems;
    }

    /**
     * Appends one item per recognised channel in the given order; a repeated name adds a repeated
     * item.
     */
    private void getShowItemListByChannels(String[] channels, List<ShareItem> shareItems) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e56bdc7e", new Object[]{this, channels, shareItems});
            return;
        }
        if (channels == null || shareItems == null) {
            return;
        }
        for (String channel : channels) {
            if (TextUtils.isEmpty(channel) || !paramChannelMap.containsKey(channel)) {
                continue;
            }
            shareItems.add(new ShareItem(paramChannelMap.get(channel)));
        }
    }

    /**
     * Builds the content for each channel; as side effects it may rewrite shareInfo's title, url,
     * content, desc and imageUrl, and it sets isShareWeChatMiniProgram.
     */
    private Map<ShareType, ShareContent> getShareContentMap(ShareInfo2 shareInfo, String[] channels, Page page) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map<ShareType, ShareContent>) ipChange.ipc$dispatch("c04d0609", new Object[]{this, shareInfo, channels, page});
        }

        // type is the content kind passed to genShareContent: 3 by default, 6 when miniid is set,
        // 1 when taokoulin is 1, and 2 below for a local image.
        int type = 3;
        String miniId = "";
        // Cleared on every call so that the mode of an earlier share cannot carry over.
        isShareWeChatMiniProgram = false;
        try {
            // desc carries JSON options; when both keys are present, a non-empty miniid wins over
            // taokoulin == 1.
            JSONObject jsonObject = new JSONObject(shareInfo.desc);
            if (!TextUtils.isEmpty(jsonObject.optString("miniid"))) {
                isShareWeChatMiniProgram = true;
                type = 6;
                shareInfo.title = "快来Get这个酷炫技能，学校包裹互相代取，超方便！";
                // Calls page.getApp(), so the bound page must have an app at this point.
                shareInfo.url = "https://page.app.example/mcn/promo/#/applet?appId=" + page.getApp().getAppId();
                shareInfo.content = jsonObject.optString("path");
                shareInfo.desc ="快来Get这个酷炫技能，学校包裹互相代取，超方便！";
                miniId = jsonObject.optString("miniid");

            }  else if (jsonObject.optInt("taokoulin") == 1) {
                type = 1;
                shareInfo.content = jsonObject.optString("content");
                shareInfo.url = "";
                shareInfo.desc = "快去和同学一起开启互助取件吧";
            }
        } catch (Throwable e) {
            // desc is not JSON: keep the defaults
        }

        // The promo URL is built in every mode and is cleared only for type 1.
        String url = "https://page.app.example/mcn/promo/#/applet?appId=" + page.getApp().getAppId();
        if (type == 1) {
            url = "";
        }
        if (TextUtils.isEmpty(shareInfo.imageUrl)) {
            shareInfo.imageUrl = DEFAULT_IMG;
        }
        // Shared by every channel except SMS and Copy in the default list.
        ShareContent miniContent = ShareContentHelper.genShareContent(TextUtils.isEmpty(shareInfo.title) ? DEFAULT_TITLE : shareInfo.title,
                TextUtils.isEmpty(shareInfo.content) ? DEFAULT_DES : shareInfo.content, url, shareInfo.imageUrl, null, type);
        //sms content
        String sms = (TextUtils.isEmpty(shareInfo.title) ? DEFAULT_TITLE : shareInfo.title) + "\n"
                + (TextUtils.isEmpty(shareInfo.content) ? DEFAULT_DES : shareInfo.content) + "\n";

        // SMS and Copy get a text body made of the title and the content, each followed by a
        // newline, always with type 1.
        ShareContent smsContent = ShareContentHelper.genShareContent(TextUtils.isEmpty(shareInfo.title) ? DEFAULT_TITLE : shareInfo.title,
                sms, url, shareInfo.imageUrl, null, 1);
        Map<ShareType, ShareContent> contentMap = new HashMap<>();
        if (isShareWeChatMiniProgram) {
            miniContent.extraInfo = new HashMap<>();
            miniContent.extraInfo.put("miniId", miniId);
            // In mini-program mode the url set above on shareInfo is copied onto the content.
            if (!TextUtils.isEmpty(shareInfo.url)) {
                miniContent.url = shareInfo.url;
            }
        }
        // A local image path replaces miniContent with type 2 content built fresh from the same
        // title, body and url, using the path as both image arguments.
        if (shareInfo != null && !TextUtils.isEmpty(shareInfo.localImgPath)) {
            miniContent = ShareContentHelper.genShareContent(TextUtils.isEmpty(shareInfo.title) ? DEFAULT_TITLE : shareInfo.title,
                    TextUtils.isEmpty(shareInfo.content) ? DEFAULT_DES : shareInfo.content, url, shareInfo.localImgPath, shareInfo.localImgPath, 2);
        }

        // Explicit channels give miniContent to each recognised name, so SMS and Copy then get
        // miniContent rather than smsContent.
        if (channels != null && channels.length > 0 && !TextUtils.isEmpty(channels[0])) {
            handleShareContentByChannels(contentMap, channels, miniContent);
        } else {
            // The default keys match getShowItemList's default buttons, Weixin alone in
            // mini-program mode.
            contentMap.put(ShareType.Share2Weixin, miniContent);
            if (!isShareWeChatMiniProgram) {
                contentMap.put(ShareType.Share2QQ, miniContent);
                contentMap.put(ShareType.Share2Qzone, miniContent);
                contentMap.put(ShareType.Share2WeixinTimeline, miniContent);
                contentMap.put(ShareType.Share2DingTalk, miniContent);

                contentMap.put(ShareType.Share2SMS, smsContent);
                contentMap.put(ShareType.Share2Copy, smsContent);
            }
        }

        return contentMap;

    }

    /**
     * Puts miniContent under each recognised channel's ShareType; a repeated name just writes the
     * same key again.
     */
    private void handleShareContentByChannels(Map<ShareType, ShareContent> contentMap, String[] channels, ShareContent miniContent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("60861a65", new Object[]{this, contentMap, channels, miniContent});
            return;
        }
        if (contentMap == null || channels == null) {
            return;
        }

        for (String channel : channels) {
            if (TextUtils.isEmpty(channel) || !paramChannelMap.containsKey(channel)) {
                continue;
            }
            contentMap.put(paramChannelMap.get(channel), miniContent);
        }
    }
}
