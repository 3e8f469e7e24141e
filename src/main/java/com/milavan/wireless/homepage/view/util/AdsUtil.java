/*
 * Supports the launch splash ad. It picks the ad whose time window covers now and maps its image
 * and video to cache files under the app's external splash_ads directory. It downloads and deletes
 * those files on TaskManager threads and sorts ads into interactive kinds by template nf_id and
 * creative type. It decides fatigue from a last-show time and a daily show count kept in
 * SharedPreUtils, routes a click through a deep link with a fallback URL, and sends tracking
 * events at each step. The ad list is cached as one JSON array under
 * SplashAdsCache.SPLASH_ADS_KEY; saveSortedAds writes it and deleteExpiredSplashCache reads it
 * back. When the $ipChange hook is set, the methods that check it hand their arguments to its
 * ipc$dispatch and return that result instead of running their own body.
 */
package com.milavan.wireless.homepage.view.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.bean.SplashCheckPkgNameEntity;
import com.milavan.wireless.ads.bean.SplashInstalledAppItem;
import com.milavan.wireless.ads.bean.response.CNAdSplashIgnoreFatigueConfigBean;
import com.milavan.wireless.ads.bean.response.CNAdSplashServerConfigBean;
import com.milavan.wireless.ads.util.AdsEventReporter;
import com.milavan.wireless.ads.utils.AdsHttpReportUtils;
import com.milavan.wireless.ads.utils.AdsInfoUtils;
import com.milavan.wireless.ads.utils.AdsRouterManager;
import com.milavan.wireless.ads.utils.DynamicServerConfigRequestStrategyManager;
import com.milavan.wireless.ads.utils.MzReportUtils;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.homepage.rpc.rtb.utils.AdxRtbReportUtils;
import com.alimm.xadsdk.base.model.detail.InteractionInfo;
import com.milavan.wireless.homepage.view.activity.HomePageActivity;
import com.milavan.wireless.mtop.datamodel.SplashAdsDTO;
import com.milavan.wireless.recommend.entity.CNAdxFeedbackUrlContent;
import com.milavan.wireless.utils.BitmapUtils;
import com.milavan.wireless.utils.LoginUserInfoUtils;
import com.milavan.wireless.cdss.comon.MD5Util;
import com.milavan.wireless.utils.MmAdSdkUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.URLUtils;
import com.ut.device.UTDevice;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.ActivityLifecycleTracker;
import unnamed.CommerceAppMonitor;
import unnamed.StatisticsTracker;

@TryCatchMonitor(moduleName = "AdsBusiness")
public class AdsUtil {
    /**
     * Hook read at the top of most methods: when it is non-null, the method calls ipc$dispatch
     * with a fixed string key and the packed arguments and returns that result, skipping
     * everything below it, so behaviour changes made here are bypassed while a hook is installed.
     */
    public static transient volatile IpChange $ipChange;

    public static final String TAG = "AdsUtil";
    /**
     * Directory name passed to getExternalFilesDir by splashDirPath, clearSplashCache and
     * deleteExpiredSplashCache; all three must use the same name or cleanup will miss the files
     * that preloadAds wrote.
     */
    public static final String SPLASH_ADS_DIR = "splash_ads";
    public static final String KMM_SPLASH_ADS_DIR = "kmm_splash_ads";

    public static final String NEW_SPLASH_ADS_TAG = "New_Splash_Ads";
    /**
     * Event codes for the splash flow; handleDeepLink passes the literal "10003" to
     * onAlimamaAdEvent when a link is invalid, not this constant, so both must be edited together.
     */
    public static final String CODE_10001 = "10001";
    public static final String CODE_10002 = "10002";
    public static final String CODE_10003 = "10003";
    public static final String CODE_10004 = "10004";
    /**
     * Values compared with SplashAdsDTO.adsDataSource; the methods in this class compare against
     * the literal "alimama", so changing ALIMAMA_SOURCE alone does not change their behaviour.
     */
    public static final String ALIMAMA_SOURCE = "alimama";
    public static final String ALIMAMA_RTB_SOURCE = "alimama_rtb";
    public static final String CSJ_SPLASH_SOURCE = "csjSplash";
    public static final String MILAVAN_SOURCE = "MILAVAN";
    public static final String MM_IMPRESSION_EVENT = "mm_impression";
    public static final String MM_CLICK_EVENT = "mm_click";
    public static final String MM_CLOSE_EVENT = "mm_close";
    public static final String MM_PLAY_END_EVENT = "mm_play_end";
    /**
     * Template nf_id values; isInteractiveAd, isTemplate166 and the group checks below compare
     * against the same strings as literals, so a new or renamed id has to be changed in those
     * checks as well.
     */
    public static final String NF_ID_161 = "161";
    public static final String NF_ID_163 = "163";
    public static final String NF_ID_166 = "166";
    public static final String NF_ID_167 = "167";
    public static final String NF_ID_168 = "168";
    public static final String NF_ID_169 = "169";
    public static final String NF_ID_160 = "160";
    public static final String NF_ID_360 = "360";
    public static final String NF_ID_361 = "361";
    public static final String NF_ID_1000312 = "1000312";
    public static final String NF_ID_1000314 = "1000314";
    public static final String NF_ID_1000321 = "1000321";
    public static final String NF_ID_1000323 = "1000323";
    /**
     * Creative types returned by getCreativeType: 42 is used by the first group and by
     * isInteractiveSecondGroup42, 43 by isInteractiveSecondGroup43, and 58 by hasCreativeType58.
     */
    public static final int INTERACTION_TYPE_42 = 42;
    public static final int INTERACTION_TYPE_40 = 40;
    public static final int INTERACTION_TYPE_42_ALT = 42;
    public static final int INTERACTION_TYPE_43 = 43;
    public static final int INTERACTION_TYPE_58 = 58;

    /**
     * Preference key for the white-list flag; updateSplashWhiteList writes it and
     * isInSplashWhiteList reads it, both through the same literal.
     */
    private static final String HIT_WHITE_LIST_KEY = "is_hit_user_id_in_splash_white_list";
    public static final int FLAG_NONE = 0;

    /**
     * Resolved once when the class is loaded, so it keeps the directory the app had then.
     * getImagePath and getVideoPath append a file name and a suffix to it, which gives the exact
     * path that preloadAds downloads to.
     */
    public static final String splashDirPath = ServiceLocator.instance.getEnv2().getApplication().getExternalFilesDir(SPLASH_ADS_DIR) + File.separator;
    /**
     * Milliseconds since the last show, as computed by the most recent isShowFatigued call. It
     * stays 0 until that call runs and is not updated when fatigue is being ignored.
     */
    public static long fatigueElapsedMs = 0L;
    /**
     * Stored show count for today, as read by the most recent isCountFatigued call. It is not
     * refreshed by increaseShowCount.
     */
    public static int todayShowCount = 0;

    private static final Long SPLASH_PIT_ID_1484 = 1484L;

    /**
     * Sends the probe list through sendProbeConfig, which records it as a JSON array under the key
     * probeApps. The listener in fetchNeedCheckAppPkgNames calls it with one item per pit.
     */
    public static void reportProbeApps(ArrayList<SplashInstalledAppItem> list) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("4a9fcae", new Object[]{list});
            return;
        }
        sendProbeConfig(list);
    }

    /**
     * Returns the first ad in list order whose window holds now: the start is inclusive and the
     * end is exclusive. Example: with now = 1000 and ads [start 0, end 1000] and [start 500, end
     * 2000], the first fails because 1000 is not greater than 1000, so the second is returned. A
     * null or empty list gives null, and so does a list where no window covers now.
     */
    public static SplashAdsDTO findActiveSplashAd(List<SplashAdsDTO> adsList) {
        IpChange change = $ipChange;
        int i = 0;
        if (change != null && change instanceof IpChange) {
            return (SplashAdsDTO)change.ipc$dispatch("5e10f470", new Object[]{adsList});
        } else if (adsList != null && adsList.size() > 0) {
            int size = adsList.size();
            // The time is read once, so every ad is compared against the same instant. Because
            // saveSortedAds stores 'alimama' ads first, those ads win whenever their window is
            // active.
            long currentTime = System.currentTimeMillis();
            MilavanLog.d("splash_ads", "size:" + size);

            while(i < size) {
                SplashAdsDTO dto = adsList.get(i);
                if (dto.startTimestamp <= currentTime && dto.endTimestamp > currentTime) {
                    return dto;
                }

                ++i;
            }

            return null;
        } else {
            return null;
        }
    }

    //查询广告图是否缓存
    public static boolean isSplashImageCached(SplashAdsDTO data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean)change.ipc$dispatch("e1f5a0bf", new Object[]{data});
        } else {
            // Tests for the file at getImagePath; preloadAds uses this to skip images that are
            // already on disk.
            String imagePath = getImagePath(data);
            File file = new File(imagePath);
            return file.exists();
        }
    }

    /**
     * Without the MM SDK, the path is splashDirPath, then the MD5 of the image URL from
     * getImageFileName, then BitmapUtils.getImageSuffix of that URL, so ads that share an image
     * URL share one file. With the MM SDK enabled, the image URL itself is returned. It returns ""
     * when there is no data, no material or an empty image.
     */
    public static String getImagePath(SplashAdsDTO data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String)change.ipc$dispatch("36133624", new Object[]{data});
        } else if (data != null && data.materialContentMapper != null && !TextUtils.isEmpty(data.materialContentMapper.image)) {
            return MmAdSdkUtil.isMmSdkEnable() ? data.materialContentMapper.image : splashDirPath + getImageFileName(data) + BitmapUtils.getImageSuffix(data.materialContentMapper.image);
        } else {
            return "";
        }
    }

    //查询视频是否缓存
    public static boolean isSplashVideoCached(SplashAdsDTO data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean)change.ipc$dispatch("349e4b41", new Object[]{data});
        } else {
            // Same check as isSplashImageCached, but on the path from getVideoPath.
            String videoPath = getVideoPath(data);
            File file = new File(videoPath);
            return file.exists();
        }
    }

    /**
     * Names the file by the material vid rather than by a hash of the URL, so two ads with the
     * same vid share one cached video. When vid is empty, the name part is empty and only the
     * suffix follows splashDirPath. With the MM SDK enabled, the video URL is returned as it is.
     */
    public static String getVideoPath(SplashAdsDTO data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String)change.ipc$dispatch("3aa89fe2", new Object[]{data});
        } else if (data != null && data.materialContentMapper != null && !TextUtils.isEmpty(data.materialContentMapper.video)) {
            return MmAdSdkUtil.isMmSdkEnable() ? data.materialContentMapper.video : splashDirPath + getVideoFileName(data) + BitmapUtils.getVideoSuffix(data.materialContentMapper.video);
        } else {
            return "";
        }
    }

    /**
     * The ads event with type 3 and the material identifier is committed only when the material
     * exists, while the AdsEventReporter "expose" event and the AdsUTHelper exposure report are
     * sent even for null data.
     */
    public static void reportExpose(SplashAdsDTO data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("8746f5bf", new Object[]{data});
        } else {
            if (data != null && data.materialContentMapper != null) {
                CommerceAppMonitor.commitAdsEvent(3, data.materialContentMapper.identifier);
            }

            AdsEventReporter.INSTANCE.reportEvent(data, "expose");
            AdsUTHelper.reportAdExposure(data);
        }
    }

    /**
     * Passes the ad's Mz monitor URLs to MzReportUtils, with the video flag true only when
     * splashMime equals "video". Nothing is sent if any link in the chain from data to the URLs is
     * null.
     */
    public static void reportMzMonitor(SplashAdsDTO data, boolean flag) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("14bed641", new Object[]{data, flag});
        } else {
            if (data != null && data.materialContentMapper != null && data.materialContentMapper.adItemDetail != null && data.materialContentMapper.adItemDetail.getMzSdkMonitorUrls() != null) {
                MzReportUtils.reportMonitorUrls(data.materialContentMapper.adItemDetail.getMzSdkMonitorUrls(), TextUtils.equals(data.materialContentMapper.splashMime, "video"));
            }

        }
    }

    /**
     * Reports only when the EXPOSURE group has at least one URL, and passes the shown view so that
     * MzReportUtils can tie the exposure to it. The video flag comes from splashMime in the same
     * way as in reportMzMonitor.
     */
    public static void reportMzExposure(boolean flag, View view, SplashAdsDTO data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("3a2153b0", new Object[]{flag, view, data});
        } else {
            if (data != null && data.materialContentMapper != null && data.materialContentMapper.adItemDetail != null && data.materialContentMapper.adItemDetail.getMzSdkMonitorUrls() != null && data.materialContentMapper.adItemDetail.getMzSdkMonitorUrls().EXPOSURE != null && data.materialContentMapper.adItemDetail.getMzSdkMonitorUrls().EXPOSURE.urls != null && !data.materialContentMapper.adItemDetail.getMzSdkMonitorUrls().EXPOSURE.urls.isEmpty()) {
                boolean isVideo = TextUtils.equals(data.materialContentMapper.splashMime, "video");
                MzReportUtils.reportMonitorUrlsWithView(data.materialContentMapper.adItemDetail.getMzSdkMonitorUrls(), view, isVideo);
            }

        }
    }

    public static void onAlimamaBind(SplashAdsDTO data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b09b4b00", new Object[]{data});
        } else {
            if (data != null && data.materialContentMapper != null && "alimama".equals(data.adsDataSource)) {
                ;
            }

        }
    }

    public static void onAlimamaShow(SplashAdsDTO data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d9efa041", new Object[]{data});
        } else {
            if (data != null && data.materialContentMapper != null && "alimama".equals(data.adsDataSource)) {
                ;
            }

        }
    }

    public static void onAlimamaClick(SplashAdsDTO data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("343f582", new Object[]{data});
        } else {
            if (data != null && data.materialContentMapper != null && "alimama".equals(data.adsDataSource)) {
                ;
            }

        }
    }

    /** A shake or slide on the splash ad counts as its click. */
    public static void onAlimamaInteract(SplashAdsDTO data) {
        onAlimamaClick(data);
    }

    public static void onAlimamaAdEvent(SplashAdsDTO data, String code, String message) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f05aa9c6", new Object[]{data, code, message});
        } else {
            if (data != null && data.materialContentMapper != null && "alimama".equals(data.adsDataSource)) {
                ;
            }

        }
    }

    public static void reportAdDismiss(SplashAdsDTO data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("2c984ac3", new Object[]{data});
        } else {
            if (data != null && data.materialContentMapper != null) {
                ;
            }

            // Whatever the data holds, this ends in AdsUTHelper.reportAdClick.
            AdsUTHelper.reportAdClick(data);
        }
    }

    /**
     * Returns null, not "", when the link is missing or empty, so callers must null-check before
     * using it.
     */
    public static String getLinkUrl(SplashAdsDTO data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String)change.ipc$dispatch("4868dd1c", new Object[]{data});
        } else {
            return data != null && data.materialContentMapper != null && !TextUtils.isEmpty(data.materialContentMapper.linkUrl) ? data.materialContentMapper.linkUrl : null;
        }
    }

    /**
     * Same rule as getLinkUrl, applied to linkUrlExt.
     */
    public static String getLinkUrlExt(SplashAdsDTO data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String)change.ipc$dispatch("cab391fb", new Object[]{data});
        } else {
            return data != null && data.materialContentMapper != null && !TextUtils.isEmpty(data.materialContentMapper.linkUrlExt) ? data.materialContentMapper.linkUrlExt : null;
        }
    }

    //判断是不是交互广告
    public static boolean isInteractiveAd(SplashAdsDTO data) {
        // With no template, the ad is interactive exactly when adItemDetail exists. With a
        // template, nf_id 161, 163, 166 or 169 counts at once; otherwise the result is
        // isInteractiveTemplate or adItemDetail. Example: nf_id "360" with creative type 43 is not
        // in the quick list, but isInteractiveSecondGroup43 matches, so the result is true.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean)change.ipc$dispatch("a8954a8a", new Object[]{data});
        } else if (data != null && data.materialContentMapper != null) {
            if (data.materialContentMapper.splash_template == null) {
                return data.materialContentMapper.adItemDetail != null;
            } else {
                String splash_template = data.materialContentMapper.splash_template.nf_id;
                if (TextUtils.equals("161", splash_template) || TextUtils.equals("163", splash_template) || TextUtils.equals("166", splash_template) || TextUtils.equals("169", splash_template)) {
                    return true;
                } else return isInteractiveTemplate(data) || data.materialContentMapper.adItemDetail != null;
            }
        } else {
            return false;
        }
    }

    /**
     * Reads the space-separated id list at common/ads_interactive_ids; for example "161 166"
     * splits into ["161", "166"]. Empty config returns null. Repeated spaces produce empty
     * entries, and those never equal the non-empty nf_id they are compared with.
     */
    private static String[] getInteractiveIds() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String[])change.ipc$dispatch("5c01398b", new Object[0]);
        } else {
            String config = OrangeConfigManager.getInstance().getConfig("common", "ads_interactive_ids", "");
            if (!TextUtils.isEmpty(config)) {
                return config.split(" ");
            }
            return null;
        }
    }

    /**
     * True only when the ad has a non-empty template nf_id that equals one of the configured
     * interactive ids; the comparison is exact, so "16" does not match "161".
     */
    private static boolean isInteractiveNfId(SplashAdsDTO data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean)change.ipc$dispatch("d1e99fcb", new Object[]{data});
        } else {
            String nfId = "";
            if (data != null && data.materialContentMapper != null && data.materialContentMapper.splash_template != null) {
                nfId = data.materialContentMapper.splash_template.nf_id;
            }

            if (TextUtils.isEmpty(nfId)) {
                return false;
            } else {
                String[] interactiveIds = getInteractiveIds();
                if (interactiveIds != null && interactiveIds.length > 0) {
                    for(int i = 0; i < interactiveIds.length; ++i) {
                        if (TextUtils.equals(interactiveIds[i], nfId)) {
                            return true;
                        }
                    }
                }

                return false;
            }
        }
    }

    /**
     * Any one of three checks is enough: template 166, isPlaceholderAdB, or an nf_id listed in the
     * interactive-ids config.
     */
    public static boolean isSpecialAd(SplashAdsDTO data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean)change.ipc$dispatch("fb3df50c", new Object[]{data});
        } else {
            return isTemplate166(data) || isPlaceholderAdB(data) || isInteractiveNfId(data);
        }
    }

    /**
     * Uses equals on the literal, so a null nf_id gives false without an exception.
     */
    public static boolean isTemplate166(SplashAdsDTO data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean)change.ipc$dispatch("24924a4d", new Object[]{data});
        } else {
            return data != null && data.materialContentMapper != null && data.materialContentMapper.splash_template != null && "166".equals(data.materialContentMapper.splash_template.nf_id);
        }
    }

    //判断是不是互动广告模版
    public static boolean isInteractiveTemplate(SplashAdsDTO data) {
        // Checks run in order and stop at the first true. The groups differ in which nf_ids they
        // accept and which creative type they require, so an ad can match more than one group.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean)change.ipc$dispatch("1a1fa415", new Object[]{data});
        } else {
            return isInteractiveFirstGroup(data) || isInteractiveSecondGroup42(data) || isPlaceholderAdA(data) || isInteractiveSecondGroup43(data) || hasCreativeType58(data);
        }
    }

    public static boolean isInteractiveFirstGroup(SplashAdsDTO data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean)change.ipc$dispatch("4373f956", new Object[]{data});
        } else {
            if (data != null && data.materialContentMapper != null && data.materialContentMapper.splash_template != null) {
                String nfId = data.materialContentMapper.splash_template.nf_id;
                // && binds tighter than ||, so "1000312" and "1000314" match whatever the creative
                // type is, while "168" and "169" match only with creative type 42. Example: "169"
                // with type 43 gives false here.
                if (TextUtils.equals("1000312", nfId) || TextUtils.equals("1000314", nfId) || (TextUtils.equals("168", nfId) || TextUtils.equals("169", nfId)) && getCreativeType(data.mInteractionInfo) == 42) {
                    return true;
                }
            }

            return false;
        }
    }

    public static boolean hasCreativeType58(SplashAdsDTO data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean)change.ipc$dispatch("6cc84e97", new Object[]{data});
        } else {
            // Needs the material but not the template, so an ad without splash_template can still
            // match through creative type 58 alone.
            return data != null && data.materialContentMapper != null ? getCreativeType(data.mInteractionInfo) == 58 : false;
        }
    }

    public static boolean isInteractiveSecondGroup42(SplashAdsDTO data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean)change.ipc$dispatch("bf70f919", new Object[]{data});
        } else {
            if (data != null && data.materialContentMapper != null && data.materialContentMapper.splash_template != null) {
                String nfId = data.materialContentMapper.splash_template.nf_id;
                // Accepts the same four nf_ids as isInteractiveSecondGroup43, but requires
                // creative type 42; the two methods differ only in that number.
                if ((TextUtils.equals("360", nfId) || TextUtils.equals("361", nfId) || TextUtils.equals("1000321", nfId) || TextUtils.equals("1000323", nfId)) && getCreativeType(data.mInteractionInfo) == 42) {
                    return true;
                }
            }

            return false;
        }
    }

    public static boolean isInteractiveSecondGroup43(SplashAdsDTO data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean)change.ipc$dispatch("e8c54e5a", new Object[]{data});
        } else {
            if (data != null && data.materialContentMapper != null && data.materialContentMapper.splash_template != null) {
                String nfId = data.materialContentMapper.splash_template.nf_id;
                // Same nf_id set as the 42 check, but with creative type 43.
                if ((TextUtils.equals("360", nfId) || TextUtils.equals("361", nfId) || TextUtils.equals("1000321", nfId) || TextUtils.equals("1000323", nfId)) && getCreativeType(data.mInteractionInfo) == 43) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Returns -1 when the interaction info or its creative info is missing; -1 equals none of 42,
     * 43 or 58, so every creative-type check then fails.
     */
    private static int getCreativeType(InteractionInfo info) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number)change.ipc$dispatch("6dfa0e5f", new Object[]{info})).intValue();
        } else {
            return info != null && info.getCreativeInfo() != null ? info.getCreativeInfo().getType() : -1;
        }
    }

    public static void onAdPrepare(SplashAdsDTO data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("1219a397", new Object[]{data});
        } else {
            if (data != null && data.materialContentMapper != null) {
                ;
            }

        }
    }

    public static void onAdReady(SplashAdsDTO data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("3b6df8d8", new Object[]{data});
        } else {
            if (data != null && data.materialContentMapper != null) {
                ;
            }

        }
    }

    public static void clearSplashCache() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d8ceb43d", new Object[0]);
        } else {
            // The deletion runs on a TaskManager thread, so files may still exist when this method
            // returns.
            TaskManager.getInstance().postTask(new Runnable() {
                public static transient volatile IpChange $ipChange;

                public void run() {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("5c510192", new Object[]{this});
                    } else {
                        // Resolves the directory again instead of using splashDirPath. Only
                        // entries directly inside it are deleted, and the result of each delete is
                        // ignored; File.delete returns false for a non-empty subdirectory.
                        File splashDirFile = ServiceLocator.instance.getEnv2().getApplication().getExternalFilesDir(SPLASH_ADS_DIR);
                        if (splashDirFile != null && splashDirFile.exists()) {
                            File[] splashFileList = splashDirFile.listFiles();
                            if (splashFileList != null) {
                                if (splashFileList.length == 0) {
                                    return;
                                }

                                // An exception stops the loop, so entries after the failing one
                                // stay on disk; the error is only logged.
                                try {
                                    int length = splashFileList.length;

                                    for(int i = 0; i < length; ++i) {
                                        splashFileList[i].delete();
                                    }
                                } catch (Exception e) {
                                    MilavanLog.e("splash_ads", "splash ads deleteAdsRes error: " + e.getMessage());
                                }
                            }
                        } else {
                            return;
                        }
                    }
                }
            });
        }
    }

    public static void deleteExpiredSplashCache() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d8dccbbe", new Object[0]);
        } else {
            TaskManager.getInstance().postTask(new Runnable() {
                public static transient volatile IpChange $ipChange;

                public void run() {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("5c510192", new Object[]{this});
                    } else {
                        // Works from the cached ad list, not from a directory listing, so files of
                        // ads that are no longer in the cache are not touched here.
                        String dataJson = SplashAdsCache.getString(SplashAdsCache.SPLASH_ADS_KEY);
                        List<SplashAdsDTO> splashAdsList = JSONObject.parseArray(dataJson, SplashAdsDTO.class);
                        File splashDirFile = ServiceLocator.instance.getEnv2().getApplication().getExternalFilesDir(SPLASH_ADS_DIR);
                        if (splashDirFile != null && splashDirFile.exists()) {
                            long currentTime = System.currentTimeMillis();

                            try {
                                Iterator iterator = splashAdsList.iterator();

                                // The inner loop skips ads that have not expired (now <=
                                // endTimestamp) and the outer loop skips ads without material, so
                                // only expired ads with material reach the deletes. Example: with
                                // now = 2000, an ad ending at 2000 is kept and one ending at 1999
                                // has its files removed. The method returns once the iterator is
                                // used up.
                                while(true) {
                                    SplashAdsDTO aData;
                                    do {
                                        do {
                                            if (!iterator.hasNext()) {
                                                return;
                                            }

                                            aData = (SplashAdsDTO)iterator.next();
                                        } while(currentTime <= aData.endTimestamp);
                                    } while(aData.materialContentMapper == null);

                                    // The video file is removed only when both vid and a video
                                    // path exist, because the video file name comes from vid.
                                    if (!TextUtils.isEmpty(aData.materialContentMapper.vid) && !TextUtils.isEmpty(getVideoPath(aData))) {
                                        (new File(getVideoPath(aData))).delete();
                                    }

                                    if (!TextUtils.isEmpty(aData.materialContentMapper.image) && !TextUtils.isEmpty(getImagePath(aData))) {
                                        (new File(getImagePath(aData))).delete();
                                    }
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            return;
                        }
                    }
                }
            });
        }
    }

    public static void saveSortedAds(List<SplashAdsDTO> data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ccbc54d6", new Object[]{data});
        } else {

            try {
                // A null or empty list removes the cached key rather than storing an empty array,
                // so readers of SPLASH_ADS_KEY find nothing.
                if (data == null || data.isEmpty()) {
                    SplashAdsCache.remove(SplashAdsCache.SPLASH_ADS_KEY);
                    return;
                }

                List<SplashAdsDTO> alimamaAds = new ArrayList();
                List<SplashAdsDTO> otherAds = new ArrayList();

                SplashAdsDTO dto;
                // A stable split: ads keep their relative order inside each group. Example: [X,
                // A1, Y, A2], where A1 and A2 are 'alimama' ads, is stored as [A1, A2, X, Y].
                for(Iterator iterator = data.iterator(); iterator.hasNext(); ) {
                    dto = (SplashAdsDTO)iterator.next();
                    if ("alimama".equals(dto.adsDataSource)) {
                        alimamaAds.add(dto);
                    } else {
                        otherAds.add(dto);
                    }
                }

                // Alimama ads are stored ahead of the others
                List<SplashAdsDTO> sortedAds = new ArrayList();
                sortedAds.addAll(alimamaAds);
                sortedAds.addAll(otherAds);
                SplashAdsCache.putString(SplashAdsCache.SPLASH_ADS_KEY, JSON.toJSONString(sortedAds));
            } catch (Exception e) {
                // Any failure is reported under the name processAdsRes and logged, and the cache
                // keeps its previous value because putString was not reached.
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/view/util/AdsUtil", "", "processAdsRes", 0);
                MilavanLog.e("splash_ads", "splash ads processAdsRes error:" + e.getMessage());
            }

        }
    }

    /** The schedule query's names for saveSortedAds and deleteExpiredSplashCache. */
    public static void saveAdsList(List<SplashAdsDTO> data) {
        saveSortedAds(data);
    }

    public static void cleanExpiredAds() {
        deleteExpiredSplashCache();
    }

    /**
     * Downloads, on a TaskManager thread, the image and the video of each scheduled ad that are
     * not cached yet, to the files getImagePath and getVideoPath name. With the MM SDK the SDK
     * loads the material itself, so nothing is downloaded. A failed download leaves no file, so
     * the next preload tries again.
     */
    public static void preloadAds(final List<SplashAdsDTO> data) {
        // Returns before posting a task when there is nothing to fetch or when the MM SDK is
        // enabled.
        if (data == null || data.isEmpty() || MmAdSdkUtil.isMmSdkEnable()) {
            return;
        }
        TaskManager.getInstance().postTask(new Runnable() {
            public void run() {
                for (SplashAdsDTO ad : data) {
                    if (ad == null || ad.materialContentMapper == null) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(ad.materialContentMapper.image) && !isSplashImageCached(ad)) {
                        downloadSplashFile(ad.materialContentMapper.image, getImagePath(ad));
                    }
                    if (!TextUtils.isEmpty(ad.materialContentMapper.video) && !isSplashVideoCached(ad)) {
                        downloadSplashFile(ad.materialContentMapper.video, getVideoPath(ad));
                    }
                }
            }
        });
    }

    /**
     * Has the app's downloader fetch the file at url into path (it writes a temporary file and
     * renames it when complete).
     */
    private static void downloadSplashFile(String url, String path) {
        File file = new File(path);
        com.taobao.downloader.request.Item item = new com.taobao.downloader.request.Item(url);
        // The item name is the last part of the target path and the store path is its parent, so
        // the file lands exactly where getImagePath or getVideoPath will look for it.
        item.name = file.getName();
        com.taobao.downloader.request.DownloadRequest request = new com.taobao.downloader.request.DownloadRequest();
        request.downloadList = new ArrayList<com.taobao.downloader.request.Item>();
        request.downloadList.add(item);
        request.downloadParam = new com.taobao.downloader.request.Param();
        request.downloadParam.fileStorePath = file.getParent();
        // Downloads are grouped under the bizId "splash_ads".
        request.downloadParam.bizId = "splash_ads";
        com.taobao.downloader.Downloader.getInstance().download(request, new com.taobao.downloader.request.DownloadListener() {
            // Failures are only logged; nothing is retried here, and the next preloadAds call is
            // what tries again.
            public void onDownloadError(String errorUrl, int errorCode, String msg) {
                MilavanLog.e("splash_ads", "splash ads download error: " + errorUrl + " " + errorCode + " " + msg);
            }

            public void onDownloadFinish(String finishedUrl, String filePath) {
            }

            public void onDownloadProgress(int progress) {
            }

            public void onDownloadStateChange(String stateUrl, boolean isStarted) {
            }

            public void onFinish(boolean allSuccess) {
            }
        });
    }

    /**
     * The same URL always gives the same MD5 name, which is what lets isSplashImageCached find the
     * file across launches. Only null is checked here, so an empty image URL is still hashed.
     */
    public static String getImageFileName(SplashAdsDTO splashAdsDTO) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String)change.ipc$dispatch("65dc7ba7", new Object[]{splashAdsDTO});
        } else {
            if (splashAdsDTO != null && splashAdsDTO.materialContentMapper != null && splashAdsDTO.materialContentMapper.image != null) {
                return MD5Util.md5(splashAdsDTO.materialContentMapper.image);
            }

            return "";
        }
    }

    public static String getVideoFileName(SplashAdsDTO splashAdsDTO) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String)change.ipc$dispatch("e8273086", new Object[]{splashAdsDTO});
        } else {
            return splashAdsDTO != null && splashAdsDTO.materialContentMapper != null && !TextUtils.isEmpty(splashAdsDTO.materialContentMapper.vid) ? splashAdsDTO.materialContentMapper.vid : "";
        }
    }

    /**
     * An ad is fatigued when less than getFatigueIntervalMs has passed since last_show_ads_time.
     * Example: interval 600000, last show 1,000,000 and now 1,300,000 give an elapsed time of
     * 300000, which is under the interval, so this returns true and logs
     * splash_fatigue_time_300000. Devices that match the ignore-fatigue config are never fatigued.
     */
    public static boolean isShowFatigued() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean)change.ipc$dispatch("d8eae343", new Object[0]);
        } else if (isIgnoreFatigue()) {
            return false;
        } else {
            long fatigueInterval = getFatigueIntervalMs();
            // Nothing in this class writes last_show_ads_time; the time is only read here.
            long lastShowTime = SharedPreUtils.getInstance().getLongStorage("last_show_ads_time");
            fatigueElapsedMs = System.currentTimeMillis() - lastShowTime;
            if (fatigueElapsedMs < fatigueInterval) {
                DisplayAdLogUtils.uploadLog("splash_fatigue_time_" + fatigueElapsedMs);
                trackFatigueHit();
                return true;
            } else {
                return false;
            }
        }
    }

    public static int getAdClickType() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number)change.ipc$dispatch("d8f8fab3", new Object[0])).intValue();
        } else {
            // Parses common/ads_click_type as an int; for example "2" gives 2. A value that is not
            // a number is reported and gives 0.
            try {
                String config = OrangeConfigManager.getInstance().getConfig("common", "ads_click_type", "0");
                int clickType = Integer.valueOf(config);
                return clickType;
            } catch (Exception e) {
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/view/util/AdsUtil", "", "getADClickType", 0);
                return 0;
            }
        }
    }

    public static boolean isColdSwitchOn() {
        IpChange change = $ipChange;
        // Boolean.valueOf is true only for "true" in any letter case, so a configured "1" or "yes"
        // turns the switch off.
        return change != null && change instanceof IpChange ? (Boolean)change.ipc$dispatch("d9071245", new Object[0]) : Boolean.valueOf(OrangeConfigManager.getInstance().getConfig("home", "default_ads_cold_switch", "true"));
    }

    /**
     * The limit comes from home/max_ads_display_times, with 10 as the default; a value that does
     * not parse keeps 10. The ad is fatigued when the stored count is at or above the limit, so a
     * limit of 0 makes every check fatigued. Example: limit 10 and count 10 give true.
     */
    public static boolean isCountFatigued() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean)change.ipc$dispatch("d91529c6", new Object[0]);
        } else if (isIgnoreFatigue()) {
            return false;
        } else {
            int maxDisplayTimes = 10;

            try {
                String config = OrangeConfigManager.getInstance().getConfig("home", "max_ads_display_times", "10");
                maxDisplayTimes = Integer.parseInt(config);
            } catch (Exception e) {
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/view/util/AdsUtil", "", "countFatigueRule", 0);
                e.printStackTrace();
            }

            todayShowCount = SharedPreUtils.getInstance().getIntStorage(SharedPreUtils.TODAY_AD_SHOW_TIME);
            if (todayShowCount >= maxDisplayTimes) {
                DisplayAdLogUtils.uploadLog("splash_fatigue_count_" + todayShowCount);
                trackFatigueHit();
                return true;
            } else {
                // On a count of 0, a background task removes the preference whose key was recorded
                // under last_show_ad_key_, then records TODAY_AD_SHOW_TIME as that key. The next
                // time the count is 0, the counter stored under the previously recorded key is
                // dropped.
                if (todayShowCount == 0) {
                    TaskManager.getInstance().postTask(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        public void run() {
                            IpChange change = $ipChange;
                            if (change != null && change instanceof IpChange) {
                                change.ipc$dispatch("5c510192", new Object[]{this});
                            } else {
                                SharedPreUtils.getInstance().removeStorage(SharedPreUtils.getInstance().getStringStorage("last_show_ad_key_"));
                                SharedPreUtils.getInstance().saveStorage("last_show_ad_key_", SharedPreUtils.TODAY_AD_SHOW_TIME);
                            }
                        }
                    });
                }

                return false;
            }
        }
    }

    /**
     * Skipped while fatigue is ignored, so the count of those devices does not grow. It reads,
     * adds one and saves, so a count of 3 is stored as 4.
     */
    public static void increaseShowCount() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d9234143", new Object[0]);
        } else {
            if (!isIgnoreFatigue()) {
                int showCount = SharedPreUtils.getInstance().getIntStorage(SharedPreUtils.TODAY_AD_SHOW_TIME);
                SharedPreUtils.getInstance().saveStorage(SharedPreUtils.TODAY_AD_SHOW_TIME, showCount + 1);
            }

        }
    }

    /**
     * Counts one show toward isCountFatigued; it does not set last_show_ads_time.
     */
    public static void recordAdShown() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d93158c4", new Object[0]);
        } else {
            increaseShowCount();
        }
    }

    /**
     * True when the material carries adItemDetail; handleDeepLink uses this to accept links that
     * do not match a native schema.
     */
    public static boolean hasAdItemDetail(SplashAdsDTO data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean)change.ipc$dispatch("b76af89f", new Object[]{data});
        } else {
            return data != null && data.materialContentMapper != null && data.materialContentMapper.adItemDetail != null;
        }
    }

    // 处理深度链接
    public static boolean handleDeepLink(String url, boolean isNewTask, String alimamaUrl, Context context, SplashAdsDTO splashAdsDTO, boolean showSplashAds) {
        // There are two outcomes. If the ad has no adItemDetail and the link does not match a
        // native schema, it reports LAUNCH_FAIL and routes the fallback URL directly. Otherwise it
        // asks the deeplink router, and outcomes then arrive through the callback's onPreLaunch
        // and onResult. If the router refuses at once, it reports failure and routes the fallback
        // URL. The boolean returned is either the router's answer or the fallback route's result.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean)change.ipc$dispatch("1a8d0832", new Object[]{url, isNewTask, alimamaUrl, context, splashAdsDTO, showSplashAds});
        } else {
            MilavanLog.i("splash_ads", "handle new jump : deep link");
            // The link is trimmed, and a null or empty url becomes "", which then fails
            // URLUtils.matchNativeSchema unless the ad has adItemDetail.
            final String deepLinkUrl = !TextUtils.isEmpty(url) ? url.trim() : "";
            final boolean isAlimama = TextUtils.equals("alimama", splashAdsDTO.adsDataSource);
            String fallbackUrl = "";
            if (!isAlimama) {
                fallbackUrl = TextUtils.isEmpty(alimamaUrl) ? url : alimamaUrl;
            }

            // A null context is replaced with the application, so routing can still start an
            // activity.
            Context launchContext = context;
            if (context == null) {
                launchContext = ServiceLocator.instance.getEnv2().getApplication();
            }

            // The same map is used for the immediate reports and for the later callback reports,
            // so all of them carry __TOUCH_POINT__ = splash.
            final HashMap trackParams = new HashMap();

            trackParams.put("__TOUCH_POINT__", "splash");
            if (!hasAdItemDetail(splashAdsDTO) && !URLUtils.matchNativeSchema(deepLinkUrl)) { //既没有广告详情,链接也不匹配原生schema
                onAlimamaAdEvent(splashAdsDTO, "10003", "splash_ads_url_invalid:" + deepLinkUrl);
                AdsUTHelper.reportUrlInvalid(deepLinkUrl);
                AdsUTHelper.reportCallToEnd(splashAdsDTO, false, fallbackUrl);
                Log.d("splash_ads", "handle new jump deep link error");

                AdxRtbReportUtils.companion.report("LAUNCH_FAIL", splashAdsDTO, trackParams);
                return AdsRouterManager.router.routeUrl(fallbackUrl, isNewTask, launchContext, showSplashAds, null);
            } else {
                // Forces a new task when no HomePageActivity is tracked as alive, even if the
                // caller passed false.
                final boolean newTask = isNewTask || !ActivityLifecycleTracker.INSTANCE.hasActivityOf(HomePageActivity.class);
                final SplashAdsDTO adData = splashAdsDTO;
                List<CNAdxFeedbackUrlContent> feedbackUrls = splashAdsDTO.materialContentMapper != null ? splashAdsDTO.materialContentMapper.feedbackUrls : null;
                final String fallbackLink = fallbackUrl;
                String launchFailFeedback = "";
                if (feedbackUrls != null && !feedbackUrls.isEmpty()) {
                    Iterator iterator = feedbackUrls.iterator();

                    while(iterator.hasNext()) {
                        CNAdxFeedbackUrlContent content = (CNAdxFeedbackUrlContent)iterator.next();
                        if (content != null && TextUtils.equals(content.getAction(), "LAUNCH_FAIL")) {
                            launchFailFeedback = JSON.toJSONString(content);
                            break;
                        }
                    }
                }

                // An empty key is passed when the material has no uniqueKey, so the router always
                // receives a non-null string.
                String uniqueKey;
                if (splashAdsDTO.materialContentMapper == null
                        || TextUtils.isEmpty(splashAdsDTO.materialContentMapper.uniqueKey)) {
                    uniqueKey = "";
                } else {
                    uniqueKey = splashAdsDTO.materialContentMapper.uniqueKey;
                }

                AdsRouterManager.DeeplinkRouter deeplinkRouter = AdsRouterManager.router;
                // onPreLaunch reports TRY_DEEP_LINK through the HTTP tracker, with extPidTrack,
                // for 'alimama' ads, and through AdxRtbReportUtils for others. onResult reports
                // LAUNCH_BY_URL_SCHEME with the deep link on success, or LAUNCH_FAIL with the
                // fallback link on failure.
                AdsRouterManager.IDeeplinkResult deeplinkResult = new AdsRouterManager.IDeeplinkResult() {
                    public static transient volatile IpChange $ipChange;

                    public void onPreLaunch() {
                        IpChange change = $ipChange;
                        if (change != null && change instanceof IpChange) {
                            change.ipc$dispatch("4f095a1e", new Object[]{this});
                        } else {
                            if (isAlimama) {
                                JSONObject extParams = new JSONObject();
                                extParams.put("extPidTrack", DynamicServerConfigRequestStrategyManager.Companion.getExtPidTrack("553", "6"));
                                AdsHttpReportUtils.reportTracker.sendReportWithExt(AdsHttpReportUtils.ActionName.TRY_DEEP_LINK, AdsHttpReportUtils.reportTracker.getBizCode(), AdsHttpReportUtils.reportTracker.getMainPitType(), false, AdsHttpReportUtils.reportTracker.getDefaultDspId(), extParams);
                            } else {
                                AdxRtbReportUtils.companion.report("TRY_DEEP_LINK", splashAdsDTO, trackParams);
                            }

                        }
                    }

                    public void onResult(boolean launched) {
                        IpChange change = $ipChange;
                        if (change != null && change instanceof IpChange) {
                            change.ipc$dispatch("f9b609d1", new Object[]{this, launched});
                        } else {
                            if (launched) {
                                AdsUTHelper.reportCallToEnd(adData, true, deepLinkUrl);
                                AdxRtbReportUtils.companion.report("LAUNCH_BY_URL_SCHEME", splashAdsDTO, trackParams);
                            } else {
                                MilavanLog.i("splash_ads", "on result handle new jump deep link false");
                                AdsUTHelper.reportCallToEnd(adData, false, fallbackLink);
                                AdxRtbReportUtils.companion.report("LAUNCH_FAIL", splashAdsDTO, trackParams);
                            }

                        }
                    }
                };

                // A false return means the router did not take the link, so failure is reported
                // here and the fallback URL is routed with the caller's isNewTask.
                if (!deeplinkRouter.routeDeeplink(deepLinkUrl, fallbackLink, launchContext, newTask, showSplashAds, uniqueKey, deeplinkResult)) {
                    MilavanLog.i("splash_ads", "handle info is null, new jump deep link false");
                    AdsUTHelper.reportCallToEnd(splashAdsDTO, false, fallbackUrl);

                    AdxRtbReportUtils.companion.report("LAUNCH_FAIL", splashAdsDTO, trackParams);
                    return AdsRouterManager.router.routeUrl(fallbackUrl, isNewTask, launchContext, showSplashAds, null);
                } else {
                    MilavanLog.i("splash_ads", "handle new jump deep link true");
                    return true;
                }
            }
        }
    }

    /**
     * Uses the server config at pit 2351. It returns true when the device utdid is contained in
     * the utdids string or the stored oaid is contained in the oaids string. String.contains is a
     * substring test on the whole configured string: with utdids "id1,id2", a device id of "id2"
     * matches.
     */
    public static boolean isIgnoreFatigue() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean)change.ipc$dispatch("a01a6a66", new Object[0]);
        } else {
            CNAdSplashServerConfigBean config = getSplashServerConfig();
            if (config == null) {
                return false;
            } else {
                CNAdSplashIgnoreFatigueConfigBean ignoreFatigue = config.getIgnoreFatigue();
                if (ignoreFatigue == null) {
                    return false;
                } else if (!TextUtils.isEmpty(ignoreFatigue.getOaids()) || !TextUtils.isEmpty(ignoreFatigue.getUtdids())) {
                    return ignoreFatigue.getUtdids().contains(UTDevice.getUtdid(ServiceLocator.instance.getEnv2().getApplication())) || ignoreFatigue.getOaids().contains(SharedPreUtils.getInstance().getStringStorage("oaid_key"));
                } else {
                    return false;
                }
            }
        }
    }

    public static boolean isInSplashWhiteList() {
        IpChange change = $ipChange;
        // Defaults to false when updateSplashWhiteList has never stored a value.
        return change != null && change instanceof IpChange ? (Boolean)change.ipc$dispatch("d93f7049", new Object[0]) : SharedPreUtils.getInstance().getBooleanStorage("is_hit_user_id_in_splash_white_list", false);
    }

    /**
     * With no logged-in user, this returns and leaves the stored flag as it was. Otherwise
     * advertise/block_ads_user_ids is parsed as a JSON array, and true is stored if any element
     * equals the user id, false if none does or the array is empty. A parse error is logged and
     * also leaves the old flag in place.
     */
    public static void updateSplashWhiteList() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d94d87c6", new Object[0]);
        } else {
            if (LoginUserInfoUtils.getInstance().getCNUserId() == null) {
                return;
            }

            String config = OrangeConfigManager.getInstance().getConfig("advertise", "block_ads_user_ids", "[]");

            try {
                JSONArray userIds = JSON.parseArray(config);
                if (userIds != null && !userIds.isEmpty()) {
                    for(int i = 0; i < userIds.size(); ++i) {
                        if (TextUtils.equals(userIds.getString(i), LoginUserInfoUtils.getInstance().getCNUserId())) {
                            SharedPreUtils.getInstance().saveStorage("is_hit_user_id_in_splash_white_list", true);
                            return;
                        }
                    }

                    SharedPreUtils.getInstance().saveStorage("is_hit_user_id_in_splash_white_list", false);
                } else {
                    SharedPreUtils.getInstance().saveStorage("is_hit_user_id_in_splash_white_list", false);
                }
            } catch (Exception e) {
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/view/util/AdsUtil", "", "setInSplashWhiteList", 0);
                MilavanLog.e("AdsUtil", "splash white list parse error, error message =" + e.getMessage());
            }

        }
    }

    public static void fetchNeedCheckAppPkgNames() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d95b9f47", new Object[0]);
        } else {
            // Asks for pit 1498 under the app name "GUOGUO".
            AdRequest request = new AdRequest();
            request.pit = 1498L;
            request.appName = "GUOGUO";
            AdEngine.getInstance().getNewAdInfoByPitIdIfEnabled(request, new NewGetAdInfoListener<SplashCheckPkgNameEntity>() {
                public static transient volatile IpChange $ipChange;

                public void notifyAdUpdate(List<SplashCheckPkgNameEntity> list, boolean fromCache) {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("9165d447", new Object[]{this, list, fromCache});
                    } else {
                        ArrayList<SplashInstalledAppItem> items = new ArrayList();
                        if (list != null && !list.isEmpty()) {
                            Iterator iterator = list.iterator();

                            while(iterator.hasNext()) {
                                SplashCheckPkgNameEntity entity = (SplashCheckPkgNameEntity)iterator.next();
                                // Entities without a pit id are skipped. The others store their
                                // package list, or "" when it is empty, under their pit id and add
                                // one probe item each; the items are reported together after the
                                // loop.
                                if (entity != null && !TextUtils.isEmpty(entity.adsPitId)) {
                                    if (!TextUtils.isEmpty(entity.appPkgNameList)) {
                                        AdsInfoUtils.INSTANCE.saveNeedCheckPkgList(entity.appPkgNameList, entity.adsPitId);
                                    } else {
                                        AdsInfoUtils.INSTANCE.saveNeedCheckPkgList("", entity.adsPitId);
                                    }

                                    SplashInstalledAppItem item = new SplashInstalledAppItem();
                                    item.setAppPkgNameList(entity.appPkgNameList);
                                    item.setAdsPitId(entity.adsPitId);
                                    items.add(item);
                                }
                            }

                            AdsUtil.reportProbeApps(items);
                        } else {
                            // An empty or null response clears the package list of every preload
                            // pit id and then reports an empty probe list, so stale lists do not
                            // outlive the response.
                            Iterator pitIdIterator = AdsInfoUtils.INSTANCE.getPreloadPitIdList().iterator();

                            while(pitIdIterator.hasNext()) {
                                String pitId = (String)pitIdIterator.next();
                                AdsInfoUtils.INSTANCE.saveNeedCheckPkgList("", pitId);
                            }

                            AdsUtil.reportProbeApps(items);
                        }
                    }
                }

                public void onFail(int code, int subCode, String message) {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("a94ab7ce", new Object[]{this, code, subCode, message});
                    } else {
                        // A failed request only logs, and the stored package lists keep their last
                        // values.
                        MilavanLog.e("AdsUtil", "getNeedCheckAppPkgName error, error msg = " + message);
                    }
                }
            });
        }
    }

    /**
     * Called whenever either fatigue check hits; it sends one click event on Page_CNHome and one
     * log line.
     */
    private static void trackFatigueHit() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d969b6c8", new Object[0]);
        } else {
            StatisticsTracker.ctrlClickOn("Page_CNHome", "splash_ads_hit_fatigue");
            MilavanLog.i("splash_ads", "track hit Fatigue ");
        }
    }

    private static void sendProbeConfig(ArrayList<SplashInstalledAppItem> list) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("2d0a98f", new Object[]{list});
        } else {
            // The list is serialized whole as a JSON array under probeApps, in one normal event on
            // Page_Ads.
            HashMap params = new HashMap();
            params.put("probeApps", JSONArray.toJSONString(list));
            MonitorManager.getInstance().recordNormalEvent("Page_Ads", "get_app_probe_config", params);
        }
    }

    public static void reportSplashError(SplashErrorType errorType, String message, HashMap<String, String> extraParams) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("fa116d3d", new Object[]{errorType, message, extraParams});
        } else {
            HashMap<String, String> params = new HashMap<>();
            // extraParams is added after errorType, so an extra entry with the key errorType
            // replaces the enum name.
            params.put("errorType", errorType.name());
            if (extraParams != null) {
                params.putAll(extraParams);
            }

            StatisticsTracker.ctrlClick("Page_CNHome", "enter_splash_error", params);
            MilavanLog.e("New_Splash_Ads", message);
        }
    }

    /** The splash log under the names the splash presenters use. */
    public static void logSplash(String message, boolean needTrack, String eventName, HashMap<String, String> extraParams) {
        reportSplashLog(message, needTrack, eventName, extraParams);
    }

    /**
     * Same as logSplash; both only forward to reportSplashLog.
     */
    public static void logSplashInfo(String message, boolean needTrack, String eventName, HashMap<String, String> extraParams) {
        reportSplashLog(message, needTrack, eventName, extraParams);
    }

    /**
     * Always writes the info log. The event named eventName is sent only when needTrack is true,
     * with a copy of extraParams so the caller's map is not changed.
     */
    public static void reportSplashLog(String message, boolean needTrack, String eventName, HashMap<String, String> extraParams) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("3c59c807", new Object[]{message, needTrack, eventName, extraParams});
        } else {
            MilavanLog.i("New_Splash_Ads", message);
            if (needTrack) {
                HashMap<String, String> params = new HashMap<>();
                if (extraParams != null) {
                    params.putAll(extraParams);
                }

                StatisticsTracker.ctrlClick("Page_CNHome", eventName, params);
            }

        }
    }

    public static String getNfId(SplashAdsDTO data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String)change.ipc$dispatch("ecbc9a44", new Object[]{data});
        } else {
            // Returns "" rather than null for every missing link and for an empty nf_id, so the
            // result can go straight into tracking parameters.
            return data != null && data.materialContentMapper != null && data.materialContentMapper.splash_template != null ? (TextUtils.isEmpty(data.materialContentMapper.splash_template.nf_id) ? "" : data.materialContentMapper.splash_template.nf_id) : "";
        }
    }

    public static String getCreativeTypeString(SplashAdsDTO data) {
        IpChange change = $ipChange;
        // Returns "" when the creative info is missing, whereas getCreativeType returns -1 in the
        // same case.
        return change != null && change instanceof IpChange ? (String)change.ipc$dispatch("6f074f23", new Object[]{data}) : data != null && data.mInteractionInfo != null && data.mInteractionInfo.getCreativeInfo() != null ? String.valueOf(data.mInteractionInfo.getCreativeInfo().getType()) : "";
    }

    /**
     * Queries pit 2351 on every call, with no caching here, and returns the first element. An
     * empty result or an exception returns null, which makes isIgnoreFatigue false and makes the
     * intervals fall back to their defaults.
     */
    private static CNAdSplashServerConfigBean getSplashServerConfig() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (CNAdSplashServerConfigBean)change.ipc$dispatch("38247e5a", new Object[0]);
        } else {
            try {
                List configList = (List)AdEngine.getInstance().queryAdsInfoByPitIdAs(2351L, CNAdSplashServerConfigBean.class);
                if (configList != null && !configList.isEmpty()) {
                    return (CNAdSplashServerConfigBean)configList.get(0);
                } else {
                    MilavanLog.e("New_Splash_Ads", "getSplashConfig error, configList is empty ,return  null");
                    return null;
                }
            } catch (Exception e) {
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/view/util/AdsUtil", "", "getSplashLevelTopConfig", 0);
                MilavanLog.e("New_Splash_Ads", "getAdConfigIntervalTime error, e = " + e.getMessage());
                return null;
            }
        }
    }

    public static long getFatigueIntervalMs() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number)change.ipc$dispatch("d985e5be", new Object[0])).longValue();
        } else {
            CNAdSplashServerConfigBean config = getSplashServerConfig();
            // The configured fatigue time is multiplied by 1000 and truncated to milliseconds; for
            // example 300.5 becomes 300500. A missing or non-positive value uses the default
            // interval.
            if (config != null && config.getFatigueTime() > 0.0D) {
                return (long)(config.getFatigueTime() * 1000.0D);
            }
            return getDefaultShowInterval();
        }
    }

    private static long getDefaultShowInterval() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number)change.ipc$dispatch("d993fd3f", new Object[0])).longValue();
        } else {
            // Read from home/default_ads_show_interval_710, with 600000 ms as the default.
            return ServiceLocator.instance.getConfig3().getLong("home", "default_ads_show_interval_710", 600000L);
        }
    }

    public static long getRtbRequestTimeout() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number)change.ipc$dispatch("d9a214c0", new Object[0])).longValue();
        } else {
            CNAdSplashServerConfigBean config = getSplashServerConfig();
            // A positive realtimeRequestTimeout is cast straight to long, so 800.9 becomes 800.
            // Otherwise the value of home/splash_rtb_ad_switch is used, with 1000 as the default.
            return config != null && config.getRealtimeRequestTimeout() > 0.0D ? (long)config.getRealtimeRequestTimeout() : ServiceLocator.instance.getConfig3().getLong("home", "splash_rtb_ad_switch", 1000L);
        }
    }

    /**
     * Without the hook these return false, so isInteractiveTemplate and isSpecialAd decide on
     * their other checks alone.
     */
    public static boolean isPlaceholderAdA(SplashAdsDTO data) {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? (Boolean)change.ipc$dispatch("961ca3d8", new Object[]{data}) : false;
    }

    public static boolean isPlaceholderAdB(SplashAdsDTO data) {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange ? (Boolean)change.ipc$dispatch("4de69f8e", new Object[]{data}) : false;
    }

    /**
     * reportSplashError sends name() of these constants, so renaming one changes the errorType
     * value seen in tracking.
     */
    public static enum SplashErrorType {
        INTENT_ERROR,
        ADS_PARSE_ERROR,
        ADS_IS_EMPTY,
        INTERACTIVE_ERROR,
        YLH_SPLASH_ERROR,
        CSJ_SPLASH_ERROR,
        SHOW_SPLASH_MAPPER_ERROR,
        RESOURCE_PATH_ERROR,
        IMAGE_RESOURCE_PATH_ERROR,
        VIDEO_RESOURCE_PATH_ERROR,
        SHOW_GIF,
        SHOW_IMAGE_ERROR,
        BITMAP_RESOURCE_PATH_ERROR,
        VIDEO_DURATION_ERROR,
        VIDEO_DURATION_ERROR_SHOW_IMAGE_ERROR,
        SAVE_BITMAP_ERROR,
        GET_SPLASH_COLD_AD_ERROR,
        GET_SPLASH_MM_SDK_NOT_INIT_ERROR,
        TRY_TO_ENTER_ADS_SPLASH_EMPTY_ERROR,
        ROUTER_SPLASH_DETAIL_CREATIVE_ERROR,
        ROUTER_SPLASH_DETAIL_INTERACTION_ERROR,
        ROUTER_ADS_ACTIVITY_ERROR,
        COLD_LAUNCH_ROUTER_ADS_ACTIVITY_WITHOUT_WEL_INSTANCE_ERROR,
        HOT_LAUNCH_ROUTER_ADS_ACTIVITY_WITHOUT_WEL_INSTANCE_ERROR,
        HOT_LAUNCH_CONTEXT_IS_NULL;

        public static transient volatile IpChange $ipChange;

        /**
         * Nothing is routed to a super method here, so any method name that reaches this throws
         * InstantReloadException naming the method, its hashCode and this enum.
         */
        public static Object ipc$super(AdsUtil.SplashErrorType type, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/homepage/view/util/AdsUtil$SplashErrorType"));
        }
    }
}
